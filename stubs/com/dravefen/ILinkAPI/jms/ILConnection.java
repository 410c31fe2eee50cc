/*
 * Stand-in for the link server's JMS client (see README): one socket to the stand-in server
 * ILServer, which holds the queues and the sessions' transactions.
 */
package com.dravefen.ILinkAPI.jms;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.Socket;

import javax.jms.Connection;
import javax.jms.ConnectionConsumer;
import javax.jms.ConnectionMetaData;
import javax.jms.Destination;
import javax.jms.ExceptionListener;
import javax.jms.JMSException;
import javax.jms.ServerSessionPool;
import javax.jms.Session;
import javax.jms.Topic;

public class ILConnection implements Connection {

	static final String BROKEN = "Connection is broken.";

	private Socket m_socket;
	private ObjectOutputStream m_out;
	private ObjectInputStream m_in;
	private String m_clientId;
	private boolean m_started = false;

	ILConnection(String host, int port) throws JMSException {
		try {
			m_socket = new Socket(host, port);
			m_out = new ObjectOutputStream(m_socket.getOutputStream());
			m_out.flush();
			m_in = new ObjectInputStream(m_socket.getInputStream());
		} catch (IOException e) {
			JMSException ex = new JMSException("Cannot connect to the link server " + host + ":" + port);
			ex.setLinkedException(e);
			throw ex;
		}
	}

	static JMSException unsupported() {
		return new JMSException("Not supported by the link client stand-in");
	}

	/**
	 * Sends one request to the server and returns its answer. The stream is reset first, so an
	 * object sent again goes as it is now, not as it was.
	 */
	synchronized Object call(Object[] request) throws JMSException {
		Object answer;
		try {
			m_out.reset();
			m_out.writeObject(request);
			m_out.flush();
			answer = m_in.readObject();
		} catch (Exception e) {
			try {
				m_socket.close();
			} catch (IOException e1) {
			}
			throw new JMSException(BROKEN);
		}
		if (answer instanceof JMSException) {
			throw new JMSException(((JMSException) answer).getMessage());
		}
		return answer;
	}

	boolean isStarted() {
		return m_started;
	}

	public String getClientID() {
		return m_clientId;
	}

	/** Accepted at any time, also after start and again on reuse. */
	public void setClientID(String clientId) {
		m_clientId = clientId;
	}

	public void start() {
		m_started = true;
	}

	public void stop() {
		m_started = false;
	}

	/** The server rolls back every session of this connection that is not committed. */
	public void close() {
		m_started = false;
		try {
			m_socket.close();
		} catch (IOException e) {
		}
	}

	/** Every session is transacted, whatever the arguments say. */
	public Session createSession(boolean transacted, int acknowledgeMode) throws JMSException {
		Integer id = (Integer) call(new Object[] {"session"});
		return new ILSession(this, id);
	}

	public ConnectionMetaData getMetaData() throws JMSException {
		throw unsupported();
	}

	public ExceptionListener getExceptionListener() throws JMSException {
		throw unsupported();
	}

	public void setExceptionListener(ExceptionListener listener) throws JMSException {
		throw unsupported();
	}

	public ConnectionConsumer createConnectionConsumer(Destination destination, String selector,
			ServerSessionPool pool, int maxMessages) throws JMSException {
		throw unsupported();
	}

	public ConnectionConsumer createDurableConnectionConsumer(Topic topic, String name, String selector,
			ServerSessionPool pool, int maxMessages) throws JMSException {
		throw unsupported();
	}
}
