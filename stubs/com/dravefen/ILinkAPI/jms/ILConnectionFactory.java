/*
 * Stand-in for the link server's JMS client (see README): it talks to the stand-in server
 * ILServer in this folder, not to a real link server.
 */
package com.dravefen.ILinkAPI.jms;

import javax.jms.Connection;
import javax.jms.ConnectionFactory;
import javax.jms.JMSException;

public class ILConnectionFactory implements ConnectionFactory {

	private String m_host;
	private int m_port;

	public ILConnectionFactory(String host, int port) {
		m_host = host;
		m_port = port;
	}

	/**
	 * Connects to the link server at host:port. The system property ilink.host, when set, takes
	 * the place of the host.
	 */
	public Connection createConnection() throws JMSException {
		return new ILConnection(System.getProperty("ilink.host", m_host), m_port);
	}

	public Connection createConnection(String userName, String password) throws JMSException {
		throw ILConnection.unsupported();
	}
}
