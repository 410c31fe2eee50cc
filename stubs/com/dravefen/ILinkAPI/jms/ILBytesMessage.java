/*
 * Stand-in for the link server's JMS client (see README): a bytes message that travels to the
 * stand-in server ILServer and back as a serialized copy.
 */
package com.dravefen.ILinkAPI.jms;

import java.io.Serializable;
import java.util.Enumeration;

import javax.jms.BytesMessage;
import javax.jms.Destination;
import javax.jms.JMSException;

public class ILBytesMessage implements BytesMessage, Serializable {

	private static final long serialVersionUID = 1L;
	private String m_messageId = null;
	private String m_correlationId = null;
	private Destination m_replyTo = null;
	private long m_expiration = 0;
	private byte[] m_body = new byte[0];
	private int m_position = 0;

	public String getJMSMessageID() {
		return m_messageId;
	}

	public void setJMSMessageID(String id) {
		m_messageId = id;
	}

	public String getJMSCorrelationID() {
		return m_correlationId;
	}

	public void setJMSCorrelationID(String correlationId) {
		m_correlationId = correlationId;
	}

	public Destination getJMSReplyTo() {
		return m_replyTo;
	}

	public void setJMSReplyTo(Destination replyTo) {
		m_replyTo = replyTo;
	}

	/** The time in ms after which the message is not delivered; 0 never expires. */
	public long getJMSExpiration() {
		return m_expiration;
	}

	public void setJMSExpiration(long expiration) {
		m_expiration = expiration;
	}

	/**
	 * Gives the length at any time, where JMS throws MessageNotReadableException while the body is
	 * still write-only, before reset.
	 */
	public long getBodyLength() {
		return m_body.length;
	}

	/** Appends the bytes to the body. */
	public void writeBytes(byte[] value) {
		byte[] body = new byte[m_body.length + value.length];
		System.arraycopy(m_body, 0, body, 0, m_body.length);
		System.arraycopy(value, 0, body, m_body.length, value.length);
		m_body = body;
	}

	/** Reads from the current position; -1 when the body is read to its end. */
	public int readBytes(byte[] value) {
		if (m_position >= m_body.length) {
			return -1;
		}
		int n = Math.min(value.length, m_body.length - m_position);
		System.arraycopy(m_body, m_position, value, 0, n);
		m_position += n;
		return n;
	}

	/** Rewinds the body to its first byte. */
	public void reset() {
		// Only the position is rewound: unlike JMS, reset leaves the body writable, so writeBytes
		// still appends, and reading also works before any reset.
		m_position = 0;
	}

	/**
	 * From here on each method throws the JMSException of ILConnection.unsupported, where a JMS
	 * provider would get or set the header field, property or body value.
	 */
	public long getJMSTimestamp() throws JMSException {
		throw ILConnection.unsupported();
	}

	public void setJMSTimestamp(long timestamp) throws JMSException {
		throw ILConnection.unsupported();
	}

	public byte[] getJMSCorrelationIDAsBytes() throws JMSException {
		throw ILConnection.unsupported();
	}

	public void setJMSCorrelationIDAsBytes(byte[] correlationId) throws JMSException {
		throw ILConnection.unsupported();
	}

	public Destination getJMSDestination() throws JMSException {
		throw ILConnection.unsupported();
	}

	public void setJMSDestination(Destination destination) throws JMSException {
		throw ILConnection.unsupported();
	}

	public int getJMSDeliveryMode() throws JMSException {
		throw ILConnection.unsupported();
	}

	public void setJMSDeliveryMode(int deliveryMode) throws JMSException {
		throw ILConnection.unsupported();
	}

	public boolean getJMSRedelivered() throws JMSException {
		throw ILConnection.unsupported();
	}

	public void setJMSRedelivered(boolean redelivered) throws JMSException {
		throw ILConnection.unsupported();
	}

	public String getJMSType() throws JMSException {
		throw ILConnection.unsupported();
	}

	public void setJMSType(String type) throws JMSException {
		throw ILConnection.unsupported();
	}

	public int getJMSPriority() throws JMSException {
		throw ILConnection.unsupported();
	}

	public void setJMSPriority(int priority) throws JMSException {
		throw ILConnection.unsupported();
	}

	public void clearProperties() throws JMSException {
		throw ILConnection.unsupported();
	}

	public boolean propertyExists(String name) throws JMSException {
		throw ILConnection.unsupported();
	}

	public boolean getBooleanProperty(String name) throws JMSException {
		throw ILConnection.unsupported();
	}

	public byte getByteProperty(String name) throws JMSException {
		throw ILConnection.unsupported();
	}

	public short getShortProperty(String name) throws JMSException {
		throw ILConnection.unsupported();
	}

	public int getIntProperty(String name) throws JMSException {
		throw ILConnection.unsupported();
	}

	public long getLongProperty(String name) throws JMSException {
		throw ILConnection.unsupported();
	}

	public float getFloatProperty(String name) throws JMSException {
		throw ILConnection.unsupported();
	}

	public double getDoubleProperty(String name) throws JMSException {
		throw ILConnection.unsupported();
	}

	public String getStringProperty(String name) throws JMSException {
		throw ILConnection.unsupported();
	}

	public Object getObjectProperty(String name) throws JMSException {
		throw ILConnection.unsupported();
	}

	public Enumeration getPropertyNames() throws JMSException {
		throw ILConnection.unsupported();
	}

	public void setBooleanProperty(String name, boolean value) throws JMSException {
		throw ILConnection.unsupported();
	}

	public void setByteProperty(String name, byte value) throws JMSException {
		throw ILConnection.unsupported();
	}

	public void setShortProperty(String name, short value) throws JMSException {
		throw ILConnection.unsupported();
	}

	public void setIntProperty(String name, int value) throws JMSException {
		throw ILConnection.unsupported();
	}

	public void setLongProperty(String name, long value) throws JMSException {
		throw ILConnection.unsupported();
	}

	public void setFloatProperty(String name, float value) throws JMSException {
		throw ILConnection.unsupported();
	}

	public void setDoubleProperty(String name, double value) throws JMSException {
		throw ILConnection.unsupported();
	}

	public void setStringProperty(String name, String value) throws JMSException {
		throw ILConnection.unsupported();
	}

	public void setObjectProperty(String name, Object value) throws JMSException {
		throw ILConnection.unsupported();
	}

	public void acknowledge() throws JMSException {
		throw ILConnection.unsupported();
	}

	public void clearBody() throws JMSException {
		throw ILConnection.unsupported();
	}

	public boolean readBoolean() throws JMSException {
		throw ILConnection.unsupported();
	}

	public byte readByte() throws JMSException {
		throw ILConnection.unsupported();
	}

	public int readUnsignedByte() throws JMSException {
		throw ILConnection.unsupported();
	}

	public short readShort() throws JMSException {
		throw ILConnection.unsupported();
	}

	public int readUnsignedShort() throws JMSException {
		throw ILConnection.unsupported();
	}

	public char readChar() throws JMSException {
		throw ILConnection.unsupported();
	}

	public int readInt() throws JMSException {
		throw ILConnection.unsupported();
	}

	public long readLong() throws JMSException {
		throw ILConnection.unsupported();
	}

	public float readFloat() throws JMSException {
		throw ILConnection.unsupported();
	}

	public double readDouble() throws JMSException {
		throw ILConnection.unsupported();
	}

	public String readUTF() throws JMSException {
		throw ILConnection.unsupported();
	}

	public int readBytes(byte[] value, int length) throws JMSException {
		throw ILConnection.unsupported();
	}

	public void writeBoolean(boolean value) throws JMSException {
		throw ILConnection.unsupported();
	}

	public void writeByte(byte value) throws JMSException {
		throw ILConnection.unsupported();
	}

	public void writeShort(short value) throws JMSException {
		throw ILConnection.unsupported();
	}

	public void writeChar(char value) throws JMSException {
		throw ILConnection.unsupported();
	}

	public void writeInt(int value) throws JMSException {
		throw ILConnection.unsupported();
	}

	public void writeLong(long value) throws JMSException {
		throw ILConnection.unsupported();
	}

	public void writeFloat(float value) throws JMSException {
		throw ILConnection.unsupported();
	}

	public void writeDouble(double value) throws JMSException {
		throw ILConnection.unsupported();
	}

	public void writeUTF(String value) throws JMSException {
		throw ILConnection.unsupported();
	}

	public void writeBytes(byte[] value, int offset, int length) throws JMSException {
		throw ILConnection.unsupported();
	}

	public void writeObject(Object value) throws JMSException {
		throw ILConnection.unsupported();
	}
}
