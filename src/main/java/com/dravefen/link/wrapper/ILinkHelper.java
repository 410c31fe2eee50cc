package com.dravefen.link.wrapper;

import com.dravefen.mi.link.rfh2.RFH2Handler;
import com.dravefen.util.StringBundle;
import com.dravefen.util.UUID;
import com.dravefen.util.io.MIByteArrayInputStream;
import com.dravefen.util.io.MIByteArrayOutputStream;
import com.dravefen.util.xml.DOMWriter;

import java.io.IOException;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Properties;

import javax.jms.BytesMessage;
import javax.jms.Connection;
import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.MessageConsumer;
import javax.jms.MessageProducer;
import javax.jms.Queue;
import javax.jms.Session;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.xml.sax.SAXException;

/**
 *  MI Link Wrapper
 *  Queue송/수신을 위한 Wrapper Class
 *  주요 기능 : 
 *  	ITS DS 표준형식(RFH)의 MessageID/CorrelationId/사용자Data 설정 및 사용자Data 사용
 */


public class ILinkHelper
{
    private String m_strQMgrName=null;
    private String m_strHostName=null;
    /**
     * This helper's own client id, made by the constructor and changed only by setClientId.
     */
    private String m_clientId = "";
    private long m_longMsgTimeout=0;
    private Connection m_conn=null;    
    private Session m_session=null;
    private String messageID = null;    
    private static StringBundle sb = StringBundle.getBundle(ILinkHelper.class);
    TrackingMessage trkMsgObj = null;
    private boolean isConnected = false;
    private static final int WAIT_TIME_SHORT_SLICE = 1000;
    private static final int WAIT_TIME_LONG_SLICE = 2000;
    private String  ENCODING_VALUE ="UTF-8";
    // rfh2 header 정보 
    static int rfhheaer_size = 36;

    /**
     * The fixed first name-value folder written into every RFH2 header built here. It is 44 bytes
     * in a single-byte charset, and msd_len is its byte count, not its char count.
     */
    static String msd_data = "<mcd><Msd>Xml</Msd><Set/><Type/><Fmt/></mcd>";
    static byte[]  msd_buf = msd_data.getBytes();
    static int     msd_len = msd_buf.length;
    
    /**
     * 생성자 : Host 명을 설정하고 clientId를 생성한다
     * @param strHostName Host 명
     */


    public ILinkHelper(String strHostName)
    {
        this(strHostName, null, 0);
    }

    public ILinkHelper(String strHostName, long msgTimeout)
    {
        this(strHostName, null, msgTimeout);
    }

    /**
     * 생성자 : Host 명과 Queue Manager 명을 설정하고 clientId를 생성한다
     * @param strHostName Host 명 
     * @param strQManager Queue Manager 명
     */
    
    
    public ILinkHelper(String strHostName, String strQManager)
    {
        this(strHostName, strQManager, 0);
    }

    /**
     * 생성자 : Host 명, Queue Manager 명, 메시지 유효시간을 설정하고 clientId를 생성한다
     * @param strHostName    Host 명 
     * @param strQManager   Queue Manager 명
     * @param msgTimeout    메시지 유효시간 0=무한대
     */
    
    public ILinkHelper(String strHostName, String strQManager, long msgTimeout)
    {
        m_strHostName = strHostName;
        m_strQMgrName = strQManager;
        m_longMsgTimeout = msgTimeout;

        // clientId 설정

        try {
        	// Keeps only the last three digits of the millisecond clock, e.g. 1700000000123 gives
        	// "123" and a client id like "host-123", so at most 1000 distinct suffixes exist per
        	// host.
        	String stamp = Long.toString(System.currentTimeMillis());
        	stamp = stamp.substring(stamp.length()-3);
			m_clientId = InetAddress.getLocalHost().getHostName() + "-" +stamp ;
		} catch (UnknownHostException e) {
			// On failure the client id stays "".
			e.printStackTrace();
		}
    }
    
    /**
     * Wrapper version string return
     * @return
     */
    public String getVersion()
    {
        return Version.getVersion();
    }
    
    /**
     * Queue Manager client Id  return
     * @return
     */
    public String getClientId()
    {
        return m_clientId;
    }
    
    public void setClientId(String value)
    {
        m_clientId = value;
    }

    /**
     * 객체가 소유하는 Connection 및 Transacted Session을 가져와 Queue sending 준비를 완료한다.
     * <br>
     * 로직:
     * Queue Manager 명으로 Connection을 가져온다. <br>
     * Connection에서 Session을 생성한다.(트랜잭션OK) <br>
     */
    public void init() throws  JMSException, LinkWrapperException, ParserConfigurationException
    {
        // With no queue manager name nothing is opened, so commit, rollback and the message
        // builders later fail with 2001 from checkConnSession.
        if (m_strQMgrName != null)
        {
            LinkConnectionManager conn_manager = LinkConnectionManager.getInstance();
            m_conn = conn_manager.getConnection(m_strQMgrName); 
            if (m_conn == null)
            {
                throw new LinkWrapperException("[" + m_clientId + "] " +sb.getString(Integer.toString(ILinkHelperRC.ILRC_Q_CONNECTION_NOT_OBTAIN)) + " : " + m_strQMgrName,
                                          ILinkHelperRC.ILRC_Q_CONNECTION_NOT_OBTAIN);
            }
            try
            {
                // The client id is set before start and before any session is created, because JMS
                // only accepts a client id before other use of the connection.
                m_conn.setClientID(m_clientId);
                m_conn.start();         
                
                // Transacted session, so the acknowledge mode is ignored. Sends and receives on it
                // take effect only at commit().
                m_session = m_conn.createSession(true, Session.SESSION_TRANSACTED);
            }
            catch(JMSException e)
            {
                throw new LinkWrapperException("[" + m_clientId + "] " +sb.getString(Integer.toString(ILinkHelperRC.ILRC_Q_MGR_CANNOT_ESTABLISHED)) + " : " + m_strQMgrName,
                                         ILinkHelperRC.ILRC_Q_MGR_CANNOT_ESTABLISHED, e);
            }

            if (m_session == null)
            {
                throw new LinkWrapperException("[" + m_clientId + "] " +sb.getString(Integer.toString(ILinkHelperRC.ILRC_Q_SESSION_NOT_OBTAIN)) + " : " + m_strQMgrName,
                                          ILinkHelperRC.ILRC_Q_SESSION_NOT_OBTAIN);
            }
        }
    }
    
    /** JMS Session을 COMMIT한다*/
    public void commit() throws JMSException, LinkWrapperException
    {
            checkConnSession();
            m_session.commit();
    }
    
    /** JMS Session을 ROLLBACK한다*/
	public void rollback() throws JMSException, LinkWrapperException
	{
		checkConnSession();
		m_session.rollback();
	}
    
    /** JMS Session 종료*/
    public void release()
    {
        // Closing a transacted session discards uncommitted work, so call commit() first.
        try
        {
            if (m_session != null)
            {
                m_session.close();
                m_session = null;
            }
        }
        catch(JMSException e)
        {
            // The finally block still returns the connection to the manager. m_session stays
            // non-null when close fails.
            return;
        }
        finally
        {
            // Connection 사용을 해제한다.
            if (m_conn != null)
            {
                LinkConnectionManager.getInstance().freeConnection(m_strQMgrName, m_conn);
                m_conn = null;
            }
        }
    }
    
    /** UUID를 생성한다 (MessageId 예약어 생성)*/
	public String createUUID() 
	{
		// Also stored as the current messageID, so later messages reuse it until it is changed.
		messageID = "ILINKWRAPER"+UUID.next();
		return messageID;
	}
    
    /**
     * 마지막으로 생성 또는 설정된 MessageID를 리턴한다
     * @return
     */
    public String getMessageID()
    {
        return messageID;
    }
    
    /**
     * MessageID를 설정한다
     * @param strMessageID
     */
    public void setMessageID(String strMessageID)
    {
        messageID = strMessageID;
    }

    /**
     * HostID를 설정한다
     * @param hostId
     */
    public void setHostID(String hostId)
    {
        m_strHostName = hostId;
    }
    
    public long getDefaultMessageTimeout()
    {
        return m_longMsgTimeout;
    }
    
    public void setDefaultMessageTimeout(long msgTimeout)
    {
        m_longMsgTimeout = msgTimeout;
    }
    
    
    /**
     * 메시지를 생성한다
     * @param trkMsg : TrackingMessage object 
     * @param data : byte[] 데이타
     * @return 생성된 메시지 (BytesMessage)
     * @throws JMSException
     * @throws LinkWrapperException
     * @throws ParserConfigurationException
     * @throws UnsupportedEncodingException
     * <br>
     * 로직:<br>
     * Sending용 Message생성 <br>
     * 사용자의 데이터를 Byte배열(byte[])로 Message에 놓는다.<br>
     */	
    public BytesMessage createSenderDataMessage(TrackingMessage trkMsg, byte[] data) throws JMSException, 
                         LinkWrapperException, ParserConfigurationException, UnsupportedEncodingException, IOException 

    {
        checkConnSession();
        if(data==null)
        {
             throw new LinkWrapperException(
                 "[" + m_clientId + "] " +sb.getString(Integer.toString(ILinkHelperRC.ILRC_DATA_IS_NULL)),
                 ILinkHelperRC.ILRC_DATA_IS_NULL);
        }
        BytesMessage  message=null;
		byte[] usr_buf  = null;		
		int    usr_len  = 0;
		int    mTotal   = 0;
		int    nTotalSize =0;
		
		// A TrackingMessage with no document gives a header without the user name-value folder.
		Document doc = trkMsg.getTrackingDocument();
		if (doc != null)
		{
		    StringWriter sw = new StringWriter();
		    DOMWriter writer = new DOMWriter(sw);
		    writer.print(doc);
		    String s = sw.toString();
		    // Drops everything up to and including the first '>' of the DOMWriter output. If there
		    // is no '>', indexOf returns -1 and the whole string is kept.
		    int idx = s.indexOf('>');
		    s = s.substring(idx+1);
		    // The user folder is UTF-8 (ENCODING_VALUE), while msd_buf uses the platform default
		    // charset.
		    usr_buf  = s.getBytes(ENCODING_VALUE);		    
		    usr_len = usr_buf.length;
		}
        // rfh2 고정 header 36
		// namevalue 길이 4 + msd_len
		// namevalue 길이 4 + usr_len (사용자 데이터가 있는 경우)
     	
        nTotalSize=rfhheaer_size+4+msd_len;
        // Header size is 36 fixed + 4 + 44 = 84 with no user data. With a 100-byte user folder it
        // is 84 + 4 + 100 = 188.
        if (usr_len !=0) {
     	 nTotalSize = nTotalSize+4+usr_len ;
		}
        //real msgdata
     	mTotal = nTotalSize + data.length;

        // Capacity covers the header plus the payload, e.g. 188 + 1000 data bytes = 1188.
        MIByteArrayOutputStream mbis = new MIByteArrayOutputStream(mTotal );
        mbis.writeFixedString("RFH ", 4);
        mbis.writeInt(2);    // version
        // Header length only. The payload after it is not counted.
        mbis.writeInt(nTotalSize);  // header 전체 길이
        mbis.writeInt(273*2);  // encoding
        mbis.writeInt(-2);     // coded char set id
        mbis.writeFixedString("MQSTR   ", 8);
        mbis.writeInt(0);
        mbis.writeInt(1208);
        mbis.writeInt(msd_len);
        mbis.write(msd_buf);   //mcd header
        
        // Omitting this folder leaves one name-value pair, and getRfhUsrData returns null for such
        // messages.
        if (usr_len !=0){
           mbis.writeInt(usr_len );
           mbis.write(usr_buf); 
        }
        mbis.write(data);
        mbis.flush();
        mbis.close();

        message = m_session.createBytesMessage();

        String strMessageID = null;
        
        // messageID persists across calls and is overwritten by getMessage0 with the id of the
        // last received message. Without setMessageID or createUUID in between, outgoing messages
        // repeat that id.
        if(messageID != null && messageID.trim().length() != 0)
            strMessageID = messageID;
        else
            strMessageID = createUUID();
        
        // putMessage0 disables producer message-ID generation, so this explicit id is the one set
        // on the message.
        message.setJMSMessageID( strMessageID );
        //set stream
        message.writeBytes( mbis.toByteArray() );
        mbis = null;

        return message;
    }

    
    /**
     * Message객체를 생성한다.
     * @param data : 전송하고자 하는 사용자 데이터
     * @param tracking_prop : track 정보를 가지고 있는 Properties 객체 (null=tracking 정보 없음)
     * @param rcvMessage : 수신 메시지 객체
     * @return
     * 정상종료 : MessageID와 사용자 Data가 설정된 BytesMessage<br>
     * 비정상 종료  : LinkWrapperException, <br>
     * @exception LinkWrapperException 
     */   
    public BytesMessage createDataMessage(byte[] data, Properties tracking_prop, BytesMessage rcvMessage) throws LinkWrapperException, JMSException, 
                                          ParserConfigurationException, SAXException, IOException   
    {
        checkConnSession();
        if(data == null)
        {
            throw new LinkWrapperException(
                "[" + m_clientId + "] " +sb.getString(Integer.toString(ILinkHelperRC.ILRC_DATA_IS_NULL)),
                ILinkHelperRC.ILRC_DATA_IS_NULL);
        }
        // A fresh TrackingMessage per call. trkMsgObj is not used or changed here.
        TrackingMessage _MessageObject = new TrackingMessage(m_conn, m_session, m_strHostName,m_clientId);
        int usr_len = 0;
		byte[] usr_buf = null;
        // The caller's track properties go into the tracking message before the received
        // message's tracking is read.
        if (tracking_prop != null)
        {
            _MessageObject.properties.putAll(tracking_prop);
            Document doc = _MessageObject.getTrackerInfo(rcvMessage);
            StringWriter sw = new StringWriter();
            DOMWriter writer = new DOMWriter(sw);
            writer.print(doc);
            String s = sw.toString();
            int idx = s.indexOf('>');
            s = s.substring(idx+1);
            
            usr_buf  = s.getBytes(ENCODING_VALUE);		    
		    usr_len = usr_buf.length;
           
        }

        // rfh2 고정 header 36
		// namevalue 길이 4 + msd_len
		// namevalue 길이 4 + usr_len
		
        int nTotalSize=rfhheaer_size+4+msd_len+4+usr_len;
        // Sized for the header only, and the payload is written after it. When tracking_prop is
        // null no header is written and the body is just the raw data.
        MIByteArrayOutputStream mbis = new MIByteArrayOutputStream(nTotalSize);
        if (tracking_prop != null)
        {
            
            mbis.writeFixedString("RFH ", 4);
            mbis.writeInt(2);    // version
            mbis.writeInt(nTotalSize);  // header 전체 길이
            mbis.writeInt(273*2);  // encoding
            mbis.writeInt(-2);     // coded char set id
            mbis.writeFixedString("MQSTR   ", 8);
            mbis.writeInt(0);
            mbis.writeInt(1208);
            mbis.writeInt(msd_len);
            mbis.write(msd_buf);   //mcd header
            
            
           mbis.writeInt(usr_len );
           mbis.write(usr_buf);
        }
	    mbis.write(data);

         BytesMessage message = m_session.createBytesMessage();
         message.writeBytes(mbis.toByteArray());

        String strMessageID = "";
        
        if(messageID != null && messageID.trim().length() != 0)
            strMessageID = messageID;
        else
            strMessageID = createUUID();
        
        message.setJMSMessageID(strMessageID);
        mbis.close();
        mbis = null;
        return message;
    }
    
   
	/**
	 * Track Head(MCD header)와 Track Data를 만들기 위한 TrackingMessage Object를 생성한다.
	 * @return 생성한 TrackingMessage obect
     * @throws ParserConfigurationException 
	 */
	public TrackingMessage createTrackingMessage() throws ParserConfigurationException 
	{
	    // Replaces any previous tracking object held by this helper.
	    trkMsgObj = new TrackingMessage(m_conn, m_session, m_strHostName,m_clientId);
		return trkMsgObj;
	}

	/**
	 * 수신한 메시지로 부터 TrackingMessage object를 생성한다.
	 * @param message : 수신한 메시지
	 * @return TrackingMessage Object (null=tracking 정보 없음.)
	 */	 
    public TrackingMessage getTrackingMessage(BytesMessage message) throws JMSException, IOException, ParserConfigurationException, LinkWrapperException
    {
        TrackingMessage ret = null;
        // Rewinds the body so the RFH2 header is read from the start. getRfhUsrData reads the
        // whole body, so callers must reset again before reading it another way.
        message.reset();
        String usrData = getRfhUsrData(message);
        if (usrData != null)
        {
            ret = new TrackingMessage(usrData);
        }
        return ret;
    }  
    
    ///////////////////////////////////////////////////////////////
    // put message interface  
    ///////////////////////////////////////////////////////////////
    /** 
     * Queue에 메시지를 송신한다.<br>
     * Queue는 SessionTransacted<br>
     * Time Out<br>
     * Connection과 Session은 init()으로 가져온 것을 쓴다.<br>
     * @param strQName : 송신목표 QueueName
     * @param msg : 전송할 메시지
     * @param msgTimeout : 메시지 유효시간(ms) 0=무한대
     * @return 항상 true.
     * @exception JMSException : 전송오류  
     * @exception LinkWrapperException : JMSException 이외의 예외 발생시 
     * 
     */	
    public boolean putMessage(String strQName, Message msg, long msgTimeout) throws LinkWrapperException, JMSException	
	{
	    // Uses the init() session, so nothing is delivered until commit() is called on this
	    // helper.
	    return putMessage0(strQName, msg, msgTimeout, m_session);
	}  

	/** 
	 * Queue에 메시지를 송신한다.<br>
     * Queue는 SessionTransacted<br>
     * Time Out<br>
     * Connection과 Session은 init()으로 가져온 것을 쓴다.<br>
     * 메시지 유효시간은 default값을 쓴다<br>
     * @param strQName : 송신목표 QueueName
     * @param msg : 전송할 메시지
     * @return 항상 true.
     * @exception JMSException : 전송오류  
     * @exception LinkWrapperException : JMSException 이외의 예외 발생시 
	 * @see com.dravefen.link.wrapper
	 */	
	public boolean putMessage(String strQName, Message msg) throws LinkWrapperException, JMSException
	{
	    return putMessage(strQName, msg, getDefaultMessageTimeout());
	}  
	
	/** 
	 * Queue에 메시지를 송신한다.<br>
     * Queue는 SessionTransacted<br>
     * Time Out<br>
     * Connection과 Session은 mqname별로 새로 갖도록 한다.<br>
     * @param strQMgrName :  QueueManager 명
     * @param strQName : 송신목표 QueueName
     * @param msg : 전송할 메시지
     * @param messageTimeout : 메시지 유효시간(ms)  0=무한대
     * @return 항상 true.
     * @exception JMSException : 전송오류  
     * @exception LinkWrapperException : JMSException 이외의 예외 발생시 
	 * @see com.dravefen.link.wrapper
	 */	
	public boolean putMessage(String strQMgrName, String strQName, Message msg, long messageTimeout)  throws LinkWrapperException, JMSException
	{
		// One-shot send on a pooled connection with its own transacted session. It commits on
		// success, rolls back on JMSException, and always closes the session and frees the
		// connection.
		Connection conn = null;
		LinkConnectionManager conn_manager = LinkConnectionManager.getInstance();
		conn = conn_manager.getConnection(strQMgrName);
		if (conn == null)
		{
			throw new LinkWrapperException("[" + m_clientId + "] " +sb.getString(Integer.toString(ILinkHelperRC.ILRC_Q_CONNECTION_NOT_OBTAIN)),
										          ILinkHelperRC.ILRC_Q_CONNECTION_NOT_OBTAIN);
		}		
		Session session = null; 
        try {
            session = conn.createSession(true, Session.SESSION_TRANSACTED);
            if (session == null)
            {
                throw new LinkWrapperException("[" + m_clientId + "] " +sb.getString(Integer.toString(ILinkHelperRC.ILRC_Q_SESSION_NOT_OBTAIN)),
                                          ILinkHelperRC.ILRC_Q_SESSION_NOT_OBTAIN);
            }
            putMessage0(strQName, msg, messageTimeout, session);
            session.commit();
        }
        catch (JMSException e) {
            // A LinkWrapperException skips this rollback. The uncommitted session is still closed
            // in finally.
            try {
                if (session != null) {
                    session.rollback();
                }
            }
            catch (Exception e1)
            {
                e1.printStackTrace();               
            }
            throw e;
        }
        finally {
            try
            {
                if (session != null)
                {
                	session.close();
                    session = null;
                }
            }
            catch(JMSException e)
            {
                //ignore
            }		
            conn_manager.freeConnection(strQMgrName, conn);
        }
        return true;
	}
    
    public boolean putMessage(String strQMgrName, String strQName, Message msg) throws LinkWrapperException, JMSException
    {
        return putMessage(strQMgrName, strQName, msg, getDefaultMessageTimeout());
    }
     
    private boolean putMessage0(String strQName, Message msg, long msgTimeout, Session session) throws LinkWrapperException, JMSException
    {
        MessageProducer sender = null;
        try
        {
        	Queue targetQ = null;
            targetQ = createQueueInternal(session, strQName);
            sender = session.createProducer(targetQ);
            
            // Keeps the JMSMessageID set by the create*Message methods instead of a
            // provider-generated one.
            sender.setDisableMessageID(true);
            // 0 means no expiry.
            sender.setTimeToLive(msgTimeout);

            sender.send(msg);
        }
        finally {
            try
            {
                if (sender != null)
                {
                    sender.close();
                    sender = null;
                }
            }
            catch(JMSException e)
            {
                //ignore
            }
        }
        return true;
    }
    ///////////////////////////////////////////////////////////////
    // get message interface  
    ///////////////////////////////////////////////////////////////
    /**
     * Queue에서 메시지를 수신한다.<br>
     * time out : o설정된 시간동안만 메시지 대기  o MessageID를 지정한  받길원하는 메시지 
     * @param strQName : 수신 QueueName
     * @param lWaitingTime
     * @param strMessageID : MessageID 
     * @return 수신한 메시지 object
     * @exception LinkWrapperException 
     * @exception IOException
     * @exception JMSException
     * <br>
     * 로직:
     * QManager명 = null, QueueName지정 <br>
     */	   
	public BytesMessage getMessage(String strQName, long lWaitingTime, String strMessageID)	throws LinkWrapperException, IOException, JMSException 
	{
	    return getMessage0(strQName, lWaitingTime, strMessageID, null, m_session);
	}

	/**
	 * Uses the init() session, so the receive is consumed only when commit() is called.
	 */
	public BytesMessage getCorrelationMessage(String queueName, long waitTime,  String correlationID) throws LinkWrapperException, IOException, JMSException 
	{
	    return getMessage0(queueName, waitTime, null, correlationID, m_session);
	}

	public BytesMessage getMessage(String strQMgrName, String strQName, long lWaitingTime, String strMessageID)	throws LinkWrapperException, IOException, JMSException 
	{
		Connection conn = null;
		LinkConnectionManager conn_manager = LinkConnectionManager.getInstance();
		conn = conn_manager.getConnection(strQMgrName);
		if (conn == null)
		{
			throw new LinkWrapperException("[" + m_clientId + "] " +sb.getString(Integer.toString(ILinkHelperRC.ILRC_Q_CONNECTION_NOT_OBTAIN)),
										          ILinkHelperRC.ILRC_Q_CONNECTION_NOT_OBTAIN);
		}
		Session session = null;         
		try 
		{
			session = conn.createSession(true, Session.SESSION_TRANSACTED);
			if (session == null)
			{
				throw new LinkWrapperException("[" + m_clientId + "] " +sb.getString(Integer.toString(ILinkHelperRC.ILRC_Q_SESSION_NOT_OBTAIN)),
										          ILinkHelperRC.ILRC_Q_SESSION_NOT_OBTAIN);
			}
			// The receive is committed only here. On JMSException it is rolled back, and the
			// message can be received again.
			BytesMessage msg = getMessage0(strQName, lWaitingTime, strMessageID, null, session);
			session.commit();
			return msg;
		}
        catch (JMSException e) 
		{
            try 
            {
                if (session != null) 
					session.rollback();
            }
            catch (Exception ex) 
			{               
            }
            throw e;
        }				
		finally 
		{
            try
            {
                if (session != null)
                {
                	session.close();
                    session = null;
                }
            }
            catch(JMSException e)
            {
                //ignore
            }		
			conn_manager.freeConnection(strQMgrName, conn);
		}//end try/catch/finally
	}
	private BytesMessage getMessage0(String strQName, long lWaitingTime, String strMessageID, String correlationID, Session session)
		throws LinkWrapperException, IOException, JMSException 
	{
		Message msg = null;
		MessageConsumer receiver = null;
		String noId = " (MessageID=NULL)";
		try {
			Queue targetQ = null;
			targetQ = createQueueInternal(session, strQName);

			// selector 문자열 리터럴 안의 따옴표는 두 번 써서 escape 한다
			if(strMessageID != null)
			{
					receiver = session.createConsumer(targetQ, "JMSMessageID='"+strMessageID.trim().replace("'", "''")+"'");
			}
			else if(correlationID != null) {
				receiver = session.createConsumer(targetQ, "JMSCorrelationID='"+correlationID.trim().replace("'", "''")+"'");
			}
			else
			{
				receiver = session.createConsumer(targetQ);
			}
			msg = getMessageInternal(lWaitingTime, receiver);
			if(msg == null)
			{
				String idInfo = (strMessageID != null) ? (" (MessageID="+strMessageID.trim()+")"):noId;
				idInfo = (correlationID != null) ? (" (CorrelationID="+correlationID.trim()+")"):idInfo;
				String errmsg = "[" + m_clientId + "] " +sb.getString(Integer.toString(ILinkHelperRC.ILRC_WAIT_TIME_OUT)) + idInfo;
				int errcode = ILinkHelperRC.ILRC_WAIT_TIME_OUT;
				// Error code follows the wait mode: 2301 for negative (wait until interrupted),
				// 2302 for zero (no wait), 2300 for a positive timeout that ran out.
				if (lWaitingTime < 0)
				{
			    	errmsg = "[" + m_clientId + "] " +sb.getString(Integer.toString(ILinkHelperRC.ILRC_CANCEL_MSG_WAIT)) + idInfo;
					errcode = ILinkHelperRC.ILRC_CANCEL_MSG_WAIT;
				} 
				else if (lWaitingTime==0)
				{
			    	errmsg = "[" + m_clientId + "] " +sb.getString(Integer.toString(ILinkHelperRC.ILRC_GET_FAIL_NOWAIT)) + idInfo;
					errcode = ILinkHelperRC.ILRC_GET_FAIL_NOWAIT;
				}
				throw new LinkWrapperException(errmsg, errcode);
			}		
			// Stored so that later sends from this helper reuse the received id, see
			// createSenderDataMessage.
			messageID = msg.getJMSMessageID();            
		} catch (JMSException ex) {
			String idInfo = (strMessageID != null) ? (" (MessageID="+strMessageID.trim()+")"):noId;
			idInfo = (correlationID != null) ? (" (CorrelationID="+correlationID.trim()+")"):idInfo;
			// Recognised broken connections become 2003. Other JMS failures propagate unchanged.
			if (isDisconnect(ex))
			{
				throw new LinkWrapperException("[" + m_clientId + "] " +sb.getString(Integer.toString(ILinkHelperRC.ILRC_Q_SESSION_NOT_OBTAIN)) + idInfo, ILinkHelperRC.ILRC_Q_SESSION_NOT_OBTAIN, ex);
			} 
			else
			{
				throw ex;
			}
		} finally {
			try {
				if (receiver != null) {
					receiver.close();
					receiver = null;
				}
			} catch (JMSException e) {
				//ignore
			}
		}
		// Only BytesMessage is expected. Any other message type fails with ClassCastException.
		return (BytesMessage)msg;
	}  

	/**
	 * BytesMessage에 실린 데이터를 byte배열(byte[])로 리턴한다.
	 * @param message : 데이터를 가져올 BytesMessage
	 * @return byte[] : 해당 메시지의 mcd header 다음에 있는 사용자 데이터.
	 * @exception JMSException
	 * @exception IOException
	 */			
	public byte[] getUserData(BytesMessage message) throws IOException, JMSException
  {
        return getByteData(message);
  }
  

    public String getData(BytesMessage message) throws JMSException, IOException {
        // Reads from the current body position. On a message whose body has already been read,
        // reset() must be called first.
        int len =  (int) message.getBodyLength();
        byte[] data = new byte[len];
        message.readBytes(data);
        MIByteArrayInputStream mbis = new MIByteArrayInputStream(data);
         RFH2Handler         handler = new RFH2Handler();
         handler.setData(data);
         mbis.close();
         mbis=null;
         return handler.getData();
    }

    
    /**
     * BytesMessage에 실린 데이타를 byte배열(byte[])로 리턴한다.
     * @param message : 데이터를 가져올 BytesMessage
     * @return byte[] : 해당 메시지의 mcd header 다음에 있는 사용자 데이터.
     * @exception JMSException
     * @exception IOException
     */             
    public byte[] getByteData(BytesMessage message) throws JMSException, IOException {
        int len =  (int) message.getBodyLength();
        byte[] data = new byte[len];
        message.readBytes(data);
         MIByteArrayInputStream mbis = new MIByteArrayInputStream(data);
         RFH2Handler         handler = new RFH2Handler();
         handler.setData(data);
         mbis.close();
         mbis=null;
         return handler.getByteData();
    }
    
    /**
     * BytesMessage에 실린 MCD header의 사용자 정의 부분을 String으로 리턴한다.
     * @param message : 데이터를 가져올 BytesMessage
     * @return   
     * 해당 메시지의 mcd header 다음에 있는 사용자 데이터 or null. (trackermessage에서 create한 메시지인지 구분하는데 사용)
     * @exception JMSException
     * @exception IOException
     */
    public String getRfhUsrData(BytesMessage message) throws JMSException, IOException {
    	int len =  (int) message.getBodyLength();
        byte[] data = new byte[len];
        message.readBytes(data);
        MIByteArrayInputStream mbis = new MIByteArrayInputStream(data);
        RFH2Handler handler = new RFH2Handler();
        handler.setData(data);
        mbis.close();
        mbis=null;
        // Exactly two folders (the mcd folder and the user folder) mark a message built with
        // tracking data. Index 1 is the user folder.
        if(handler.getNameValueCount()!=2)
            return null;
        String ret =  handler.getNameValue(1);
        return ret;
            
    }

    /**
     * BytesMessage에 실린 RFH2Handler를 리턴한다.
     * @param message : 데이터를 가져올 BytesMessage
     * @return 사용자 데이터를 파싱되있는 RFH2Handler
     * @exception JMSException
     * @exception IOException
     */             
    public RFH2Handler getRFH2Handler(BytesMessage message) throws JMSException, IOException {
    	int len =  (int) message.getBodyLength();
    	byte[] data = new byte[len];
        message.readBytes(data);
        MIByteArrayInputStream mbis = new MIByteArrayInputStream(data);
        RFH2Handler         handler = new RFH2Handler();
        handler.setData(data);
        mbis.close();
        mbis=null;
        return handler;
            
    } 

    private void checkConnSession() throws LinkWrapperException
	{
        // Both the connection and the session come from init(). release() nulls them, so use after
        // release fails here with 2001.
        if ((m_conn == null) || (m_session == null))
        {
            throw new LinkWrapperException("[" + m_clientId + "] " +sb.getString(Integer.toString(ILinkHelperRC.ILRC_Q_MGR_CANNOT_ESTABLISHED)) + " : " + m_strQMgrName,
                                      ILinkHelperRC.ILRC_Q_MGR_CANNOT_ESTABLISHED);
        }
	}
	
	private Message getMessageInternal(long lWaitingTime, MessageConsumer receiver) throws IOException, JMSException
	{
        Message msg = null;
        
		// Negative wait polls in 3-second receives until a message arrives or the thread is
		// interrupted. The interrupt flag is checked but not cleared.
		if (lWaitingTime < 0)
		{
		    do {
		        msg = receiver.receive(3000);
		    } while (msg == null && Thread.currentThread().isInterrupted() == false);
		}
		else
		{
		    // 대기시간에 따라 한 번의 receive 대기 단위를 정한다
		    int recevieWaitTime = WAIT_TIME_LONG_SLICE;
		    // Slice is 1000 ms for waits under 2000 ms, otherwise 2000 ms. The total can overrun
		    // by up to one slice, e.g. 1500 ms may take about 2400 ms and 5000 ms about 6000 ms.
		    if (lWaitingTime < WAIT_TIME_LONG_SLICE)
		        recevieWaitTime = WAIT_TIME_SHORT_SLICE;
		    
		    long startTime = System.currentTimeMillis();
		    
		    do {
			      // A zero wait makes a single receiveNoWait call, because elapsed time < 0 is
			      // false and the loop ends after one pass.
			      if (lWaitingTime == 0)
	                    msg = (BytesMessage)receiver.receiveNoWait();
	    		      else
	    		          msg = (BytesMessage)receiver.receive(recevieWaitTime);
		    } while (Thread.currentThread().isInterrupted() == false && msg == null && (System.currentTimeMillis() - startTime) < lWaitingTime);
		}
		return msg;
	}
    
    private Queue createQueueInternal(Session session, String strQName) throws LinkWrapperException
    {
        if(session == null)
            throw new LinkWrapperException("[" + m_clientId + "] " +sb.getString(Integer.toString(ILinkHelperRC.ILRC_Q_SESSION_NOT_OBTAIN)),
                                            ILinkHelperRC.ILRC_Q_SESSION_NOT_OBTAIN);
        Queue targetQ = null;
        try
        {
            targetQ = session.createQueue(strQName);
        }
        catch(JMSException ex)
        {
            // The disconnect case drops the cause. Other failures keep it and report the queue
            // name under 2100.
            if (isDisconnect(ex))
                throw new LinkWrapperException("[" + m_clientId + "] " +sb.getString(Integer.toString(ILinkHelperRC.ILRC_Q_SESSION_NOT_OBTAIN)),
                                            ILinkHelperRC.ILRC_Q_SESSION_NOT_OBTAIN);
            else
                throw new LinkWrapperException("[" + m_clientId + "] " +sb.getString(Integer.toString(ILinkHelperRC.ILRC_Q_NOT_FOUND))+ " : " + strQName,
                                            ILinkHelperRC.ILRC_Q_NOT_FOUND, ex);
        }
        if(targetQ == null)
            throw new LinkWrapperException("[" + m_clientId + "] " +sb.getString(Integer.toString(ILinkHelperRC.ILRC_Q_NOT_FOUND)) + " : " + strQName,
                                            ILinkHelperRC.ILRC_Q_NOT_FOUND);
        
        return targetQ;
    }
	private boolean isDisconnect(JMSException ex)
	{
	    // Matches the provider's exception text, exactly for the first phrase and by prefix for
	    // the others. Any other wording counts as a normal error.
	    if (ex == null || ex.getMessage() == null)
	        return false;
	    
	    
	    String msg = ex.getMessage();
	    if ("Connection is broken.".equals(msg)
	            || msg.startsWith("Check the connection with the server") // 상호 연결 오류
	            || msg.startsWith("Cannot receive data:Connection reset by peer") // IO Exception
	            )
	        return true;
	    
	    return false;
	}
    
    public String toString()
    {
        // The client id is left out.
        StringBuffer buffer = new StringBuffer();
        buffer.append("ILinkHelper[");
        buffer.append("version = ").append(getVersion());
        buffer.append(", m_strQMgrName = ").append(m_strQMgrName);
        buffer.append(", m_strHostName = ").append(m_strHostName);
        buffer.append(", m_longMsgTimeout = ").append(m_longMsgTimeout);
        buffer.append("]");
        return buffer.toString();
    }
    
}
