import com.dravefen.ILinkAPI.jms.ILDestination;
import com.dravefen.link.wrapper.ILinkHelper;
import com.dravefen.link.wrapper.ILinkHelperRC;
import com.dravefen.link.wrapper.LinkConnectionManager;
import com.dravefen.link.wrapper.LinkWrapperException;
import com.dravefen.link.wrapper.TrackingMessage;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

import javax.jms.BytesMessage;
import javax.jms.JMSException;
import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

/**
 * Sends and receives in a loop, pausing 100 ms each round, until the thread is interrupted.
 */
public class LinkWrapperSample2
{
	public static void main(String[] args) 
	{
		//LinkConnectionManager는 연결 및 접속정보 관리를 위한 manager로, Helper 생성전에 생성되어야 한다.
		LinkConnectionManager conn_manager = LinkConnectionManager.getInstance();
		try 
		{
			//새로운 LINK와 연결되는 connection정보를 만들기 위해서는 connection key, IP, PORT, Connection Pool Size을 인자로 createConnectionPool메쏘드를 호출한다.
			conn_manager.createConnectionPool("SNOWMAN", "127.0.0.1", 10001, 20);
		}
		catch(LinkWrapperException e)
		{
			//예외처리
			e.printStackTrace();
			return;
		}	
		catch(JMSException e)
		{
			//예외처리
			e.printStackTrace();
			return;
		}
		
		LinkWrapperSample2 tester = new LinkWrapperSample2();
		ILinkHelper helper = null;
		try
		{
			//인터럽트될 때까지 송수신을 반복
			while(true) 
			{
				// Each round builds and inits a new helper and releases it in the inner finally;
				// an exception is logged and the loop goes on.
				try
				{
					//ILinkHelper를 생성한다. 인자로는 moduleName(어플리케이션 이름)과 이전에 생성한 connection key를 사용한다.
					helper = new ILinkHelper("SNOWMAN", "SNOWMAN");
					//초기화
					helper.init();
					//예시에 나온 메쏘드를 호출한다.
					tester.sendMessageSample(helper);
					tester.getMessageSample(helper);
					
					try 
					{
						Thread.sleep(100);
					}
					catch (InterruptedException e) 
					{
						// The thread being interrupted is the only way out of the loop; this
						// return runs the inner finally and then the outer one.
						return;
					}
				}
				catch(Exception e)
				{
					e.printStackTrace();
				}
				finally
				{
					if(helper != null)
					{
						helper.release();
					}
				}
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			//자원 반납 순서는 Helper를 반납한 후에 Connection 풀을 반납하도록 한다.
			if(helper != null)
			{
				helper.release();
			}
			// Reached only after the loop exits, so the pool stays open across all rounds.
			conn_manager.release();
		}
	}
	
	/**
	 * 예제의 Message 전송부분 구현
	 * 
	 * @param helper ILinkHelper객체
	 */
	public void sendMessageSample(ILinkHelper helper)
	{
		boolean bOK = true;
		try
		{
			//TrackingMessage를 생성하여 본 Process에 대한 정보를 입력한다.
			TrackingMessage trackingMessage = helper.createTrackingMessage();
			// setSendProperties 기능소개
			// IO_Name          : io의 이름
			// Process_Name     : Process의 이름
			// Process_ID       : Process의 ID
			trackingMessage.setSendProperties("한글", "ILINK_HELPER_TEST", "TEST.UNIT.FLOW");
			trackingMessage.setStatus("0");
			trackingMessage.setProcessMode("SNDR");
			// The returned tracking message is kept so that it can be put to EVENT.IN after the
			// data message.
			BytesMessage tracking_message = trackingMessage.createSenderTrackingMessage();
			
			//전송될 데이터 부분을 생성한다.
			String aa = "<data><intf_table><jumin_no>1111111111111</jumin_no><name>한글이름</name></intf_table></data>";
			String str = "<?xml version=\"1.0\" encoding=\"EUC-KR\"?>" + aa;
			//한글이 들어갈 경우 한글 encoding방식(EUC-KR), NCS, TIS620, GB2312, BIG5 등)을 인자로 사용.
			
			BytesMessage message =
				helper.createSenderDataMessage(trackingMessage, str.trim().getBytes("EUC-KR"));

			message.setJMSReplyTo(new ILDestination("HUB_TRK.LQ"));
			//메세지를 전송한다. 전송할 대상 Queue명과 이전에 생성됐던 Message객체를 인자로 사용.
			helper.putMessage("HUB_SRC.LQ", message);
			// Both puts are followed by a single commit; if either fails, the finally block calls
			// rollback once.
			helper.putMessage("EVENT.IN", tracking_message);
			
			helper.commit();
		}
		catch(JMSException e)
		{
			bOK = false;
			e.printStackTrace();
		}
		catch(LinkWrapperException e)
		{
			System.out.println("ILRC : " + e.getReturnCode());
			if(e.getReturnCode() == ILinkHelperRC.ILRC_Q_MGR_CANNOT_ESTABLISHED)
			{
				//리턴코드 2001은 롤백하지 않는다.
				bOK = true;
			}
			else
			{
				bOK = false;
			}
			e.printStackTrace();
		}
		catch(UnsupportedEncodingException e)
		{
			bOK = false;
			e.printStackTrace();
		}
		catch(ParserConfigurationException e)
		{
			bOK = false;
			e.printStackTrace();
		}
		catch(IOException e)
		{
			bOK = false;
			e.printStackTrace();
		}
		finally
		{
			if(!bOK)
			{
				try
				{
					helper.rollback();
				}
				catch(JMSException e2)
				{
					e2.printStackTrace();
				}
				catch(LinkWrapperException e2)
				{
					e2.printStackTrace();
				}
			}
		}
	}	
	
	/**
	 * Message 수신부분 구현
	 * 
	 * @param helper ILinkHelper객체
	 */
	public void getMessageSample(ILinkHelper helper)
	{
		// catch(Exception) below also catches unchecked exceptions, such as getJMSReplyTo()
		// returning null, and these set bOK false and lead to a rollback.
		boolean bOK = true;
		try
		{
			//받아오기를 위해 BytesMessage를 사용.
			BytesMessage rcvMessage =
				//메세지를 받아온다. 가져올 큐의 이름과 Message Filter String(필터가 없는 경우에는 null)을 인자로 사용.
				helper.getMessage("HUB_TRK.LQ", -1L, null);
			//메세지 읽기
			rcvMessage.reset();
			
			//원본 메세지 확인
			System.out.println("JSMReplyTo : " + rcvMessage.getJMSReplyTo().toString());
			
			//RFH를 버린 후의 Data부분을 가져오기 위한 메쏘드 호출.(RFH를 쓴 경우)
			String contents = helper.getData(rcvMessage);
			//가져온 Data 부분을 확인하기 위한 출력
			System.out.println("user_data : " + contents);
			//읽어온 Message를 리셋
			rcvMessage.reset();
			
			// This commit comes before the tracking message is built, so a later failure can roll
			// back only what was done after it.
			helper.commit();
			//TrackingMessage를 생성해서 TrackingMsg를 생성하고 이를 event queue에 전송
			TrackingMessage trackingHelper = helper.createTrackingMessage();
			trackingHelper.setProcessID("RCVR.UNIT.FLOW");	//Process ID 업데이트
			trackingHelper.setStatus("0");	//Result code 업데이트
			trackingHelper.setProcessMode("RCVR");	//TrackingMessage의 Process Mode 재설정
			
			// The tracking message is built from rcvMessage after the reset above has rewound it.
			BytesMessage tracking_message = trackingHelper.createTrackingMessage(rcvMessage);
			helper.putMessage("EVENT.IN", tracking_message);
			
			helper.commit();
		}
		catch(SAXException e)
		{
			bOK = false;
			e.printStackTrace();
		}
		catch(JMSException e)
		{
			bOK = false;
			e.printStackTrace();
		}
		catch(LinkWrapperException e)
		{
			System.out.println("ILRC : " + e.getReturnCode());
			// As in sendMessageSample, return code 2001 skips the rollback.
			if(e.getReturnCode() == ILinkHelperRC.ILRC_Q_MGR_CANNOT_ESTABLISHED)
			{
				//리턴코드 2001은 롤백하지 않는다.
				bOK = true;
			}
			else
			{
				bOK = false;
			}
			e.printStackTrace();
		}
		catch(ParserConfigurationException e)
		{
			bOK = false;
			e.printStackTrace();
		}
		catch(IOException e)
		{
			bOK = false;
			e.printStackTrace();
		}
		catch(Exception e)
		{
			bOK = false;
			e.printStackTrace();
		}
		finally
		{
			if(!bOK)
			{
				try
				{
					helper.rollback();
				}
				catch(JMSException e2)
				{
					e2.printStackTrace();
				}
				catch(LinkWrapperException e2)
				{
					e2.printStackTrace();
				}
			}
		}
	}
}
