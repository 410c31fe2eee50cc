/*
 * Keeps one process-wide set of named JMS connection pools, each built on an ILConnectionFactory
 * for a host and port. Callers take the shared instance from getInstance and create a pool once
 * per name with createConnectionPool. They then borrow connections with getConnection and hand
 * them back with freeConnection under the same name. Each pool reuses idle connections first,
 * opens new ones while under its limit, and otherwise blocks until one is returned. getInstance
 * and release keep a client count on the singleton's lock, and only the release that brings that
 * count to zero closes the pools' idle connections.
 */
package com.dravefen.link.wrapper;

import com.dravefen.ILinkAPI.jms.ILConnectionFactory;
import com.dravefen.util.StringBundle;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.jms.Connection;
import javax.jms.ConnectionFactory;
import javax.jms.JMSException;

/**
 * It is a class to manage MQConnection pool : *MQ is a QueueConnection and a TopicConnection*
 * <p> Title : LinkConnectionManager
 */

@SuppressWarnings({"unchecked","unused"})
public class LinkConnectionManager {

	// Created eagerly at class load, so getInstance never returns null, and the instance doubles
	// as the lock for the client count.
	private static LinkConnectionManager m_instance = new LinkConnectionManager();
	// Number of getInstance calls not yet matched by release; release acts on the pools only when
	// this drops to zero.
	private static int m_clients = 0;
	// Maps a pool name to its LinkConnectionPool; Hashtable methods are synchronized, and
	// Hashtable rejects null keys with NullPointerException.
	private Hashtable m_pools = new Hashtable();
	private static StringBundle sb =
		StringBundle.getBundle(LinkConnectionManager.class);

	private LinkConnectionManager() {
	}
	public static LinkConnectionManager getInstance() {
		// Locks the instance, as release() does, so both guard m_clients with the same lock.
		synchronized (m_instance) {
			m_clients++;
			return m_instance;
		}
	}

	/**
	 * 	It is a method to create a new MQ connection pool : *MQ is a QueueConnection and a TopicConnection*
	 */
	public void createConnectionPool(
		String strQMgrName,
		String strHostAddress,
		int nPort,
		int nMaxConnection)
		throws LinkWrapperException, JMSException {

		if (strHostAddress == null)
			throw new LinkWrapperException(
				sb.getString(
					Integer.toString(ILinkHelperRC.ILRC_CM_HOST_ADDR_INVALID)),
				ILinkHelperRC.ILRC_CM_HOST_ADDR_INVALID);

		if (nPort <= 0)
			throw new LinkWrapperException(
				sb.getString(
					Integer.toString(ILinkHelperRC.ILRC_CM_HOST_PORT_INVALID)),
				ILinkHelperRC.ILRC_CM_HOST_PORT_INVALID);

		// Zero is allowed and means the pool has no upper limit, because the pool's getConnection
		// opens a new connection whenever its maximum is 0.
		if (nMaxConnection < 0)
			throw new LinkWrapperException(
				sb.getString(
					Integer.toString(ILinkHelperRC.ILRC_CM_MAX_CONN_VALUE_INVALID)),
				ILinkHelperRC.ILRC_CM_MAX_CONN_VALUE_INVALID);

		if (isPoolExist(strQMgrName) == true)
			throw new LinkWrapperException(
				sb.getString(
					Integer.toString(ILinkHelperRC.ILRC_CM_CONN_POOL_ALREADY_EXISTS)),
				ILinkHelperRC.ILRC_CM_CONN_POOL_ALREADY_EXISTS);

		// The pool is checked with one real connection before it is registered, so a failure here
		// leaves no entry under this name.
		LinkConnectionPool pool =
			new LinkConnectionPool(strQMgrName, strHostAddress, nPort, nMaxConnection);

		// On a new pool this opens and starts a connection; a JMSException from the factory
		// propagates to the caller.
		Connection con = pool.getConnection();
		if (con == null)
			throw new LinkWrapperException(
                sb.getString(
				Integer.toString(ILinkHelperRC.ILRC_CM_Q_MGR_CANNOT_CONNECT))+
                    " "+strQMgrName+", " +
                        strHostAddress +"("+nPort+")",				
				ILinkHelperRC.ILRC_CM_Q_MGR_CANNOT_CONNECT);

		// The probe connection goes back to the free list, leaving the checked-out count at 0 and
		// one idle connection ready for the first caller.
		pool.freeConnection(con);
		m_pools.put(strQMgrName, pool);
	}

	public boolean isPoolExist(String strQMgrName) {
		if (m_pools.get(strQMgrName) == null)
			return false;
		else
			return true;
	}
	// Null arguments and unknown pool names are ignored, so in those cases the connection is
	// neither pooled nor closed.
	public void freeConnection(String name, Connection con) {
		if (name == null || con == null)
			return;

		LinkConnectionPool pool = (LinkConnectionPool) m_pools.get(name);
		if (pool != null)
			pool.freeConnection(con);
	}

	public Connection getConnection(String strQMgrName) throws LinkWrapperException, JMSException {
		LinkConnectionPool pool = (LinkConnectionPool) m_pools.get(strQMgrName);
		if (pool == null){
			throw new LinkWrapperException(
				sb.getString(
					Integer.toString(ILinkHelperRC.ILRC_CM_CONN_POOL_NOT_FOUND)) +
					" : " +strQMgrName,
					ILinkHelperRC.ILRC_CM_CONN_POOL_NOT_FOUND);
		}
		return pool.getConnection();
	}

	// timeout is in seconds, since the pool multiplies it by 1000; when nothing comes free in time
	// this returns null instead of throwing.
	public Connection getConnection(String strQMgrName, long timeout)
		throws LinkWrapperException, JMSException {
	
			if(timeout < 0)
				throw new LinkWrapperException(
				sb.getString(
					Integer.toString(ILinkHelperRC.ILRC_CM_CONN_TIMEOUT_INVALID))+" : "+timeout,
					ILinkHelperRC.ILRC_CM_CONN_TIMEOUT_INVALID);				
		
			LinkConnectionPool pool = (LinkConnectionPool) m_pools.get(strQMgrName);
			if (pool == null)
				throw new LinkWrapperException(
					sb.getString(
						Integer.toString(ILinkHelperRC.ILRC_CM_CONN_POOL_NOT_FOUND))+" : "+strQMgrName,
						ILinkHelperRC.ILRC_CM_CONN_POOL_NOT_FOUND);
		
			return pool.getConnection(timeout);
			
			
	}

	public int getMaxConnCount(String name) {
		LinkConnectionPool pool = (LinkConnectionPool) m_pools.get(name);
		if (pool == null)
			return 0;
		return pool.getMaxConn();
	}

	// Reports the connections currently lent out, not the pool's size; an unknown name gives 0, as
	// in getMaxConnCount.
	public int getCheckConnCount(String strQMgrName) {
		LinkConnectionPool pool = (LinkConnectionPool) m_pools.get(strQMgrName);
		if (pool == null)
			return 0;
		return pool.getCheckConn();
	}

	/**
	 * It is a method to release the connection pool
	 */
	public synchronized void release() {
        m_clients--;
		if (m_clients != 0) {
			return;
		}
		// Only idle connections are closed; connections still lent out and the pool entries
		// themselves remain, so isPoolExist still answers true afterwards.
		Enumeration allPools = m_pools.elements();
		while (allPools.hasMoreElements()) {
			LinkConnectionPool pool = (LinkConnectionPool) allPools.nextElement();
			pool.release();
		}
	}

	// A pool for one name: idle connections sit in m_freeConnections, lent ones are counted in
	// m_nCheckedOut, and both change only under this pool's monitor.
	class LinkConnectionPool {
		private int m_nCheckedOut = 0;
		private Vector m_freeConnections = new Vector();
		private int m_nMaxConn = 0;
		private String m_strQMgrName = "";
		private String m_strAddress = null;
		private int m_nPort = 0;
		private ConnectionFactory m_factory = null;

		public LinkConnectionPool(
			String strPoolName,
			String strAddress,
			int nPort,
			int nMaxConn) {
			m_strQMgrName = strPoolName;
			m_strAddress = strAddress;
			m_nPort = nPort;

			m_nMaxConn = nMaxConn;
			m_factory = new ILConnectionFactory(strAddress, nPort);
		}
		public String getPoolName() {
			return m_strQMgrName;
		}

		public int getCheckConn() {
			return m_nCheckedOut;
		}

		public int getMaxConn() {
			return m_nMaxConn;
		}

		/**
		 * Also wakes threads waiting in either getConnection, whose loops recheck the count after
		 * each wait.
		 */
		public synchronized void freeConnection(Connection con) {
			m_freeConnections.addElement(con);
			m_nCheckedOut--;
			notifyAll();
		}

		/**
		 * Order: reuse the oldest idle connection, otherwise open one if the limit is 0 or not yet
		 * reached, otherwise wait. Example with a maximum of 2 and 2 lent out: the caller waits
		 * until freeConnection drops the count to 1, then retries and takes the returned
		 * connection.
		 */
		public synchronized Connection getConnection() throws JMSException
		{
			Connection con = null;
			if (m_freeConnections.size() > 0) {
				con = (Connection) m_freeConnections.firstElement();
				m_freeConnections.removeElementAt(0);
			} else if (m_nMaxConn == 0 || m_nCheckedOut < m_nMaxConn) {
				con = newConnection();
			} else {
				if (m_nMaxConn <= m_nCheckedOut) {
					// wait() releases the monitor so freeConnection can return a connection
					while (m_nMaxConn <= m_nCheckedOut) {
						try {
							wait(100);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
					return getConnection();
				}
			}

			if (con != null)
				m_nCheckedOut++;
			return con;
		}

		public synchronized Connection getConnection(long timeout) throws JMSException {
			// Deadline in milliseconds; with a timeout of 5 it is the current time plus 5000.
			long maybeTimeout = System.currentTimeMillis() + timeout * 1000;
			Connection con = null;
			// The untimed getConnection() is called only when it will not block on a full pool.
			while (!isTimeout(maybeTimeout) && (con = (m_freeConnections.isEmpty() && m_nMaxConn != 0
					&& m_nCheckedOut >= m_nMaxConn) ? null : getConnection()) == null) {
				try {
					// Waits at most a second per pass and releases the monitor so freeConnection
					// can notify; an interrupt ends the loop and returns null.
					wait(1000);
				} catch (InterruptedException e) {
					break;
				}
			}
			return con;
		}

		/**
		 * True only once the clock is strictly past the deadline.
		 */
		public boolean isTimeout(long internalTimeout) {
			if (internalTimeout < System.currentTimeMillis())
				return true;
			return false;
		}

		public synchronized void release() {
			Enumeration allConnections = m_freeConnections.elements();
			while (allConnections.hasMoreElements()) {
				Connection con = (Connection) allConnections.nextElement();
				try {
					con.stop();
					con.close();
				} catch (JMSException e) {
					e.printStackTrace();
				}
			}
			m_freeConnections.removeAllElements();
		}
		/**
		 * Connections are started before they are handed out, so message delivery to consumers is
		 * already on when a caller receives one.
		 */
		private Connection newConnection() throws JMSException {
			Connection con = null;
			con = m_factory.createConnection();
			con.start();
			return con;
		}
	}
}
