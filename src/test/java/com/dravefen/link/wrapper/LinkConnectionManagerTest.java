/*
 * Tests LinkConnectionManager, the one instance per JVM that holds named connection pools. It
 * checks the arguments of createConnectionPool and getConnection, each failure having its own
 * ILinkHelperRC code. It also checks a create where no server listens, and a timed get on a full
 * pool. Pools made here stay in the manager for the rest of the run, so each test uses pool names
 * of its own.
 */
package com.dravefen.link.wrapper;

import java.net.ServerSocket;

import javax.jms.Connection;
import javax.jms.JMSException;

import junit.framework.TestCase;

public class LinkConnectionManagerTest extends TestCase {

	private LinkConnectionManager manager = LinkConnectionManager.getInstance();

	private void assertCreateFails(String name, String host, int port, int max, int rc) throws JMSException {
		try {
			manager.createConnectionPool(name, host, port, max);
			fail("pool " + name + " was created");
		} catch (LinkWrapperException e) {
			assertEquals(rc, e.getReturnCode());
		}
	}

	public void testCreateRejectsBadArguments() throws Exception {
		// Each bad value is tried alone: null host, port 0, then max -1.
		assertCreateFails("BAD", null, 10001, 1, ILinkHelperRC.ILRC_CM_HOST_ADDR_INVALID);
		assertCreateFails("BAD", "127.0.0.1", 0, 1, ILinkHelperRC.ILRC_CM_HOST_PORT_INVALID);
		assertCreateFails("BAD", "127.0.0.1", 10001, -1, ILinkHelperRC.ILRC_CM_MAX_CONN_VALUE_INVALID);
		manager.createConnectionPool("TWICE", "127.0.0.1", 10001, 1);
		assertCreateFails("TWICE", "127.0.0.1", 10001, 1, ILinkHelperRC.ILRC_CM_CONN_POOL_ALREADY_EXISTS);
	}

	public void testCreateFailsWhenNoServerAnswers() throws Exception {
		// Port 0 makes the system pick a free port, and closing the socket at once leaves a port
		// where nothing listens.
		ServerSocket socket = new ServerSocket(0);
		int port = socket.getLocalPort();
		socket.close();
		try {
			manager.createConnectionPool("NOSERVER", "127.0.0.1", port, 1);
			fail("pool without server was created");
		} catch (JMSException e) {
			// A failed create must leave no pool under that name.
			assertFalse(manager.isPoolExist("NOSERVER"));
		}
	}

	public void testGetRejectsUnknownPoolAndNegativeTimeout() throws Exception {
		try {
			manager.getConnection("UNKNOWN");
			fail();
		} catch (LinkWrapperException e) {
			assertEquals(ILinkHelperRC.ILRC_CM_CONN_POOL_NOT_FOUND, e.getReturnCode());
		}
		try {
			// The timeout is checked ahead of the pool name: UNKNOWN with -1 gives the timeout
			// code, not ILRC_CM_CONN_POOL_NOT_FOUND.
			manager.getConnection("UNKNOWN", -1);
			fail();
		} catch (LinkWrapperException e) {
			assertEquals(ILinkHelperRC.ILRC_CM_CONN_TIMEOUT_INVALID, e.getReturnCode());
		}
	}

	public void testTimedGetHandsOutAndStopsAtItsDeadline() throws Exception {
		manager.createConnectionPool("TIMED", "127.0.0.1", 10001, 1);
		final Connection con = manager.getConnection("TIMED", 5);
		assertNotNull(con);

		// The pool is full: a timed request must end with null at its deadline, not wait for ever.
		final Connection[] got = {con};
		Thread getter = new Thread() {
			public void run() {
				try {
					got[0] = manager.getConnection("TIMED", 1);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
		getter.setDaemon(true);
		getter.start();
		// got starts as con, so a getter that never returns still fails the assertNull below
		// instead of passing. The bounded join and the daemon flag keep such a getter from hanging
		// the run.
		getter.join(20000);
		assertNull("getConnection(name, 1) on a full pool did not return null", got[0]);

		manager.freeConnection("TIMED", con);
		// The freed connection is the one handed out again.
		assertSame(con, manager.getConnection("TIMED", 1));
	}
}
