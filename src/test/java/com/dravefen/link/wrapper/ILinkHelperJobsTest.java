package com.dravefen.link.wrapper;

import com.dravefen.mi.link.rfh2.RFH2Handler;

import java.util.Arrays;
import java.util.Properties;

import javax.jms.BytesMessage;

import junit.framework.TestCase;

public class ILinkHelperJobsTest extends TestCase {

	private ILinkHelper helper;

	protected void setUp() throws Exception {
		LinkConnectionManager manager = LinkConnectionManager.getInstance();
		// The manager is one instance for the whole JVM, so only the first test creates the pool;
		// a second create of the same name fails with ILRC_CM_CONN_POOL_ALREADY_EXISTS.
		if (!manager.isPoolExist("JOBS"))
			manager.createConnectionPool("JOBS", "127.0.0.1", 10001, 5);
		helper = new ILinkHelper("JOBHOST", "JOBS");
		helper.init();
	}

	protected void tearDown() throws Exception {
		helper.release();
	}

	private BytesMessage senderMessage(String messageId, byte[] data) throws Exception {
		// These tracking values are the ones read back later: group GROUP, interface INTF and
		// process SEND.FLOW in sender mode.
		TrackingMessage tracking = helper.createTrackingMessage();
		tracking.setSendProperties("GROUP", "INTF", "SEND.FLOW");
		tracking.setStatus("0");
		tracking.setProcessMode("SNDR");
		// The id set here becomes the JMS message id of the next built message, as the CHOSEN-ID
		// check shows.
		helper.setMessageID(messageId);
		return helper.createSenderDataMessage(tracking, data);
	}

	private void put(String queue, BytesMessage message) throws Exception {
		helper.putMessage(queue, message);
		helper.commit();
	}

	private void assertGetFails(String queue, long wait, int rc) throws Exception {
		try {
			helper.getMessage(queue, wait, null);
			fail("a message was received from " + queue);
		} catch (LinkWrapperException e) {
			assertEquals(rc, e.getReturnCode());
		}
	}

	public void testSendAndReceiveDataMessage() throws Exception {
		// A zero byte, bytes above 0x7F and a newline make this a byte round trip, not only a text
		// one.
		byte[] data = {'D', 0, (byte) 0xC7, (byte) 0xD1, '\n'};
		put("JOB.SEND.LQ", senderMessage("CHOSEN-ID", data));

		BytesMessage received = helper.getMessage("JOB.SEND.LQ", 1000, null);
		helper.commit();
		assertEquals("CHOSEN-ID", received.getJMSMessageID());
		assertTrue(helper.getRfhUsrData(received).startsWith("<usr><mte_info><interface_info>"));
		// Each reader starts at the body's current position, so the body is rewound before every
		// further read.
		received.reset();
		assertTrue(Arrays.equals(data, helper.getByteData(received)));
		received.reset();
		assertEquals(new String(data), helper.getData(received));
		received.reset();
		RFH2Handler handler = helper.getRFH2Handler(received);
		// Besides the usr folder checked above, the header holds the mcd folder at index 0.
		assertEquals(2, handler.getNameValueCount());
		assertEquals("<mcd><Msd>Xml</Msd><Set/><Type/><Fmt/></mcd>", handler.getNameValue(0));
	}

	public void testNullDataIsRefused() throws Exception {
		try {
			senderMessage("NULL-DATA", null);
			fail();
		} catch (LinkWrapperException e) {
			assertEquals(ILinkHelperRC.ILRC_DATA_IS_NULL, e.getReturnCode());
		}
	}

	public void testInitOnUnknownPoolAndCommitWithoutSession() throws Exception {
		try {
			new ILinkHelper("JOBHOST", "NO.SUCH.POOL").init();
			fail();
		} catch (LinkWrapperException e) {
			assertEquals(ILinkHelperRC.ILRC_CM_CONN_POOL_NOT_FOUND, e.getReturnCode());
		}
		try {
			new ILinkHelper("JOBHOST").commit();
			fail();
		} catch (LinkWrapperException e) {
			assertEquals(ILinkHelperRC.ILRC_Q_MGR_CANNOT_ESTABLISHED, e.getReturnCode());
		}
	}

	public void testRollbackUndoesPutAndGet() throws Exception {
		// This put is not committed, so after rollback the queue is empty and a get without
		// waiting fails with ILRC_GET_FAIL_NOWAIT.
		helper.putMessage("JOB.ROLLBACK.LQ", senderMessage("ROLLED-PUT", "x".getBytes()));
		helper.rollback();
		assertGetFails("JOB.ROLLBACK.LQ", 0, ILinkHelperRC.ILRC_GET_FAIL_NOWAIT);

		put("JOB.ROLLBACK.LQ", senderMessage("ROLLED-GET", "y".getBytes()));
		assertEquals("ROLLED-GET", helper.getMessage("JOB.ROLLBACK.LQ", 1000, null).getJMSMessageID());
		// Rolling back the get returns the message to the queue, so the next get receives the same
		// id.
		helper.rollback();
		assertEquals("ROLLED-GET", helper.getMessage("JOB.ROLLBACK.LQ", 1000, null).getJMSMessageID());
		helper.commit();
	}

	public void testReceiveSelectsByIdAndCorrelationId() throws Exception {
		// AHEAD comes first in the queue, so the id and correlation id gets must pass over it; a
		// plain get then takes it last.
		put("JOB.SELECT.LQ", senderMessage("AHEAD", "a".getBytes()));
		put("JOB.SELECT.LQ", senderMessage("WANTED", "w".getBytes()));
		BytesMessage correlated = senderMessage("CORRELATED", "c".getBytes());
		correlated.setJMSCorrelationID("CORR-1");
		put("JOB.SELECT.LQ", correlated);

		assertEquals("WANTED", helper.getMessage("JOB.SELECT.LQ", 1000, "WANTED").getJMSMessageID());
		assertEquals("CORRELATED", helper.getCorrelationMessage("JOB.SELECT.LQ", 1000, "CORR-1").getJMSMessageID());
		assertEquals("AHEAD", helper.getMessage("JOB.SELECT.LQ", 1000, null).getJMSMessageID());
		helper.commit();
	}

	public void testEmptyQueueAndExpiredMessage() throws Exception {
		// An empty queue gives ILRC_WAIT_TIME_OUT when there is a wait and ILRC_GET_FAIL_NOWAIT
		// when the wait is 0.
		assertGetFails("JOB.EMPTY.LQ", 500, ILinkHelperRC.ILRC_WAIT_TIME_OUT);
		assertGetFails("JOB.EMPTY.LQ", 0, ILinkHelperRC.ILRC_GET_FAIL_NOWAIT);

		// The extra argument 1 gives the message so short a life that it has expired after the 50
		// ms sleep and is not delivered.
		helper.putMessage("JOB.EXPIRE.LQ", senderMessage("EXPIRED", "e".getBytes()), 1);
		helper.commit();
		Thread.sleep(50);
		assertGetFails("JOB.EXPIRE.LQ", 0, ILinkHelperRC.ILRC_GET_FAIL_NOWAIT);
	}

	public void testRelayCarriesReceivedTracking() throws Exception {
		put("JOB.RELAY.LQ", senderMessage("TO-RELAY", "in".getBytes()));
		BytesMessage received = helper.getMessage("JOB.RELAY.LQ", 1000, null);
		helper.commit();

		Properties props = new Properties();
		props.setProperty("process_info.process_id", "RELAY.FLOW");
		props.setProperty("process_info.process_mode", "RCVR");
		props.setProperty("status_info.status", "7");
		helper.setMessageID("RELAYED");
		// The relayed message keeps group and interface from the received tracking, raises hop_cnt
		// from the sender's 1 to 2, and takes process id and status from props.
		BytesMessage relayed = helper.createDataMessage("out".getBytes(), props, received);
		TrackingMessage tracking = helper.getTrackingMessage(relayed);
		assertEquals("GROUP", tracking.getInfoProperty("interface_info.group_id"));
		assertEquals("INTF", tracking.getInfoProperty("interface_info.intf_id"));
		assertEquals("2", tracking.getInfoProperty("process_info.hop_cnt"));
		assertEquals("RELAY.FLOW", tracking.getInfoProperty("process_info.process_id"));
		assertEquals("7", tracking.getInfoProperty("status_info.status"));
		relayed.reset();
		assertEquals("out", helper.getData(relayed));

		// With null properties the message still carries the given bytes as its data.
		BytesMessage plain = helper.createDataMessage("raw".getBytes(), null, received);
		plain.reset();
		assertTrue(Arrays.equals("raw".getBytes(), helper.getByteData(plain)));
	}

	public void testVersionComesFromVersionFile() throws Exception {
		Properties file = new Properties();
		// The expected version joins ver.major, ver.minor and ver.build with dots, e.g. 1, 4 and
		// 27 give 1.4.27.
		file.load(getClass().getResourceAsStream("/com/dravefen/link/wrapper/version.txt"));
		assertEquals(file.getProperty("ver.major") + "." + file.getProperty("ver.minor") + "."
				+ file.getProperty("ver.build"), helper.getVersion());
	}

	public void testEachHelperKeepsItsClientId() {
		// A second helper is made so that setting its client id can be shown not to change the
		// first one's.
		ILinkHelper first = new ILinkHelper("FIRST", "JOBS");
		first.setClientId("first-id");
		ILinkHelper second = new ILinkHelper("SECOND", "JOBS");
		second.setClientId("second-id");
		assertEquals("first-id", first.getClientId());
	}
}
