/*
 * JUnit test like ILinkHelperTest, except that the ILinkHelper is built from the pool name alone.
 * It sends one message naming the SNOWMAN queue manager, commits it, then reads it back from
 * TEST.LQ and compares it with the sent data.
 */
package com.dravefen.link.wrapper;

import com.dravefen.ILinkAPI.jms.ILDestination;

import javax.jms.BytesMessage;
import javax.jms.JMSException;

import junit.framework.TestCase;

public class ILinkHelperTest2 extends TestCase 
{
	ILinkHelper helper;
	protected void setUp() throws Exception 
	{
		super.setUp(); 
		LinkConnectionManager conn_manager = LinkConnectionManager.getInstance();

		try {
			// A pool left by an earlier test in the same JVM is used as it is.
			if (!conn_manager.isPoolExist("SNOWMAN"))
				conn_manager.createConnectionPool("SNOWMAN","127.0.0.1",10001,20);			
		} 
		catch (LinkWrapperException e) {
			e.printStackTrace();
			return;
		} 
		catch (JMSException e) {
			e.printStackTrace();
			return;
		}
		
		// Uses the one-argument constructor, unlike the two-argument form in ILinkHelperTest.
		helper = new ILinkHelper("SNOWMAN");
		helper.init();
		            
	} 
	protected void tearDown() throws Exception 
	{
		super.tearDown();
		
		if (helper != null)
		{
			helper.release();
		}
		
		if (LinkConnectionManager.getInstance() != null)
		{
			LinkConnectionManager.getInstance().release();			
		}
	} 
	public void testGetMessage() 
	{
		try 
		{
			TrackingMessage _Object = helper.createTrackingMessage();			 				
			_Object.setSendProperties("한글","ILINK_HELPER_TEST","TEST.UNIT.FLOW");
			_Object.setStatus("0");
			_Object.setProcessMode("SNDR");
			
			// 메시지 생성 및 전송
			String sendData = "DATA";
			BytesMessage message = helper.createSenderDataMessage(_Object,
			                                                    sendData.trim().getBytes("EUC-KR"));
			message.setJMSReplyTo(new ILDestination("HUB_TRK.LQ"));

 			helper.putMessage("SNOWMAN","TEST.LQ",message);
			// The send is committed before the read, so the message is expected to be available to
			// the getMessage below.
			helper.commit();
						
			// 메시지 수신			
			BytesMessage msg = helper.getMessage("SNOWMAN","TEST.LQ",1000L,null);			
			// getData is expected to return the sent bytes as the string DATA.
			String rcvData = helper.getData(msg);
			assertEquals(sendData,rcvData);
			
			helper.commit();					
							
		} catch (Exception e) 
		{
			e.printStackTrace();
			fail(e.toString());
		}
		
	}	
}
