/*
 * Stand-in for the link server's JMS client (see README): a transacted session whose sends and
 * receives the stand-in server ILServer holds until commit or rollback.
 */
package com.dravefen.ILinkAPI.jms;

import java.io.Serializable;

import javax.jms.BytesMessage;
import javax.jms.Destination;
import javax.jms.JMSException;
import javax.jms.MapMessage;
import javax.jms.Message;
import javax.jms.MessageConsumer;
import javax.jms.MessageListener;
import javax.jms.MessageProducer;
import javax.jms.ObjectMessage;
import javax.jms.Queue;
import javax.jms.QueueBrowser;
import javax.jms.Session;
import javax.jms.StreamMessage;
import javax.jms.TemporaryQueue;
import javax.jms.TemporaryTopic;
import javax.jms.TextMessage;
import javax.jms.Topic;
import javax.jms.TopicSubscriber;

public class ILSession implements Session {

	private ILConnection m_conn;
	private Integer m_id;

	ILSession(ILConnection conn, Integer id) {
		m_conn = conn;
		m_id = id;
	}

	Object call(String op, Object arg1, Object arg2, Object arg3) throws JMSException {
		return m_conn.call(new Object[] {op, m_id, arg1, arg2, arg3});
	}

	boolean isStarted() {
		return m_conn.isStarted();
	}

	public BytesMessage createBytesMessage() {
		return new ILBytesMessage();
	}

	public Queue createQueue(String queueName) {
		return new ILDestination(queueName);
	}

	public MessageProducer createProducer(Destination destination) {
		return new ILMessageProducer(this, (ILDestination) destination);
	}

	public MessageConsumer createConsumer(Destination destination) throws JMSException {
		return createConsumer(destination, null);
	}

	/**
	 * This stub accepts only a single JMSMessageID or JMSCorrelationID equality as selector,
	 * whereas JMS allows full SQL-like selector expressions.
	 */
	public MessageConsumer createConsumer(Destination destination, String selector) throws JMSException {
		return new ILMessageConsumer(this, (ILDestination) destination, selector);
	}

	/** Sends become visible and received messages are gone for good. */
	public void commit() throws JMSException {
		call("commit", null, null, null);
	}

	/** Sends are dropped and received messages go back to the head of their queues. */
	public void rollback() throws JMSException {
		call("rollback", null, null, null);
	}

	/** What is not committed is rolled back. */
	public void close() throws JMSException {
		call("close", null, null, null);
	}

	/**
	 * This is always true in this stub, whereas a JMS session reports whether it was created
	 * transacted.
	 */
	public boolean getTransacted() {
		return true;
	}

	public int getAcknowledgeMode() {
		return SESSION_TRANSACTED;
	}

	/**
	 * Only bytes messages can be made in this stub; a JMS session also creates plain, map, object,
	 * stream and text messages.
	 */
	public Message createMessage() throws JMSException {
		throw ILConnection.unsupported();
	}

	public MapMessage createMapMessage() throws JMSException {
		throw ILConnection.unsupported();
	}

	public ObjectMessage createObjectMessage() throws JMSException {
		throw ILConnection.unsupported();
	}

	public ObjectMessage createObjectMessage(Serializable object) throws JMSException {
		throw ILConnection.unsupported();
	}

	public StreamMessage createStreamMessage() throws JMSException {
		throw ILConnection.unsupported();
	}

	public TextMessage createTextMessage() throws JMSException {
		throw ILConnection.unsupported();
	}

	public TextMessage createTextMessage(String text) throws JMSException {
		throw ILConnection.unsupported();
	}

	public void recover() throws JMSException {
		throw ILConnection.unsupported();
	}

	public MessageListener getMessageListener() throws JMSException {
		throw ILConnection.unsupported();
	}

	public void setMessageListener(MessageListener listener) throws JMSException {
		throw ILConnection.unsupported();
	}

	public void run() {
		throw new UnsupportedOperationException("Not supported by the link client stand-in");
	}

	public MessageConsumer createConsumer(Destination destination, String selector, boolean noLocal)
			throws JMSException {
		throw ILConnection.unsupported();
	}

	/**
	 * This stub has no topics, whereas a JMS 1.1 session supports both queues and topics.
	 */
	public Topic createTopic(String topicName) throws JMSException {
		throw ILConnection.unsupported();
	}

	public TopicSubscriber createDurableSubscriber(Topic topic, String name) throws JMSException {
		throw ILConnection.unsupported();
	}

	public TopicSubscriber createDurableSubscriber(Topic topic, String name, String selector, boolean noLocal)
			throws JMSException {
		throw ILConnection.unsupported();
	}

	public QueueBrowser createBrowser(Queue queue) throws JMSException {
		throw ILConnection.unsupported();
	}

	public QueueBrowser createBrowser(Queue queue, String selector) throws JMSException {
		throw ILConnection.unsupported();
	}

	public TemporaryQueue createTemporaryQueue() throws JMSException {
		throw ILConnection.unsupported();
	}

	public TemporaryTopic createTemporaryTopic() throws JMSException {
		throw ILConnection.unsupported();
	}

	public void unsubscribe(String name) throws JMSException {
		throw ILConnection.unsupported();
	}
}
