/*
 * Stand-in for the link server's JMS client (see README): receives from one queue of the
 * stand-in server ILServer.
 */
package com.dravefen.ILinkAPI.jms;

import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.MessageConsumer;
import javax.jms.MessageListener;

public class ILMessageConsumer implements MessageConsumer {

	private ILSession m_session;
	private ILDestination m_queue;
	private String m_selector;
	private String m_field = null;
	private String m_value = null;

	/**
	 * The selector is null or one of JMSMessageID='...' and JMSCorrelationID='...', in which a
	 * doubled quote stands for one.
	 */
	ILMessageConsumer(ILSession session, ILDestination queue, String selector) throws JMSException {
		m_session = session;
		m_queue = queue;
		m_selector = selector;
		if (selector != null) {
			String text = selector.trim();
			int eq = text.indexOf('=');
			if (eq < 0 || text.length() < eq + 3 || text.charAt(eq + 1) != '\'' || !text.endsWith("'")) {
				throw new JMSException("Unsupported selector: " + selector);
			}
			m_field = text.substring(0, eq).trim();
			if (!m_field.equals("JMSMessageID") && !m_field.equals("JMSCorrelationID")) {
				throw new JMSException("Unsupported selector: " + selector);
			}
			m_value = text.substring(eq + 2, text.length() - 1).replace("''", "'");
		}
	}

	/** Waits up to timeout ms; 0 waits until a message comes. */
	public Message receive(long timeout) throws JMSException {
		if (!m_session.isStarted()) {
			return null;
		}
		ILBytesMessage message = (ILBytesMessage) m_session.call("receive", m_queue.getQueueName(),
				new String[] {m_field, m_value}, new Long(timeout));
		if (message != null) {
			message.reset();
		}
		return message;
	}

	public Message receive() throws JMSException {
		return receive(0);
	}

	public Message receiveNoWait() throws JMSException {
		return receive(-1);
	}

	public String getMessageSelector() {
		return m_selector;
	}

	public void close() {
	}

	public MessageListener getMessageListener() throws JMSException {
		throw ILConnection.unsupported();
	}

	public void setMessageListener(MessageListener listener) throws JMSException {
		throw ILConnection.unsupported();
	}
}
