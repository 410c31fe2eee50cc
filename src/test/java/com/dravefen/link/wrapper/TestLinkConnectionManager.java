/*
 * Tests the bookkeeping of the LinkConnectionManager singleton. testAll creates a three-connection
 * pool on localhost port 10001 and checks pool lookup and the maximum count. It then takes three
 * connections and frees them one by one, asserting that the checked-out count rises to 3 and falls
 * back to 0 while the maximum stays the same. A reachable broker is needed, and any wrapper or JMS
 * exception fails the test.
 */
package com.dravefen.link.wrapper;

import javax.jms.Connection;
import javax.jms.JMSException;

import junit.framework.TestCase;

public class  TestLinkConnectionManager extends TestCase{
    
    /**
     * Has no assertions: it passes as long as both count queries return without throwing for a
     * pool name that this test never creates.
     */
    public void testCount() {
		LinkConnectionManager.getInstance().getMaxConnCount("QM_NAME");
		LinkConnectionManager.getInstance().getCheckConnCount("QM_NAME");
   
    }

    public void testAll() {
		String QM_POOL_NAME = "MARKSNOW";
		String QM_HOST_NAME = "localhost";
		int  QM_PORT = 10001;
		int QM_MAX_CONN = 3;
        
        try {
            LinkConnectionManager.getInstance().createConnectionPool(QM_POOL_NAME, QM_HOST_NAME, QM_PORT, QM_MAX_CONN);
            
            // testing contains method
            assertEquals(true, LinkConnectionManager.getInstance().isPoolExist(QM_POOL_NAME));
            // A name with no pool must report false rather than throw.
            assertEquals(false, LinkConnectionManager.getInstance().isPoolExist("AAAA"));
            
            // testing max count method
            assertEquals(QM_MAX_CONN, LinkConnectionManager.getInstance().getMaxConnCount(QM_POOL_NAME));
            
            // testing check count
            assertEquals(0, LinkConnectionManager.getInstance().getCheckConnCount(QM_POOL_NAME));
            
            Connection conn1 = null;
            conn1 = LinkConnectionManager.getInstance().getConnection(QM_POOL_NAME);
            assertNotNull("conn1 not null", conn1);
            // Each getConnection adds one to the checked-out count, so the first call moves it
            // from 0 to 1.
            assertEquals(1, LinkConnectionManager.getInstance().getCheckConnCount(QM_POOL_NAME));

            Connection conn2 = null;
            conn2 = LinkConnectionManager.getInstance().getConnection(QM_POOL_NAME);
            assertNotNull("conn1 not null", conn2);
            assertEquals(2, LinkConnectionManager.getInstance().getCheckConnCount(QM_POOL_NAME));
            
            Connection conn3 = null;
            conn3 = LinkConnectionManager.getInstance().getConnection(QM_POOL_NAME);
            assertNotNull("conn1 not null", conn3);
            assertEquals(3, LinkConnectionManager.getInstance().getCheckConnCount(QM_POOL_NAME));
            
            // Connections are freed in the order they were taken, and each free lowers the
            // checked-out count by one: 3 to 2 to 1 to 0.
            LinkConnectionManager.getInstance().freeConnection(QM_POOL_NAME, conn1);
            assertEquals(2, LinkConnectionManager.getInstance().getCheckConnCount(QM_POOL_NAME));

            LinkConnectionManager.getInstance().freeConnection(QM_POOL_NAME, conn2);
            assertEquals(1, LinkConnectionManager.getInstance().getCheckConnCount(QM_POOL_NAME));

            LinkConnectionManager.getInstance().freeConnection(QM_POOL_NAME, conn3);
            assertEquals(0, LinkConnectionManager.getInstance().getCheckConnCount(QM_POOL_NAME));
            
            // Borrowing and returning connections must not change the configured maximum of 3.
            assertEquals(QM_MAX_CONN, LinkConnectionManager.getInstance().getMaxConnCount(QM_POOL_NAME));
            
            
        } catch (LinkWrapperException lwe) {
            System.out.println("RC: "+ lwe.getReturnCode());
            fail(lwe.getMessage());
            lwe.printStackTrace();
        } catch(JMSException jmse) {
            jmse.printStackTrace();
            fail(jmse.getMessage());
        } 
        
    }
    
    
}
