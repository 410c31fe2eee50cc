package com.dravefen.link.wrapper;

import com.dravefen.ILinkAPI.jms.ILDestination;

import javax.jms.BytesMessage;
import javax.jms.JMSException;

import junit.framework.TestCase;

public class ILinkHelperTest extends TestCase 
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
			// If the pool cannot be created, helper stays null and tearDown skips helper.release.
			return;
		} 
		catch (JMSException e) {
			e.printStackTrace();
			return;
		}
		
		helper = new ILinkHelper("SNOWMAN","SNOWMAN");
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
		
			// The Korean group id checks that non-ASCII text in the tracking properties survives
			// the round trip.
			String groupId ="한글";			
			String intfId  ="ILINK_HELPER_TEST";
			String processId="TEST.UNIT.FLOW";
			String hostId = "SNOWMAN";
			
			_Object.setSendProperties(groupId,intfId,processId);
			_Object.setStatus("0");
			_Object.setProcessMode("SNDR");
			
			// 메시지 생성 및 전송
			String sendData = "DATA";
			BytesMessage message = helper.createSenderDataMessage(_Object,
			                                                    sendData.trim().getBytes("EUC-KR"));
			message.setJMSReplyTo(new ILDestination("HUB_TRK.LQ"));

 			helper.putMessage("TEST.LQ",message);
 			helper.commit();
 			
 			helper.putMessage("SNOWMAN","TEST.LQ",message);
						
			// 메시지 수신			
			BytesMessage msg = helper.getMessage("TEST.LQ",1000L,null);
			String rcvData = helper.getData(msg);
			TrackingMessage trkMsg = helper.getTrackingMessage(msg);
			
			// The test never sets host_id, so it expects the helper to fill it in as SNOWMAN.
			assertEquals(hostId,trkMsg.getInfoProperty("interface_info.host_id"));
			assertEquals(groupId,trkMsg.getInfoProperty("interface_info.group_id"));
			assertEquals(intfId,trkMsg.getInfoProperty("interface_info.intf_id"));
			assertEquals(sendData,rcvData);
			
			helper.commit();
			
			msg = helper.getMessage("SNOWMAN","TEST.LQ",1000L,null);			
			rcvData = helper.getData(msg);			
			assertEquals(sendData,rcvData);
			
			helper.commit();
			
			try
			{
				// Both earlier messages have been read and committed, so this read is expected to
				// throw; fail runs only if a message still arrives.
				msg = helper.getMessage("SNOWMAN","TEST.LQ",1000L,null);				
				helper.rollback();				
				fail("메시지가 없어야하는데 있다.");				
			}
			catch(LinkWrapperException ex)
			{
				assertEquals(ex.getReturnCode(),ILinkHelperRC.ILRC_WAIT_TIME_OUT);
			}					
							
		} catch (Exception e) 
		{
			e.printStackTrace();
			fail(e.toString());
		}
		
	}	
}
