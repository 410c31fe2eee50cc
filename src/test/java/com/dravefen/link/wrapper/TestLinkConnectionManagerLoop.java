/*
 * Runs an endless availability check against a three-connection pool. Each round borrows a
 * connection, opens a transacted session and logs RUNNING, then closes the session and returns the
 * connection, waiting three seconds between rounds. Errors in a round are logged with a timestamp
 * instead of failing the test, so it runs until the process is stopped.
 */
package com.dravefen.link.wrapper;

import javax.jms.Connection;
import javax.jms.JMSException;
import javax.jms.Session;

import junit.framework.TestCase;

public class TestLinkConnectionManagerLoop extends TestCase {

  java.text.SimpleDateFormat format = new java.text.SimpleDateFormat("yyyy MM dd HH:mm:ss");

  public void testLoop() {
    String QM_POOL_NAME = "MARKSNOW";
    String QM_HOST_NAME = "localhost";
    int QM_PORT = 10001;
    int QM_MAX_CONN = 3;

    try {
      LinkConnectionManager.getInstance().createConnectionPool(QM_POOL_NAME, QM_HOST_NAME, QM_PORT, QM_MAX_CONN);

      while (true) {
        Connection conn = null;
        Session session = null;

        try {
          conn = LinkConnectionManager.getInstance().getConnection(QM_POOL_NAME);
          session = conn.createSession(true, Session.SESSION_TRANSACTED);
          System.out.println(format.format(new java.util.Date()) + " RUNNING");
        } catch (LinkWrapperException e) {
          System.out.println(format.format(new java.util.Date()) + e.getReturnCode() + " : " + e.getMessage());
        } catch (JMSException jmse) {
          System.out.println(format.format(new java.util.Date()) + "JSME " + jmse.getMessage());
        } finally {
          // The session is closed before freeConnection, and the nested finally returns the
          // connection even if the close throws.
          try {
            if (session != null) {
              session.close();
              session = null;
            }
          } catch (JMSException jmse) {
            System.out.println(format.format(new java.util.Date()) + "FAILED TO SESSION CLOSE : "
                + jmse.getMessage());
            jmse.printStackTrace();
          } finally {
            if (conn != null)
              LinkConnectionManager.getInstance().freeConnection(QM_POOL_NAME, conn);
          }
        }

        try {
          // An interrupt is ignored, so the loop carries on.
          Thread.sleep(3000);
        } catch (InterruptedException ie) {
        }

      } // loop

    } catch (LinkWrapperException e) {
      // Only pool creation can reach this handler, because errors inside the loop are caught
      // there.
      System.out.println("FAIL : RC: " + e.getReturnCode());
    } catch (JMSException jmse) {
      System.out.println("FAIL : " + jmse.getMessage());
    }
  }
}
