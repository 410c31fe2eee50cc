/*
 * Checked exception that carries an integer return code, taken from ILinkHelperRC in the code
 * shown, alongside its message; the no-argument and cause-only constructors leave the code at 0.
 */
package com.dravefen.link.wrapper;

public class LinkWrapperException extends Exception {

	
	private int ilrc = 0;
	private static final long serialVersionUID = 1L;
	
	public LinkWrapperException() {
		
	}
	
	public LinkWrapperException(String strMessage,int ilrc) {
		super(strMessage);
		setReturnCode(ilrc);
	}
	public LinkWrapperException(String strMessage,int ilrc,Throwable t) 
	{
		super(strMessage,t);
		setReturnCode(ilrc);	
	}
	public LinkWrapperException(Throwable t) {
		super(t);
	}
	public int getReturnCode() {
		return ilrc;
	}
	
	private void setReturnCode(int newIlrc) {
		ilrc = newIlrc;		
	}
}
