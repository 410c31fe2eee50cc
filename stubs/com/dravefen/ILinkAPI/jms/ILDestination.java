/*
 * Stand-in for the link server's JMS client (see README): a named queue.
 */
package com.dravefen.ILinkAPI.jms;

import java.io.Serializable;

import javax.jms.Queue;

public class ILDestination implements Queue, Serializable {

	private static final long serialVersionUID = 1L;
	private String m_name;

	public ILDestination(String name) {
		m_name = name;
	}

	public String getQueueName() {
		return m_name;
	}

	public String toString() {
		return m_name;
	}
}
