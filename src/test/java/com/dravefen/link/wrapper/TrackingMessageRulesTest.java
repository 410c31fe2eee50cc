/*
 * Tests the rules TrackingMessage follows when it fills the usr folder of a message. It covers how
 * hub_cnt and hop_cnt change when a message is passed on, which fields a sender message needs, and
 * how data key fields and the process date and time are written. sentMessage builds a sender's
 * message over the TRACKING pool and rewinds it, and passOn builds a new message from it in a
 * given mode, which is then read back.
 */
package com.dravefen.link.wrapper;

import java.text.SimpleDateFormat;
import java.util.Date;

import javax.jms.BytesMessage;

import junit.framework.TestCase;

public class TrackingMessageRulesTest extends TestCase {

	private ILinkHelper helper;

	protected void setUp() throws Exception {
		LinkConnectionManager manager = LinkConnectionManager.getInstance();
		if (!manager.isPoolExist("TRACKING"))
			manager.createConnectionPool("TRACKING", "127.0.0.1", 10001, 5);
		helper = new ILinkHelper("TRKHOST", "TRACKING");
		helper.init();
	}

	protected void tearDown() throws Exception {
		helper.release();
	}

	/** A sender's message (hub_cnt 0, hop_cnt 1) as a receiver gets it. */
	private BytesMessage sentMessage(TrackingMessage tracking) throws Exception {
		tracking.setSendProperties("GROUP", "INTF", "SEND.FLOW");
		tracking.setStatus("0");
		tracking.setProcessMode("SNDR");
		BytesMessage message = helper.createSenderDataMessage(tracking, "data".getBytes());
		message.reset();
		return message;
	}

	private TrackingMessage passOn(String mode) throws Exception {
		TrackingMessage tracking = helper.createTrackingMessage();
		tracking.setProcessID("PASS.FLOW");
		tracking.setStatus("0");
		tracking.setProcessMode(mode);
		// The inner fresh tracking message is the sender's, and the outer one, with PASS.FLOW and
		// the mode, is applied to the received message.
		return helper.getTrackingMessage(tracking.createTrackingMessage(sentMessage(helper.createTrackingMessage())));
	}

	public void testBrokerRaisesHubAndHopReceiverOnlyHop() throws Exception {
		TrackingMessage broker = passOn("BRKR");
		// From the sender's hub_cnt 0 and hop_cnt 1, a broker gives 1 and 2, while a receiver
		// leaves hub_cnt at 0 and gives hop_cnt 2.
		assertEquals("1", broker.getInfoProperty("process_info.hub_cnt"));
		assertEquals("2", broker.getInfoProperty("process_info.hop_cnt"));
		TrackingMessage receiver = passOn("RCVR");
		assertEquals("0", receiver.getInfoProperty("process_info.hub_cnt"));
		assertEquals("2", receiver.getInfoProperty("process_info.hop_cnt"));
		assertEquals("GROUP", receiver.getInfoProperty("interface_info.group_id"));
	}

	private void assertSenderFails(TrackingMessage tracking, int rc) throws Exception {
		try {
			tracking.createSenderTrackingMessage();
			fail("tracking message was built");
		} catch (LinkWrapperException e) {
			assertEquals(rc, e.getReturnCode());
		}
	}

	public void testMissingRequiredFields() throws Exception {
		TrackingMessage tracking = helper.createTrackingMessage();
		// Required fields are checked in order (group id, process id, then status), so each setter
		// moves the failure on to the next field.
		assertSenderFails(tracking, ILinkHelperRC.ILRC_TRK_INTERFACE_INFO_DOT_GROUP_ID_IS_NULL);
		tracking.setInterfaceInfo("GROUP", "INTF");
		assertSenderFails(tracking, ILinkHelperRC.ILRC_TRK_PROCESS_INFO_DOT_PROCESS_ID_IS_NULL);
		tracking.setProcessID("SEND.FLOW");
		tracking.setProcessMode("SNDR");
		assertSenderFails(tracking, ILinkHelperRC.ILRC_TRK_STATUS_INFO_DOT_STATUS_IS_NULL);
	}

	public void testUsrFolderWithoutMteInfo() {
		try {
			// Well-formed XML is not enough: a usr folder without mte_info fails already in the
			// constructor.
			new TrackingMessage("<usr><other_info/></usr>");
			fail();
		} catch (LinkWrapperException e) {
			assertEquals(ILinkHelperRC.ILRC_TRK_DATA_NOT_OBTAIN, e.getReturnCode());
		}
	}

	public void testDataKeyFieldWithoutStatus() throws Exception {
		TrackingMessage tracking = helper.createTrackingMessage();
		tracking.setDataKeyInfoOfField("ORDER_NO", "42");
		String usr = helper.getRfhUsrData(sentMessage(tracking));
		// A data key without a status still gets _status_ 0, written ahead of the field inside
		// data_key_1.
		assertTrue(usr, usr.indexOf("<data_key_1><_status_>0</_status_><ORDER_NO>42</ORDER_NO></data_key_1>") >= 0);
	}

	public void testProcessInfoStampsDateAndTime() throws Exception {
		TrackingMessage tracking = helper.createTrackingMessage();
		tracking.setProcessInfo("PROC.FLOW", "RCVR");
		assertEquals(new SimpleDateFormat("yyyyMMdd").format(new Date()),
				tracking.getInfoProperty("process_info.date"));
		String time = tracking.getInfoProperty("process_info.time");
		// Expected form is two digits each of hour, minute and second, three further digits, then
		// 001, e.g. 143005123001.
		assertTrue(time, time.matches("[0-2][0-9][0-5][0-9][0-5][0-9][0-9]{3}001"));
	}
}
