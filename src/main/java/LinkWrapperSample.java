import com.dravefen.ILinkAPI.jms.ILDestination;
import com.dravefen.link.wrapper.ILinkHelper;
import com.dravefen.link.wrapper.ILinkHelperRC;
import com.dravefen.link.wrapper.LinkConnectionManager;
import com.dravefen.link.wrapper.LinkWrapperException;
import com.dravefen.link.wrapper.TrackingMessage;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.jms.BytesMessage;
import javax.jms.JMSException;
import javax.xml.parsers.ParserConfigurationException;

/**
 *ILinkAPI를 쉽게 이용할 수 있도록 도와주는 API인 LINKWrapper의 사용법 예시
 *
 */
public class LinkWrapperSample
{
	/**
	 * This formatter is shared through a static field; SimpleDateFormat is not thread-safe, and
	 * here it is only used from main's thread.
	 */
	static SimpleDateFormat formater = new SimpleDateFormat("yyyy MM dd HH:mm:ss.SSS");
	
	public static void main(String[] args) 
	{
		//LinkConnectionManager는 연결 및 접속정보 관리를 위한 manager로, Helper 생성전에 생성되어야 한다.
		LinkConnectionManager conn_manager = LinkConnectionManager.getInstance();
		// The pool has to exist under key "TEST1" before the helper below is built with that key.
		try 
		{
			//새로운 LINK와 연결되는 connection정보를 만들기 위해서는 connection key, IP, PORT, Connection Pool Size을 인자로 createConnectionPool메쏘드를 호출한다.
			conn_manager.createConnectionPool("TEST1", "10.112.2.204", 30001, 20);
		}
		catch(LinkWrapperException e)
		{
			//예외처리
			e.printStackTrace();
			// On either failure main returns here, before the try whose finally releases the
			// manager.
			return;
		}	
		catch(JMSException e)
		{
			//예외처리
			e.printStackTrace();
			return;
		}
		
		LinkWrapperSample tester = new LinkWrapperSample();
		// Starts null so the finally block can tell whether a helper was ever built.
		ILinkHelper helper = null;
		try
		{
			//ILinkHelper를 생성한다. 인자로는 moduleName(어플리케이션 이름)과 이전에 생성한 connection key를 사용한다.
			helper = new ILinkHelper("NO204", "TEST1");
			//초기화
			helper.init();
			// The sample methods catch their own checked exceptions, so this inner catch mostly
			// logs unchecked ones; the outer catch covers helper construction and init.
			try
			{
				//예시에 나온 메쏘드를 호출한다.
				tester.sendMessageSample(helper);
				System.out.println(formater.format(new Date())+"SENT");
				System.out.println(formater.format(new Date())+"RECEIVING");
				tester.getMessageSample(helper);
				System.out.println(formater.format(new Date())+"RECEIVED");
			}
			catch(Exception e)
			{
				e.printStackTrace();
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
		// Stays true on success; only a failure sets it false, and the finally block rolls back
		// only then.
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
			// Status and mode have to be set before createSenderTrackingMessage builds the
			// tracking data.
			trackingMessage.setStatus("0");
			trackingMessage.setProcessMode("SNDR");
			trackingMessage.createSenderTrackingMessage();
			
			//전송될 데이터 부분을 생성한다.
			String aa = "<data><intf_table><jumin_no>1111111111111</jumin_no><name>한글이름</name></intf_table></data>";
			// The encoding named in this declaration and the charset passed to getBytes below must
			// match, or the Korean text decodes wrongly on the receiving side.
			String str = "<?xml version=\"1.0\" encoding=\"EUC-KR\"?>" + aa;
			//한글이 들어갈 경우 한글 encoding방식(EUC-KR), NCS, TIS620, GB2312, BIG5 등)을 인자로 사용.
			
			BytesMessage message =
				helper.createSenderDataMessage(trackingMessage, str.trim().getBytes("EUC-KR"));

			message.setJMSReplyTo(new ILDestination("HUB_TRK.LQ"));
			//메세지를 전송한다. 전송할 대상 Queue명과 이전에 생성됐던 Message객체를 인자로 사용.
			helper.putMessage("TEST1.LQ", message, 1L);
			
			// JMS sets the message ID when the message is sent, so it is read only after
			// putMessage.
			System.out.println("MSG Message id : " + message.getJMSMessageID());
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
			// Return code 2001 keeps bOK true, so there is no rollback; any other code rolls back.
			if(e.getReturnCode() == ILinkHelperRC.ILRC_Q_MGR_CANNOT_ESTABLISHED)
			{
				//리턴코드 2001은 롤백하지 않는다.
				bOK = true;
			}
			else bOK = false;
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
			// A failed rollback is only printed and is not thrown to the caller.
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
		// As in sendMessageSample, a rollback happens only if bOK is false.
		boolean bOK = true;
		try
		{
			//받아오기를 위해 BytesMessage를 사용.
			BytesMessage rcvMessage =
				//메세지를 받아온다. 가져올 큐의 이름과 Message Filter String(필터가 없는 경우에는 null)을 인자로 사용.
				helper.getMessage("TEST1.LQ", 1L, null);
			//메세지 읽기
			rcvMessage.reset();
			
			//원본 메세지 확인
			System.out.println("JSMReplyTo : " + rcvMessage.getJMSReplyTo());
			
			//읽어온 Message를 리셋
			rcvMessage.reset();
			//RFH를 버린 후의 Data부분을 가져오기 위한 메쏘드 호출.(RFH를 쓴 경우)
			String contents = helper.getData(rcvMessage);
			//가져온 Data 부분을 확인하기 위한 출력
			System.out.println("user_data : " + contents);
			
			//RFH 생성시에 설정했던 RFH USR값을 확인하기 위한 메쏘드 호출(RFH를 쓴 경우)
			rcvMessage.reset();
			// BytesMessage.reset rewinds the body to its first byte, so this read starts from the
			// beginning and not where getData stopped.
			String rfhData = helper.getRfhUsrData(rcvMessage);
			System.out.println(rfhData);
			
			//메세지 확인(출력)이 끝났으니 다시 리셋을 해둠.
			rcvMessage.reset();
			//TrackingMessage를 생성한다.
			TrackingMessage tracking_message = helper.createTrackingMessage();
			tracking_message.setProcessID("RCVR.UNIT.FLOW");	//Process ID 업데이트
			tracking_message.setStatus("0");	//Result code 업데이트
			tracking_message.setProcessMode("RCVR");	//TrackingMessage의 Process Mode 재설정
			
			rcvMessage.reset();
			
			//Message처리가 끝나면 반드시 Commit을 실행한다.(LinkHelper의 commit메쏘드 사용)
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
