/*
 * Demonstrates a messaging round trip through the link wrapper. main creates a named connection
 * pool in the LinkConnectionManager singleton, then builds and initialises an ILinkHelper on it.
 * It runs the receive sample between two printed timestamps, then releases the helper and then the
 * pool. sendMessageSample puts an EUC-KR XML payload on HUB_SRC.LQ, with HUB_TRK.LQ as reply-to,
 * and a sender tracking message on EVENT.IN, all under one commit. getMessageSample takes a
 * message from HUB_TRK.LQ, commits, then puts a receiver tracking message on EVENT.IN. Both
 * methods roll back on failure unless the return code is ILRC_Q_MGR_CANNOT_ESTABLISHED.
 */
package com.dravefen.link.wrapper;

import com.dravefen.ILinkAPI.jms.ILDestination;

import java.io.IOException;

import javax.jms.BytesMessage;
import javax.jms.JMSException;
import javax.xml.parsers.ParserConfigurationException;

public class LinkWrapperSample {

	/**
	 * Used by main for the timestamps printed before and after the receive sample;
	 * SimpleDateFormat is not thread-safe, so this shared static instance only suits
	 * single-threaded use like this.
	 */
	static java.text.SimpleDateFormat formater = new java.text.SimpleDateFormat("yyyy MM dd HH:mm:ss.SSS");

	public static void main(String[] args) {

		LinkConnectionManager conn_manager = LinkConnectionManager.getInstance();
		try {
			// If the pool cannot be created, main returns at once, so no helper is built and the
			// pool manager's release is never reached.
			conn_manager.createConnectionPool("SNOWMAN", "127.0.0.1", 10001, 20);
		} catch (LinkWrapperException e) {
			e.printStackTrace();
			return;
		} catch (JMSException e) {
			e.printStackTrace();
			return;
		}

		LinkWrapperSample tester;
		// Starts as null so the finally block can tell whether construction got far enough to need
		// a release.
		ILinkHelper helper = null;
		tester = new LinkWrapperSample();

		try {
			helper = new ILinkHelper("SNOWMAN", "SNOWMAN");
			// init is called here, before any message operation on the helper.
			helper.init();

			try {

				System.out.println(formater.format(new java.util.Date()));
				tester.getMessageSample(helper);
				System.out.println(formater.format(new java.util.Date()));

			} catch (Exception e) {
				e.printStackTrace();
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// The helper is released before the pool manager, the reverse of the order in which
			// they were set up.
			if (helper != null)
				helper.release();
			conn_manager.release();
		}
	}

	public void sendMessageSample(ILinkHelper helper) {
		boolean bOK = true;
		try {
			TrackingMessage trackingObject;
			trackingObject = helper.createTrackingMessage();
			trackingObject.setSendProperties("한글", // 단위업무
					"ILINK_HELPER_TEST", // PROCESS_ID
					"TEST.UNIT.FLOW" // 유니트 플로우를 설정해야 추적에 유리하다.
					);
			trackingObject.setStatus("0");
			trackingObject.setProcessMode("SNDR");
			////////////////////////////////////////////////////////// Tracking Message 생성
			BytesMessage tracking_message;
			tracking_message = trackingObject.createSenderTrackingMessage();

			String aa = "<data>"
					+ "<intf_table>"
					+ "<jumin_no>1111111111111</jumin_no>"
					+ "<name>한글이름</name>"
					+ "</intf_table>" + "</data>";

			String xmlData = "<?xml version=\"1.0\" encoding=\"EUC-KR\"?>" + aa;

			// trim keeps the XML declaration as the first characters, and the bytes are encoded in
			// EUC-KR to match the encoding the declaration names; an unknown charset lands in the
			// UnsupportedEncodingException handler.
			BytesMessage message = helper.createSenderDataMessage(trackingObject, // 추적정보
					xmlData.trim().getBytes("EUC-KR") // 전송데이타
					);
			message.setJMSReplyTo(new ILDestination("HUB_TRK.LQ"));
			//////////////////////////////////////////////// 트랜젝션 적용, 하나의 트랜젝션에 하나의 메시지만 전송된다.
			helper.putMessage("HUB_SRC.LQ", message);
			helper.putMessage("EVENT.IN", tracking_message);
			helper.commit();

		} catch (JMSException jmse) {
			jmse.printStackTrace();
			bOK = false;
		} catch (LinkWrapperException lwe) {
			System.out.println("ILRC : " + lwe.getReturnCode());
			lwe.printStackTrace();
			// For this return code bOK stays true, so the finally block skips the rollback; every
			// other wrapper error does trigger a rollback.
			if (lwe.getReturnCode() == ILinkHelperRC.ILRC_Q_MGR_CANNOT_ESTABLISHED)
				bOK = true;
			else
				bOK = false;
		} catch (java.io.UnsupportedEncodingException uee) {
			uee.printStackTrace();
			bOK = false;
		} catch (ParserConfigurationException pce) {
			pce.printStackTrace();
			bOK = false;
		} catch (IOException e) {
			e.printStackTrace();
			bOK = false;
		} finally {
			if (!bOK) {
				try {
					helper.rollback();
				} catch (JMSException e2) {
					e2.printStackTrace();
				} catch (LinkWrapperException e2) {
					e2.printStackTrace();
				}
			}
		}
	}

	public void getMessageSample(ILinkHelper helper) {
		boolean bOK = true;
		try {
			BytesMessage rcvMessage = helper.getMessage("HUB_TRK.LQ", -1L, null);

			// BytesMessage.reset puts the body in read-only mode at its first byte, so getData
			// reads the payload from the start.
			rcvMessage.reset();

			System.out.println("JSMReplyTo : " + rcvMessage.getJMSReplyTo().toString());

			String contents = helper.getData(rcvMessage);

			System.out.println("user_data : " + contents);
			// Rewinding again after getData lets createTrackingMessage read the body from the
			// beginning.
			rcvMessage.reset();

			// The receive is committed before the tracking message is built, so a rollback in the
			// finally block can only cover work done after this commit.
			helper.commit();

			TrackingMessage trackingObject = helper.createTrackingMessage();
			trackingObject.setProcessID("RCVR.UNIT.FLOW"); // <- 이름을 변경해야 된다.
			trackingObject.setStatus("0");
			trackingObject.setProcessMode("RCVR");

			BytesMessage tracking_message = trackingObject.createTrackingMessage(rcvMessage);
			helper.putMessage("EVENT.IN", tracking_message);
			helper.commit();

		} catch (org.xml.sax.SAXException saxe) {
			saxe.printStackTrace();
			bOK = false;
		} catch (JMSException jmse) {
			jmse.printStackTrace();
			bOK = false;
		} catch (LinkWrapperException lwe) {
			System.out.println("ILRC : " + lwe.getReturnCode());
			lwe.printStackTrace();
			if (lwe.getReturnCode() == ILinkHelperRC.ILRC_Q_MGR_CANNOT_ESTABLISHED)
				bOK = true;
			else
				bOK = false;
		} catch (ParserConfigurationException pce) {
			pce.printStackTrace();
			bOK = false;
		} catch (IOException e) {
			e.printStackTrace();
			bOK = false;
		} catch (Exception e) {
			e.printStackTrace();
			bOK = false;
		} finally {
			if (!bOK) {
				try {
					helper.rollback();
				} catch (JMSException e2) {
					e2.printStackTrace();
				} catch (LinkWrapperException e2) {
					e2.printStackTrace();
				}
			}
		}
	}
}
