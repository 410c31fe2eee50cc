/*
 * Stand-in for the link server's JMS client (see README): sends to one queue of the stand-in
 * server ILServer.
 */
package com.dravefen.ILinkAPI.jms;

import javax.jms.Destination;
import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.MessageProducer;

public class ILMessageProducer implements MessageProducer {

	private ILSession m_session;
	private ILDestination m_queue;
	private boolean m_disableMessageID = false;
	private long m_timeToLive = 0;

	ILMessageProducer(ILSession session, ILDestination queue) {
		m_session = session;
		m_queue = queue;
	}

	/** true keeps the JMSMessageID the caller set; otherwise each send sets a new one. */
	public void setDisableMessageID(boolean value) {
		m_disableMessageID = value;
	}

	public boolean getDisableMessageID() {
		return m_disableMessageID;
	}

	/** Milliseconds; 0 never expires. */
	public void setTimeToLive(long timeToLive) {
		m_timeToLive = timeToLive;
	}

	public long getTimeToLive() {
		return m_timeToLive;
	}

	public Destination getDestination() {
		return m_queue;
	}

	/** The server keeps a copy of the message as it is now. */
	public void send(Message message) throws JMSException {
		if (!m_disableMessageID) {
			message.setJMSMessageID("ID:" + java.util.UUID.randomUUID());
		}
		message.setJMSExpiration(m_timeToLive == 0 ? 0 : System.currentTimeMillis() + m_timeToLive);
		m_session.call("send", m_queue.getQueueName(), message, null);
	}

	public void close() {
	}

	public void setDisableMessageTimestamp(boolean value) throws JMSException {
		throw ILConnection.unsupported();
	}

	public boolean getDisableMessageTimestamp() throws JMSException {
		throw ILConnection.unsupported();
	}

	public void setDeliveryMode(int deliveryMode) throws JMSException {
		throw ILConnection.unsupported();
	}

	public int getDeliveryMode() throws JMSException {
		throw ILConnection.unsupported();
	}

	public void setPriority(int priority) throws JMSException {
		throw ILConnection.unsupported();
	}

	public int getPriority() throws JMSException {
		throw ILConnection.unsupported();
	}

	public void send(Message message, int deliveryMode, int priority, long timeToLive) throws JMSException {
		throw ILConnection.unsupported();
	}

	public void send(Destination destination, Message message) throws JMSException {
		throw ILConnection.unsupported();
	}

	public void send(Destination destination, Message message, int deliveryMode, int priority, long timeToLive)
			throws JMSException {
		throw ILConnection.unsupported();
	}
}
