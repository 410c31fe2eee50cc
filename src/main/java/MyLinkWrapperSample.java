import com.dravefen.ILinkAPI.jms.ILDestination;
import com.dravefen.link.wrapper.ILinkHelper;
import com.dravefen.link.wrapper.ILinkHelperRC;
import com.dravefen.link.wrapper.LinkConnectionManager;
import com.dravefen.link.wrapper.LinkWrapperException;
import com.dravefen.link.wrapper.TrackingMessage;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.jms.BytesMessage;
import javax.jms.JMSException;
import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

public class MyLinkWrapperSample {
    static SimpleDateFormat formater = new SimpleDateFormat("yyyy MM dd HH:mm:ss.SSS");

    /**
     * <pre>
     * 테스트를 위해 connection pool 을 생성한다.
     * </pre>
     */
    public static void main(String[] args) {

        LinkConnectionManager conn_manager = LinkConnectionManager.getInstance();

        try {

            // ILinkHelper looks up this pool by name, so "SNOWMAN" must match the name passed to
            // it below.
            conn_manager.createConnectionPool("SNOWMAN", "203.0.113.10", 20000, 20);
        } catch (LinkWrapperException e) {
            // LinkWrapperException 을 처리한다.
            e.printStackTrace();
            // This return happens before the try/finally, so conn_manager.release() is not reached
            // when pool creation fails.
            return;

        } catch (JMSException e) {
            // JMSException 을 처리한다.
            e.printStackTrace();
            return;
        }

        MyLinkWrapperSample tester = new MyLinkWrapperSample();
        ILinkHelper helper = null;

        try {

            // helper 인스턴스를 생성한다.(해당되는 connection pool이 존재해야 한다)
            helper = new ILinkHelper("SNOWMAN", "SNOWMAN");
            helper.init();

            try {
                tester.sendMessageSample(helper);
                // sendMessageSample catches its own checked exceptions, so "SENT" is printed even
                // when sending failed and was rolled back.
                System.out.println(formater.format(new Date()) + "SENT");
            } catch (Exception e) {
            	e.printStackTrace();
            } 
        } catch (Exception e) {
            // 전체적인 테스트 흐름에 문제가 있을 경우 실패로 한다.
            e.printStackTrace();
            // The finally block still runs after this return, so the helper and the pool are
            // released.
            return;
        } finally {
            // helper stays null if the constructor throws.
            if (helper != null) {
                helper.release();
            }
            
            // JVM에서 로드되어서 pool 형태로 사용되고 있는 Connection 및 Session을 release() 를 호출해서 제거해 준다.
            
            conn_manager.release();
        }
    }

    // ======================================================================================================
    // 여기부터 실제 테스트에 필요한 내용이 포함된다.
    // ======================================================================================================

    /**
     * <pre>
     * 메시지 전송을 위한 샘플 코드
     * 	1. tracking 메시지 생성
     * 		- ILinkHelper.createTrackingMessage()
     * 	2. 전송할 메시지 생성
     * 		2.1 메시지 파일을 읽어서 inputstream에 저장한다.
     * 		2.2 inputstream의 정보를 가지고 한번에 message를 생성한다.
     * 		- ILinkHelper.createSenderDataMessage(tracking, bytes)
     * 	3. 전송 목적지를 설정한다. (optional)
     * 		- Message.setJMSReplyTo(ILDestination)
     * 	4. 전송
     * 		- ILinkHelper.putMessage(queue_name, message)
     * 	5. 로그를 위한 메시지 생성 (tracking 유무에 따라 생성해서 보낸다.)
     * 	6. 로그 전송 (tracking 유무에 따라 전송해준다.)
     * 	7. transaction 관리를 위한 commit()과 rollback()을 함께 사용한다.
     * </pre>
     */
    public void sendMessageSample(ILinkHelper helper) {

        // Starts true, so rollback runs only when a catch below clears it. An unchecked exception
        // not caught here passes through finally with bOK still true, and no rollback follows.
        boolean bOK = true;

        try {
            TrackingMessage trackingMsg = helper.createTrackingMessage();
            trackingMsg.setSendProperties("한글","ILINK_HELPER_TEST", "TEST.UNIT.FLOW");
            trackingMsg.setStatus("0");
            trackingMsg.setProcessMode("SNDR");
            BytesMessage tracking_message = trackingMsg.createSenderTrackingMessage();

            // 테스트를 위해서 bytes를 전달한다.
            File file = new File("d:/test.xml");
            FileInputStream fis = new FileInputStream(file);
            byte[] buf = new byte[1024];

            // The file length only presizes the buffer. The stream still grows if more bytes are
            // read.
            ByteArrayOutputStream bos = new ByteArrayOutputStream((int) file.length());
            int numberRead;
            // read() returns -1 only at end of stream. Only numberRead bytes are written, so a
            // short final chunk, such as 300 bytes of a 1324-byte file, is copied without padding.
            try {
                while ((numberRead = fis.read(buf)) >= 0)
                    bos.write(buf, 0, numberRead);
            } finally {
                fis.close();
            }

            // 읽은 내용을 EUC-KR 문자열로 바꾸고 앞뒤 공백을 제거한 뒤 다시 bytes로 만든다.
            String str = new String(bos.toByteArray(), "EUC-KR");

            // trim() runs on the decoded text and strips leading and trailing characters up to
            // U+0020. A trailing newline in the file is therefore not sent. Decoding and
            // re-encoding both use EUC-KR.
            BytesMessage message = helper.createSenderDataMessage(trackingMsg, str.trim().getBytes("EUC-KR"));
            // Sets HUB_TRK.LQ as the reply queue, which is the queue getMessageSample receives
            // from.
            message.setJMSReplyTo(new ILDestination("HUB_TRK.LQ"));
            // The data message and the tracking message go into the same transaction. Neither is
            // committed until commit() below succeeds.
            helper.putMessage("LOOP.TEST.LQ", message);
            System.out.println("MSG Message id : " + message.getJMSMessageID());
            helper.putMessage("EVENT.IN", tracking_message);
            System.out.println("TRK Message id : " + tracking_message.getJMSMessageID());
            // tracking과 전송 모두에 문제 없을 경우 commit을 한다.
            helper.commit();
        } catch (JMSException e) {
            e.printStackTrace();
            bOK = false;
        } catch (LinkWrapperException e) {
            // LinkWrapperException은 JMSException과는 另道로 처리해야 한다.
            System.out.println("ILRC : " + e.getReturnCode());
            e.printStackTrace();

            // != 2001. ==요건 성공
            if (e.getReturnCode() == ILinkHelperRC.ILRC_Q_MGR_CANNOT_ESTABLISHED) {
                bOK = true;
            } else {
                bOK = false;
            }
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
            bOK = false;
        } catch (ParserConfigurationException e1) {
            e1.printStackTrace();
            bOK = false;
        } catch (IOException e) {
            e.printStackTrace();
            bOK = false;
        } finally {
            // commit이 성공하지 못했을 경우 rollback 한다. => 한번 쌓인 메시지는 처리되지 않는다.
            if (bOK == false) {
                try {
                    // A failed rollback is only printed, and the method still returns normally.
                    helper.rollback();
                } catch (JMSException e) {
                    e.printStackTrace();
                } catch (LinkWrapperException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * <pre>
     * 메시지 수신을 위한 샘플 코드
     * 	1. 메시지 수신
     * 		- ILinkHelper.getMessage(queue_name, wait_time, selector)
     * 	2. 전체 전문의 데이터 부분만 가져오는 경우 (xml or text 를 getData() 메소드로 뽑아 낸다. gData or msgSection에 대한 Exception이 날 수 있음.)
     * 		- ILinkHelper.getData(message)
     * 	3. 전문의 gData 부분만 가져오는 경우 - (해당 전문의 gData에 대한 Exception이 날 수 있음.)
     * 		- ILinkHelper.getRfhUsrData(message)
     * 	4. tracking 정보만 가져오는 경우 - (해당 전문의 트래킹 정보가 없으면 NullPointerException)
     * 		- ILinkHelper.getTrackingMessage(message)
     * 	5. 수신 완료 로그를 위한 로그 생성 (tracking 유무에 따라 생성해서 보낸다.)
     * 	6. 로그 전송 (tracking 유무에 따라 전송해준다.)
     * 	7. transaction 관리를 위한 commit()과 rollback()을 함께 사용한다.
     * </pre>
     */
    public void getMessageSample(ILinkHelper helper) {
        boolean bOK = true;

        try {
            // 수신할 메시지가 있다면 getMessage() 함수를 호출해서 메시지를 receive 한다.
            BytesMessage rcvMessage = helper.getMessage("HUB_TRK.LQ", 1000L, null);

            // 메시지를 수신한 직후에는 메시지 내부에 포인터가 끝 위치이다.
            // 아래와 같이 처리하면 메시지 포인터가 처음 위치로 되돌아 간다.
            // 메시지 내부의 데이터를 다시 읽을 경우에는 반드시 reset을 호출해야 한다.
            rcvMessage.reset();

            // 메시지의 응답큐 정보를 가져온다.
            System.out.println("JSMReplyTo : " + rcvMessage.getJMSReplyTo().toString());

            // Each helper call below reads the body to its end, so every read is preceded by its
            // own reset().
            rcvMessage.reset();
            String contents = helper.getData(rcvMessage);
            // 전문의 메시지 부분이 XML이나 TEXT인 경우에는 getData(message) 메소드를 이용해서 전문 부분을 가져올 수 있다.
            System.out.println("user_data : " + contents);

            rcvMessage.reset();
            String rfhData = helper.getRfhUsrData(rcvMessage);
            System.out.println(rfhData);

            rcvMessage.reset();
            TrackingMessage trkMsg = helper.getTrackingMessage(rcvMessage);

            System.out.println("interface_info.host_id  : " + trkMsg.getInfoProperty("interface_info.host_id"));
            System.out.println("interface_info.group_id : " + trkMsg.getInfoProperty("interface_info.group_id"));
            System.out.println("interface_info.intf_id  : " + trkMsg.getInfoProperty("interface_info.intf_id"));

            // 수신 성공시 --> ACK queue에 넣어주어서 retry가 실행되지 않도록 해준다. 여기서는 별도로 commit()만 날려주어도 된다.
            helper.commit();

            // 이하는 수신완료시 log를 남기기 위한 코드로써 모듈의 요구사항에 따라서 그 여부 및 그 시기를 결정해야 하는 부분이다.
            TrackingMessage trackingMsg = helper.createTrackingMessage();

            // The receive was already committed above. From here on, the log message goes out in a
            // separate transaction, so a rollback in finally can only drop this log message, not
            // undo the receive.
            trackingMsg.setProcessID("RCVR.UNIT.FLOW");
            trackingMsg.setStatus("0");
            trackingMsg.setProcessMode("RCVR");

            rcvMessage.reset();
            BytesMessage tracking_message = trackingMsg.createTrackingMessage(rcvMessage);

            helper.putMessage("EVENT.IN", tracking_message);
            
            helper.commit();
        } catch (SAXException e) {
            e.printStackTrace();
            bOK = false;
        } catch (JMSException e) {
            e.printStackTrace();
            bOK = false;
        } catch (LinkWrapperException e) {
            // LinkWrapperException은 JMSException과는 另道로 처리한다.
            System.out.println("ILRC : " + e.getReturnCode());
            e.printStackTrace();

            // != 2001. ==요건 성공
            if (e.getReturnCode() == ILinkHelperRC.ILRC_Q_MGR_CANNOT_ESTABLISHED) {
                bOK = true;
            } else {
                bOK = false;
            }
        } catch (ParserConfigurationException e1) {
            e1.printStackTrace();
            bOK = false;
        } catch (IOException e) {
            e.printStackTrace();
            bOK = false;
        } catch (Exception e) {
            e.printStackTrace();
            bOK = false;
        } finally {
            // 메시지 수신에 성공하지 못하였을 경우 rollback을 하여서 다시 메시지를 수신할 수 있도록 한다.
            // 만일 해당 전문에서 메시지 수신에 실패하였다면 해당 전문을 거래를 종료하기 위해서 ack을 날려주어야 하는 경우가 있다.
            // 이럴 경우 해당 코드를 적용함에 있어서 발생할 수 있는 문제에 대해 충분한 고려를 해야 한다.
            if (bOK == false) {
                try {
                    helper.rollback();
                } catch (JMSException e) {
                    e.printStackTrace();
                } catch (LinkWrapperException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
