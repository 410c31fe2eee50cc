package com.dravefen.link.wrapper;

import com.dravefen.util.StringBundle;
import com.dravefen.util.StringUtils;
import com.dravefen.util.UUID;
import com.dravefen.util.io.MIByteArrayInputStream;
import com.dravefen.util.io.MIByteArrayOutputStream;
import com.dravefen.util.xml.DOMWriter;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.util.Calendar;
import java.util.Hashtable;
import java.util.Properties;

import javax.jms.BytesMessage;
import javax.jms.Connection;
import javax.jms.JMSException;
import javax.jms.Session;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.FactoryConfigurationError;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * 메시지의 tracking data를 생성한다.
 *  
 */
public class TrackingMessage	{

	Connection m_conn = null;	
	Session m_session = null;
	String m_host = "";
	/**
	 * Holds every tracking value under "section.element" keys such as interface_info.group_id. The
	 * getXxxInfo builders read only from here, except for data_key_info.
	 */
	Properties properties = null;
	/**
	 * The last document built by a create method. getTrackingDocument returns it when it is set.
	 */
	Document doc = null;  
	private int rec_size = 0;
	/**
	 * Holds the data_key_info content: "status", "error_code", "error_message" and numbered
	 * key_name_N/key_value_N pairs. rec_size is the highest N used so far.
	 */
	private Hashtable record = new Hashtable();
	private static final String ENCODING_VALUE = "UTF-8";
	private int m_count = 0;
	private String m_clientId = "";
	
	private static StringBundle sb = StringBundle.getBundle(TrackingMessage.class);
	DocumentBuilder m_db = null;
	
	// for generating sequence, value range is 0~999
	private static int seq = 0;
    private	static final String XML_HEADER = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>";
    	
	/**
	 * Wrapper에서 사용할 기본 생성자
	 * @throws ParserConfigurationException 
	 */
	protected TrackingMessage() throws ParserConfigurationException {
		m_db = createDocumentBuilder();           
		properties = new Properties();
	}
	
	/**
	 * 수신한 메시지를 파싱하여 프로퍼티에 저장해 둔다.
	 * @param usr
	 * @throws LinkWrapperException
	 */
	protected TrackingMessage(String usr) throws LinkWrapperException {
		
		properties = new Properties();
		
		try {
			
			m_db = createDocumentBuilder();           
			
			// The received text arrives without a declaration, so XML_HEADER is prepended. The
			// text is encoded as UTF-8 to match what that header declares.
			usr = new StringBuffer().append(XML_HEADER).append(usr.trim()).toString();
			ByteArrayInputStream is = new ByteArrayInputStream(usr.getBytes(ENCODING_VALUE));	
			
			Document doc = m_db.parse(is);
			
			Node tempNode = ILinkHelperUtil.getNode(doc.getDocumentElement(), "mte_info");
			
			// A message without mte_info fails with code 2701 before any property is stored.
			assertNotNull(tempNode, "mte_info");
			Element mteInfoEl = (Element)tempNode;

			Element tempEl = null;
			
			// mte_info ( usr 태그 내 )
			NodeList mteInfochildNodes = mteInfoEl.getChildNodes();
			
			for(int i=0; i < mteInfochildNodes.getLength(); i++){
				tempNode = mteInfochildNodes.item(i); 

				if(tempNode.getNodeType() == Node.ELEMENT_NODE){
					tempEl = (Element)tempNode;
					
					String prefix = tempNode.getNodeName();
					

					// interface_info, process_info, host_info, status_info, sender_info, reciever_info, data_info
					if(!"data_key_info".equals(tempNode.getNodeName())){
						// Each child element becomes a "section.element" key, such as
						// status_info.status, which is the naming the getXxxInfo builders read
						// back. This is the only place in this class that can fill
						// host_info.process_id.
						assignProperties(tempEl, properties, prefix);
					}
				}
			}
		} catch (SAXException e) {
				throw new LinkWrapperException(
					new StringBuffer("[").append(m_clientId).append("] ").append(sb.getString(Integer.toString(ILinkHelperRC.ILRC_TRK_DATA_NOT_OBTAIN)))
					.append(" parsing error ").append(e.getMessage()).toString(), ILinkHelperRC.ILRC_TRK_DATA_NOT_OBTAIN, e);
		} catch (IOException e) {
				throw new LinkWrapperException(
						new StringBuffer("[").append(m_clientId).append("] ").append(sb.getString(Integer.toString(ILinkHelperRC.ILRC_TRK_DATA_NOT_OBTAIN)))
						.append(" parsing error ").append(e.getMessage()).toString(), ILinkHelperRC.ILRC_TRK_DATA_NOT_OBTAIN, e);
		} catch (ParserConfigurationException e) {
				throw new LinkWrapperException(
						new StringBuffer("[").append(m_clientId).append("] ").append(sb.getString(Integer.toString(ILinkHelperRC.ILRC_TRK_DATA_NOT_OBTAIN)))
						.append(" parsing error ").append(e.getMessage()).toString(), ILinkHelperRC.ILRC_TRK_DATA_NOT_OBTAIN, e);
		} catch (FactoryConfigurationError e) {
				// FactoryConfigurationError is an Error, not an exception. It is wrapped here the
				// same way as the checked parsing failures, with code 2701.
				throw new LinkWrapperException(
						new StringBuffer("[").append(m_clientId).append("] ").append(sb.getString(Integer.toString(ILinkHelperRC.ILRC_TRK_DATA_NOT_OBTAIN)))
						.append(" parsing error ").append(e.getMessage()).toString(), ILinkHelperRC.ILRC_TRK_DATA_NOT_OBTAIN, e);
		} 
		
	}
	
	
	/**
	 * Sender 메시지 생성용 생성자
	 * @param conn
	 * @param session
	 * @param m_strHostName
	 * @throws ParserConfigurationException 
	 */
	public TrackingMessage(Connection conn, Session session, String m_strHostName, String m_clientId) throws ParserConfigurationException {
		m_conn = conn;
		m_session = session;		
		m_db = createDocumentBuilder();           
		properties = new Properties();
		
		setHostInfo(m_strHostName);
		
		// properties was just created and setHostInfo adds only the host keys, so this always
		// stores "1". setDataInfo can overwrite it later.
		if(properties.getProperty("data_info.record_cnt") == null || properties.getProperty("data_info.record_cnt").equals("")){
			properties.setProperty("data_info.record_cnt", "1");
		}
		this.m_clientId = m_clientId;
	}	

	/**
	 * 수신 데이터 파싱용 DocumentBuilder를 생성한다.
	 * DOCTYPE 선언(외부 엔티티)은 허용하지 않는다.
	 */
	private static DocumentBuilder createDocumentBuilder() throws ParserConfigurationException {
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		// This Apache parser feature rejects any DOCTYPE. A parser that does not recognize the
		// feature makes setFeature throw ParserConfigurationException, so construction fails
		// rather than parsing with DOCTYPE allowed.
		dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
		dbf.setExpandEntityReferences(false);
		return dbf.newDocumentBuilder();
	}

	/**
	 * Sender에서 메시지 생성시 사용하는 create 메소드
	 * 입력받은 properties로 tracking을 생성하여 메시지에 추가함
	 * @return
	 * @throws javax.jms.JMSException
	 * @throws LinkWrapperException
	 * @throws ParserConfigurationException
	 * @throws IOException 	 
	 */
	public BytesMessage createSenderTrackingMessage(Properties tracking_prop) throws javax.jms.JMSException, LinkWrapperException, ParserConfigurationException, IOException {			

		int mqmd_size = 0;
		int msd_len = 0;
		byte[] msd_buf = null;
		int usr_len = 0;
		byte[] usr_buf = null;

		if (tracking_prop != null){

			mqmd_size = 36;
			String msd_data = "<mcd><Msd>xml</Msd><Set/><Type/><Fmt/></mcd>";
			msd_buf = msd_data.getBytes();
			msd_len = msd_buf.length;

			// getSenderTrackerInfo writes date, time and counts into tracking_prop itself, so the
			// caller's Properties object is changed. The result is kept in doc for
			// getTrackingDocument.
			doc = getSenderTrackerInfo(tracking_prop);
			StringWriter sw = new StringWriter();
			DOMWriter writer = new DOMWriter(sw);
			writer.print(doc);
			String s = sw.toString();
			
			// Cuts off everything up to and including the first '>' so that the stored folder
			// holds no XML declaration. The reading side, convertByteToDocument and the String
			// constructor, adds XML_HEADER back before parsing.
			int idx = s.indexOf('>');
			s = s.substring(idx+1);
			
			usr_buf = s.getBytes(ENCODING_VALUE);
			usr_len = usr_buf.length;

		}

		// The body is a 36-byte fixed RFH part (4+4+4+4+4+8+4+4 bytes for StrucId through
		// NameValueCCSID), then a 4-byte length and the mcd folder, then a 4-byte length and the
		// usr folder. With the 44-byte msd_data and a 300-byte usr folder, StrucLength is
		// 36+4+44+4+300 = 388. With a null tracking_prop every size stays 0 and none of the header
		// below is written.
		int nTotalSize = mqmd_size + 4 + msd_len + 4 + usr_len;

		MIByteArrayOutputStream mbis = new MIByteArrayOutputStream(nTotalSize);

		if (tracking_prop != null){
			// The write order below must match what getTrackingData reads back. It skips 36 bytes,
			// reads the mcd length, skips that many bytes, then reads the usr length and the usr
			// folder.
			mbis.writeFixedString("RFH ",4);
			mbis.writeInt(2); //Version
			mbis.writeInt(nTotalSize); //StrucLength
			mbis.writeInt(546); //Encoding
			mbis.writeInt(-2); //CodedCharSetId
			mbis.writeFixedString("MQSTR   ",8); //Format
			mbis.writeInt(0); //Flags
			mbis.writeInt(1208); //NameValueCCSID
			mbis.writeInt(msd_len);
			mbis.write(msd_buf);
			mbis.writeInt(usr_len);  
			mbis.write(usr_buf);
			mbis.flush();
			mbis.close();
		}

		// m_session is only set by the four-argument constructor. Instances made by the other
		// constructors cannot create messages.
		BytesMessage message = m_session.createBytesMessage();
		message.writeBytes(mbis.toByteArray());

		String strMessageID = createUUID();
		message.setJMSMessageID(strMessageID);			

		mbis = null;

		return message;
	}

	/**************************************************************
	 * Sender에서 메시지 생성시 사용하는 create 메소드
	 * send 성 메시지에 사용
	 * Properties 로부터 tracking data 를 생성하여 hooking tracking을 생성하여 메시지에 추가함
	 * @return
	 * @throws JMSException
	 * @throws LinkWrapperException
	 * @throws ParserConfigurationException
	 */
	public BytesMessage createSenderTrackingMessage() throws javax.jms.JMSException, LinkWrapperException, ParserConfigurationException, IOException {			

		int mqmd_size = 0;
		int msd_len = 0;
		byte[] msd_buf = null;
		int usr_len = 0;
		byte[] usr_buf = null;
		String s = "";
		
		if (properties != null){

			mqmd_size = 36;
			String msd_data = "<mcd><Msd>xml</Msd><Set/><Type/><Fmt/></mcd>";
			msd_buf = msd_data.getBytes();
			msd_len = msd_buf.length;

			// Once interface_info.time is set, by setInterfaceDateTime or from a received message,
			// getTrackerInfo keeps the stored interface date and time. Otherwise
			// getSenderTrackerInfo stamps the current time and resets the counts. In the first
			// case interface_info.date must also be set, or getInterfaceInfo throws 2603.
			if((properties.getProperty("interface_info.time") != null && !properties.getProperty("interface_info.time").equals("")))
				doc = getTrackerInfo(properties);
			else
				doc = getSenderTrackerInfo(properties);
			
			StringWriter sw = new StringWriter();
			DOMWriter writer = new DOMWriter(sw);
			writer.print(doc);
			s = sw.toString();

			int idx = s.indexOf('>');
			s = s.substring(idx+1);

			usr_buf = s.getBytes(ENCODING_VALUE);
			usr_len = usr_buf.length;

		}

		int nTotalSize = mqmd_size + 4 + msd_len + 4 + usr_len;
		
		MIByteArrayOutputStream mbis = new MIByteArrayOutputStream(nTotalSize);

		if (properties != null){
			mbis.writeFixedString("RFH ",4);
			mbis.writeInt(2); //Version
			mbis.writeInt(nTotalSize); //StrucLength
			mbis.writeInt(546); //Encoding
			mbis.writeInt(-2); //CodedCharSetId
			mbis.writeFixedString("MQSTR   ",8); //Format
			mbis.writeInt(0); //Flags
			mbis.writeInt(1208); //NameValueCCSID
			mbis.writeInt(msd_len);
			mbis.write(msd_buf);
			mbis.writeInt(usr_len);  
			mbis.write(usr_buf);
			mbis.flush();
			mbis.close();
		}

		BytesMessage message = m_session.createBytesMessage();
		message.writeBytes(mbis.toByteArray());

		String strMessageID = createUUID();
		message.setJMSMessageID(strMessageID);			

		mbis = null;

		return message;
	}
	
	/**
	 * Intermediate에서 사용하는 메소드
	 * rcvMessage에서 tracking 정보를 가져와서 새로운 메시지를 만든다.
	 * 
	 * @param rcvMessage
	 * @return body에 tracking data가 추가된 BytesMessage
	 * @throws LinkWrapperException
	 * @throws javax.jms.JMSException
	 * @throws ParserConfigurationException
	 * @throws SAXException
	 * @throws IOException
	 */
	public BytesMessage createTrackingMessage(BytesMessage rcvMessage) throws LinkWrapperException, javax.jms.JMSException, ParserConfigurationException, SAXException, IOException {
	
		int mqmd_size = 0;
		int msd_len = 0;
		byte[] msd_buf = null;
		int usr_len = 0;
		byte[] usr_buf = null;
		
		if (properties != null){      

			mqmd_size = 36;
			String msd_data = "<mcd><Msd>xml</Msd><Set/><Type/><Fmt/></mcd>";
			msd_buf = msd_data.getBytes();
			
			msd_len = msd_buf.length;			
			
			Document doc = getTrackerInfo(rcvMessage);
			// getTrackerInfo returns null only when getTrackingData does.
			if(doc != null){
				StringWriter sw = new StringWriter();
				DOMWriter writer = new DOMWriter(sw);
				writer.print(doc);
				String s = sw.toString();
				
				int idx = s.indexOf('>');
				s = s.substring(idx+1);
                
				usr_buf = s.getBytes(ENCODING_VALUE);
				usr_len = usr_buf.length;
			}
		}

		// RFH Header size + msd size + tracker size
		int nTotalSize = mqmd_size + 4 + msd_len + 4 + usr_len;
		
		MIByteArrayOutputStream mbis = new MIByteArrayOutputStream(nTotalSize);

		if (properties != null){			
			mbis.writeFixedString("RFH ",4);//StrucId
			mbis.writeInt(2); //Version
			mbis.writeInt(nTotalSize); //StrucLength
			mbis.writeInt(546); //Encoding
			mbis.writeInt(-2); //CodedCharSetId
			mbis.writeFixedString("MQSTR   ",8); //Format
			mbis.writeInt(0); //Flags
			mbis.writeInt(1208); //NameValueCCSID
			mbis.writeInt(msd_len);
			mbis.write(msd_buf);
			// When no usr document was built, the usr length word and bytes are left out entirely,
			// and the body ends after the mcd folder.
			if(usr_len > 0){
				mbis.writeInt(usr_len);  //사용자 정의 tracking영역 저장
				mbis.write(usr_buf);
			}			
		}

		BytesMessage message = m_session.createBytesMessage();
		message.writeBytes(mbis.toByteArray());

		String strMessageID = createUUID();
		message.setJMSMessageID(strMessageID);
			
		mbis.close();
		
		mbis = null;
		
		return message;
	}
	
	/* 
	 * Sender에서 설정된 properties 정보를 이용해서 tracking 정보를 구성하는 메소드
	 * 1. interface 정보
	 * 2. process_info 정보
	 * 3. host_info 정보
	 * 4. status_info 정보
	 * 5. sender_info 정보
	 * 6. receiver_info 정보
	 * 7. data_info 정보
	 * 8. data_key_info 정보
	 */
	/*
	 * properties정보
	 * 1. 로컬에서 등록된 global_id --> interface_info.global_id  
	 * 2. 로컬에서 등록된 group_id --> interface_info.group_id 
	 * 3. 로컬에서 등록된 intf_id --> interface_info.intf_id 
	 * 4. 로컬에서 등록된 host_name --> host_name 
	 * 5. 로컬에서 등록된 process_id --> process_info.process_id 
	 * 6. date, time : 시스템 정보 Calendar.getInstance() --> interface_info.date, interface_info.time
	 */
	protected Document getSenderTrackerInfo(Properties t_prop) throws LinkWrapperException, ParserConfigurationException {
		// Interface and process date/time get the same instant. The counts get sender start values
		// hub 0, hop 1, recv_spoke 1, overwriting anything already in t_prop.
		String[] datetime = getDateTime();
		String strDate = datetime[0];
		String strTime = datetime[1];
		
		Document doc = m_db.newDocument();                           
		
		// usr
		Element usrEl = doc.createElement("usr");
		
		doc.appendChild(usrEl);

		// mte_info 		
		Element mte_infoEl = doc.createElement("mte_info");
		usrEl.appendChild(mte_infoEl);
		
		/*
		 *  t_prop 에는 message 공통 파라미터가 들어 있다
		 *  1. 로컬에서 등록된 global_id --> interface_info.global_id
		 *  2. 로컬에서 등록된 group_id --> interface_info.group_id 
		 *  3. 로컬에서 등록된 intf_id --> interface_info.intf_id 
		 *  4. 로컬에서 등록된 host_name --> host_name 
		 *  5. 로컬에서 등록된 process_id --> process_info.process_id
		 *  6. 로컬에서 등록된 file_name --> sender_info.file_name
		 *  
		 *  setSendProperties 함수 사용으로 위의 내용이 들어옴
		 */
		
		t_prop.setProperty("interface_info.date", strDate);
		t_prop.setProperty("interface_info.time", strTime);
		t_prop.setProperty("process_info.date", strDate);
		t_prop.setProperty("process_info.time", strTime);					
		t_prop.setProperty("process_info.hub_cnt", "0");
		t_prop.setProperty("process_info.hop_cnt", "1");
		t_prop.setProperty("process_info.recv_spoke_cnt", "1");
		
		// interface_info 생성
		Element interface_infoEl = getInterfaceInfo(t_prop, doc);
		mte_infoEl.appendChild(interface_infoEl);

		// process_info 생성
		Element process_infoEl = getProcessInfo(t_prop, doc);
		mte_infoEl.appendChild(process_infoEl);
				
		// host_info 생성
		Element host_infoEl = getHostInfo(t_prop, doc);
		mte_infoEl.appendChild(host_infoEl);
		
		// status_info 생성
		Element status_infoEl = getStatusInfo(t_prop, doc);
		mte_infoEl.appendChild(status_infoEl);			
        
		// sender_info 생성
		Element sender_infoEl = getSenderInfo(t_prop, doc);
		mte_infoEl.appendChild(sender_infoEl);
		
		// receiver_info 생성
		Element receiver_infoEl = getReceiverInfo(t_prop, doc);
		mte_infoEl.appendChild(receiver_infoEl);
		
		// data_info 생성
		Element data_infoEl = getDataInfo(t_prop, doc);
		mte_infoEl.appendChild(data_infoEl);
		
		// data_key_info 생성
		Element data_key_infoEl = getDataKeyInfo(t_prop, doc);
		mte_infoEl.appendChild(data_key_infoEl);
		
		return doc;
	}

	/**
	 * message후 tracking 정보를 확인하려는 용도로 document를 return함
	 * @return
	 * @throws LinkWrapperException
	 * @throws ParserConfigurationException
	 */
	public Document getTrackingDocument() throws LinkWrapperException, ParserConfigurationException{

		// Returns the document from the last create call if there is one. Otherwise it builds a
		// new one without caching it, and the getSenderTrackerInfo branch changes date, time and
		// counts in properties as a side effect.
		if(doc != null) return doc;
		else {	
			if(isValid(properties.getProperty("interface_info.time")))
				return getTrackerInfo(properties);
			else
				return getSenderTrackerInfo(properties);
		}
	}

	/* 
	 * Properties 정보를 이용해서 tracking 정보를 구성하는 메소드
	 * 1. interface_info 정보
	 * 2. process_info 정보
	 * 3. host_info 정보
	 * 4. status_info 정보
	 * 5. sender_info 정보
	 * 6. receiver_info 정보
	 * 7. data_info 정보
	 * 8. data_key_info 정보
	 * 
	 * RECEIVER/SENDER 메소드용 tracking 생성
	 */
	/*
	 * properties정보
	 * 1. 로컬에서 등록된 global_id --> interface_info.global_id  
	 * 2. 로컬에서 등록된 group_id --> interface_info.group_id 
	 * 3. 로컬에서 등록된 intf_id --> interface_info.intf_id 
	 * 4. 로컬에서 등록된 host_name --> host_name 
	 * 5. 로컬에서 등록된 process_id --> process_info.process_id 
	 * 6. date, time : 입력받은 정보 --> interface_info.date, interface_info.time
	 */	
	private Document getTrackerInfo(Properties t_prop) throws LinkWrapperException, ParserConfigurationException {
		
		String[] datetime = getDateTime();
		Document doc = m_db.newDocument();

		// usr
		Element usrEl = doc.createElement("usr");
		doc.appendChild(usrEl);

		// mte_info 		
		Element mte_infoEl = doc.createElement("mte_info");
		usrEl.appendChild(mte_infoEl);                
		
		/*
		 *  t_prop 가 다음과 같이 값이 들어 있다
		 *  1. 로컬에서 등록된 global_id --> interface_info.global_id
		 *  2. 로컬에서 등록된 group_id --> interface_info.group_id 
		 *  3. 로컬에서 등록된 intf_id --> interface_info.intf_id 
		 *  4. 로컬에서 등록된 host_name --> host_name 
		 *  5. 로컬에서 등록된 process_id --> process_info.process_id
		 *  6. 로컬에서 등록된 file_name --> sender_info.file_name
		 *  
		 *  setSendProperties 함수 사용으로 위의 내용이 들어옴
		 */
		String strDate  = t_prop.getProperty("process_info.date");
		// Process date and time are filled in only when absent, and they are written back to
		// t_prop, so later calls on the same Properties reuse the first stamp. The sequence still
		// advances, because getDateTime runs unconditionally.
		if(strDate == null){
			strDate = datetime[0];
			t_prop.setProperty("process_info.date", strDate);
		}
		String strTime = t_prop.getProperty("process_info.time");
		if(strTime == null){
			strTime = datetime[1];
			t_prop.setProperty("process_info.time", strTime);
		}
		
		// interface_info 생성
		Element interface_infoEl = getInterfaceInfo(t_prop, doc);
		mte_infoEl.appendChild(interface_infoEl);

		// process_info 생성
		Element process_infoEl = getProcessInfo(t_prop, doc);
		mte_infoEl.appendChild(process_infoEl);
				
		// host_info 생성
		Element host_infoEl = getHostInfo(t_prop, doc);
		mte_infoEl.appendChild(host_infoEl);
		
		// status_info 생성
		Element status_infoEl = getStatusInfo(t_prop, doc);
		mte_infoEl.appendChild(status_infoEl);			
        
		// sender_info 생성
		Element sender_infoEl = getSenderInfo(t_prop, doc);
		mte_infoEl.appendChild(sender_infoEl);
		
		// receiver_info 생성
		Element receiver_infoEl = getReceiverInfo(t_prop, doc);
		mte_infoEl.appendChild(receiver_infoEl);
		
		// data_info 생성
		Element data_infoEl = getDataInfo(t_prop, doc);
		mte_infoEl.appendChild(data_infoEl);
		
		// data_key_info 생성
		Element data_key_infoEl = getDataKeyInfo(t_prop, doc);
		mte_infoEl.appendChild(data_key_infoEl);
		
		return doc;
	}

	/**
	 * Intermediate, Receiver용 tracking 생성
	 * tracking 정보를 생성하여 usr 태그 안에 저장한다.
	 * 받은 메시지에서 추출된 정보는 properties에 저장해 둔다.
	 * usr 태그는 mte_info 를 포함하며 mqmd_size+4+msd_len+4 의 위치에 저장된다.
	 * 1. interface 정보
	 * 2. process_info 정보
	 * 3. host_info 정보
	 * 4. status_info 정보
	 * 5. sender_info 정보
	 * 6. receiver_info 정보
	 * 7. data_info 정보
	 * 8. data_key_info 정보
	 */
	protected Document getTrackerInfo(BytesMessage rcvMessage) throws LinkWrapperException, javax.jms.JMSException, ParserConfigurationException, SAXException, IOException {
		
		Document rcvDoc = getTrackingData(rcvMessage);
		if(rcvDoc == null)
			return null;
		
		
		rcvDoc.cloneNode(true);
		Element rcv_usrEl = rcvDoc.getDocumentElement();
		
		// mte_info
		Element rcv_mte_infoEl = (Element)rcv_usrEl.getElementsByTagName("mte_info").item(0);
				
		// interface_info
		Element rcv_intf_infoEl = (Element)rcv_mte_infoEl.getElementsByTagName("interface_info").item(0);
		NodeList rcv_intf_list = rcv_intf_infoEl.getChildNodes();

		Node node1 = null;
		String strNodeName = null;
		String strRcvHostID = null;
		String strRcvGroupID = null;
		String strRcvIntfID = null;
		String strRcvDate = null;
		String strRcvTime = null;
		
		// The received host_id, group_id, intf_id, date and time overwrite the local values in
		// properties, so the outgoing interface_info repeats the original sender's. global_id is
		// not read here and keeps whatever properties already holds.
		for (int x = 0; x < rcv_intf_list.getLength(); x++) {
			node1 = rcv_intf_list.item(x);
			if (node1.getNodeType() == Node.ELEMENT_NODE) {
				strNodeName = node1.getNodeName();                                                                                
				if (strNodeName.equals("host_id")) {
					strRcvHostID = getNodeText(node1);
					properties.setProperty("interface_info.host_id", strRcvHostID);
				}
				else if (strNodeName.equals("group_id")) {
					strRcvGroupID = getNodeText(node1);
					properties.setProperty("interface_info.group_id", strRcvGroupID);
				}
				else if (strNodeName.equals("intf_id")) {
					strRcvIntfID = getNodeText(node1);
					properties.setProperty("interface_info.intf_id", strRcvIntfID);
				}
				else if (strNodeName.equals("date")) {
					strRcvDate = getNodeText(node1);
					properties.setProperty("interface_info.date", strRcvDate);
				} else if (strNodeName.equals("time")) {
					strRcvTime = getNodeText(node1);
					properties.setProperty("interface_info.time", strRcvTime);
				}
			}
		}

		// process_info
		Element rcv_process_infoEl = (Element)rcv_mte_infoEl.getElementsByTagName("process_info").item(0);
		NodeList rcv_process_list = rcv_process_infoEl.getChildNodes();
		String strRcvHubCnt = null;
		String strRcvHopCnt = null;
		String strRcvSpokeCnt = null;
		for (int x = 0; x < rcv_process_list.getLength(); x++) {
			node1 = rcv_process_list.item(x);
			if (node1.getNodeType() == Node.ELEMENT_NODE) {
				strNodeName = node1.getNodeName();                                                                                
				if (strNodeName.equals("hub_cnt")) {
					strRcvHubCnt = getNodeText(node1);
				}
				else if (strNodeName.equals("hop_cnt")) {
					strRcvHopCnt = getNodeText(node1);
				}
				else if (strNodeName.equals("recv_spoke_cnt")) {
					strRcvSpokeCnt = getNodeText(node1);
				} 
			}
		}

		// The received process_info must carry hub_cnt, hop_cnt and recv_spoke_cnt as decimal
		// integers. If an element is missing, the string stays null and parseInt throws
		// NumberFormatException, which is not wrapped in LinkWrapperException.
		int hub_cnt = Integer.parseInt(strRcvHubCnt);
		int hop_cnt = Integer.parseInt(strRcvHopCnt);
		int recv_spoke_cnt = Integer.parseInt(strRcvSpokeCnt);

		// Worked example: received hub_cnt 0, hop_cnt 1, recv_spoke_cnt 1 with local process_mode
		// BRKR gives hub_cnt 1 and hop_cnt 2. In any other mode hub_cnt stays 0. hop_cnt grows by
		// one on every pass.
		if("BRKR".equals(properties.getProperty("process_info.process_mode")))
			hub_cnt += 1;
		
		hop_cnt++;		

		// A locally set recv_spoke_cnt replaces the received value rather than being added to it.
		// The received value is carried forward only when no local value is set.
		String strPropRecvSpokeCnt = properties.getProperty("process_info.recv_spoke_cnt");
		if(strPropRecvSpokeCnt != null)
			recv_spoke_cnt = Integer.parseInt(strPropRecvSpokeCnt);
		
		properties.setProperty("process_info.hub_cnt", String.valueOf(hub_cnt));
		properties.setProperty("process_info.hop_cnt", String.valueOf(hop_cnt));
		properties.setProperty("process_info.recv_spoke_cnt", String.valueOf(recv_spoke_cnt));

		
		// process_info.date, process_info.time 에 사용할 현재 일시
		String[] datetime = getDateTime();
		String strDate = datetime[0];
		String strTime = datetime[1];
		
		// data_info
		Element rcv_data_infoEl = (Element)rcv_mte_infoEl.getElementsByTagName("data_info").item(0);
        NodeList rcv_data_list = rcv_data_infoEl.getChildNodes();
        // Every element under the received data_info becomes a data_info.<tag> property. An
        // element with no text child is skipped, so a locally set value survives for it. Only
        // record_cnt, record_size, data_size and data_compress are written out again by
        // getDataInfo.
        for (int z = 0; z < rcv_data_list.getLength(); z++) {
            node1 = rcv_data_list.item(z);
            if (node1.getNodeType() == Node.ELEMENT_NODE) {
                strNodeName = node1.getNodeName();
                if (getNodeText(node1) != null) properties.setProperty("data_info."+strNodeName, getNodeText(node1));
            } 
        }		
		
		// This builder is only used to create an empty document. All parsing goes through m_db.
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		DocumentBuilder db;
		db = dbf.newDocumentBuilder();
		Document doc = db.newDocument();

		// usr ( create root tag )
		Element usrEl = doc.createElement("usr");
		// add usrEl to doc 
		doc.appendChild(usrEl);

		// mte_info 태그 생성
		Element mte_infoEl = doc.createElement("mte_info");
		// add mte_infoEl to usrEl
		usrEl.appendChild(mte_infoEl);
		
		//receiver 와 intermediate 에서는 사용자가 정의한 값이 들어간다( properties 에 set 된 값들을 이용한다)
		properties.setProperty("process_info.date", strDate);
		properties.setProperty("process_info.time", strTime);
		
		// interface_info 태그 생성
		Element interface_infoEl = getInterfaceInfo(properties, doc);
		mte_infoEl.appendChild(interface_infoEl);

		// process_info 태그 생성
		Element process_infoEl = getProcessInfo(properties, doc);
		mte_infoEl.appendChild(process_infoEl);
		
		// host_info 태그 생성
		Element host_infoEl = getHostInfo(properties, doc);
		mte_infoEl.appendChild(host_infoEl);
		
		// status_info 태그 생성
		Element status_infoEl = getStatusInfo(properties, doc);
		mte_infoEl.appendChild(status_infoEl);            

		// sender_info 태그 생성
		Element sender_infoEl = getSenderInfo(properties, doc);
		mte_infoEl.appendChild(sender_infoEl);

		// receiver_info 태그 생성
		Element receiver_infoEl = getReceiverInfo(properties, doc);
		mte_infoEl.appendChild(receiver_infoEl);

		// data_info 태그 생성
		Element data_infoEl = getDataInfo(properties, doc);
		mte_infoEl.appendChild(data_infoEl);

		// data_key_info 태그 생성
		Element data_key_infoEl = getDataKeyInfo(properties, doc);
		mte_infoEl.appendChild(data_key_infoEl);

		return doc;
	}
	
	/* 
	 * 입력받은 메시지로부터 tracking data를 읽어와서 Document 로 만들어 return한다.
	 * getTrackerInfo(BytesMessage) 에서 호출
	 */
	private Document getTrackingData(BytesMessage message) throws javax.jms.JMSException, LinkWrapperException {

		Document doc = null;

		int len=0;

		// An empty body leaves len at 0, so the reads below start on an empty array.
		if((int)message.getBodyLength() > 0) len = (int)message.getBodyLength();
		byte[] data = new byte[len];
		message.readBytes(data);

		MIByteArrayInputStream mbis = new MIByteArrayInputStream(data); 
		// Skips the 36-byte fixed part written by the create methods. None of its fields are
		// checked on the reading side.
		mbis.skip(36);

		int mcd_size = 0;
		try {
			// Both length words are read with MIByteArrayInputStream.readInt, which must use the
			// same byte order that MIByteArrayOutputStream.writeInt used on the sending side.
			mcd_size = mbis.readInt();
		} catch (IOException e3) {
				throw new LinkWrapperException(
						new StringBuffer("[").append(m_clientId).append("] ").append(sb.getString(Integer.toString(ILinkHelperRC.ILRC_TRK_DATA_NOT_OBTAIN)))
						.append(" mcd_size read error").toString(), ILinkHelperRC.ILRC_TRK_DATA_NOT_OBTAIN, e3);
		} 
		mbis.skip(mcd_size);

		int usr_size = 0;
		try {
			usr_size = mbis.readInt();
		} catch (IOException e2) {
				throw new LinkWrapperException(
						new StringBuffer("[").append(m_clientId).append("] ").append(sb.getString(Integer.toString(ILinkHelperRC.ILRC_TRK_DATA_NOT_OBTAIN)))
						.append(" usr size read error").toString(), ILinkHelperRC.ILRC_TRK_DATA_NOT_OBTAIN, e2);
		}

		// The usr length is bounded by the whole body size before the array is allocated, so a
		// corrupt length word cannot request a larger buffer. A negative value is rejected the
		// same way, with code 2701.
		if(usr_size < 0 || usr_size > data.length){
				throw new LinkWrapperException(
						new StringBuffer("[").append(m_clientId).append("] ").append(sb.getString(Integer.toString(ILinkHelperRC.ILRC_TRK_DATA_NOT_OBTAIN)))
						.append(" usr size read error").toString(), ILinkHelperRC.ILRC_TRK_DATA_NOT_OBTAIN);
		}

		byte usr_buf[] = new byte[usr_size];
		try {
			mbis.read(usr_buf);
		} catch (IOException e1) {
				throw new LinkWrapperException(
						new StringBuffer("[").append(m_clientId).append("] ").append(sb.getString(Integer.toString(ILinkHelperRC.ILRC_TRK_DATA_NOT_OBTAIN)))
						.append(" usr data read error").toString(), ILinkHelperRC.ILRC_TRK_DATA_NOT_OBTAIN, e1);
		}

		try {
			doc = convertByteToDocument(usr_buf);
		} catch (SAXException e) {
				throw new LinkWrapperException(
						new StringBuffer("[").append(m_clientId).append("] ").append(sb.getString(Integer.toString(ILinkHelperRC.ILRC_TRK_DATA_NOT_OBTAIN)))
						.append(e.toString()).toString(), ILinkHelperRC.ILRC_TRK_DATA_NOT_OBTAIN, e);
		} catch (IOException e) {
				throw new LinkWrapperException(
						new StringBuffer("[").append(m_clientId).append("] ").append(sb.getString(Integer.toString(ILinkHelperRC.ILRC_TRK_DATA_NOT_OBTAIN)))
						.append(e.toString()).toString(), ILinkHelperRC.ILRC_TRK_DATA_NOT_OBTAIN, e);
		}

		try {
			mbis.close();
		} catch (IOException e3) {}
		mbis = null;

		return doc;
	}
	
	/**************************************************************
	 * 5. interface_info 정보
	 * 
	 * <interface_info>
	 * <global_id>global_id</global_id>
	 * <host_id>host_id</host_id>
	 * <group_id>group_id</group_id>
	 * <intf_id>intf_id</intf_id>
	 * <date>date</date>
	 * <time>time</time>
	 * </interface_info>
	 * 
	 * <interface_info> 태그 내의 global_id, host_id 는 선택사항
	 * group_id, intf_id, date, time은 필수
	 *  
	 * @throws LinkWrapperException
	 */
	private Element getInterfaceInfo(Properties prop, Document doc) throws LinkWrapperException {
		Element intf_infoEl = doc.createElement("interface_info");
		
        /*
         * 선택사항
         * prop.getProperty(interface_info.global_id) 가 존재하면 사용
         */  
		Element globalidEl = doc.createElement("global_id");
		String strGlobalName = prop.getProperty("interface_info.global_id");
		globalidEl.appendChild(doc.createTextNode(strGlobalName));
		intf_infoEl.appendChild(globalidEl);
        
        /*
         * 선택사항
         *  prop.getProperty(interface_info.host_id) 사용
         */  
		Element hostidEl = doc.createElement("host_id");
		String strHostName = prop.getProperty("interface_info.host_id");
		hostidEl.appendChild(doc.createTextNode(strHostName));
		intf_infoEl.appendChild(hostidEl);
        
		/*
		 *필수 
		 * prop.getProperty(interface_info.group_id)
		 * 값이 없으면 에러
		 */
		String strGroupID = prop.getProperty("interface_info.group_id");
		// Only null is rejected: an empty group_id passes and yields an element with empty text.
		// Codes 2601 to 2604 identify which interface field is missing.
		if(strGroupID == null){
			throw new LinkWrapperException(
					new StringBuffer("[").append(m_clientId).append("] ").append(sb.getString(Integer.toString(ILinkHelperRC.ILRC_TRK_INTERFACE_INFO_DOT_GROUP_ID_IS_NULL)))
					.toString(), ILinkHelperRC.ILRC_TRK_INTERFACE_INFO_DOT_GROUP_ID_IS_NULL);
		}

		Element groupidEl = doc.createElement("group_id");
		groupidEl.appendChild(doc.createTextNode(strGroupID));
		intf_infoEl.appendChild(groupidEl);        
        
		/*
		 * 필수
		 * prop.getProperty(interface_info.intf_id) 
		 * 값이 없으면 에러 
		 */
		String strIntfID = prop.getProperty("interface_info.intf_id");
		if(strIntfID == null){
			throw new LinkWrapperException(
					new StringBuffer("[").append(m_clientId).append("] ").append(sb.getString(Integer.toString(ILinkHelperRC.ILRC_TRK_INTERFACE_INFO_DOT_INTF_ID_IS_NULL)))
					.toString(), ILinkHelperRC.ILRC_TRK_INTERFACE_INFO_DOT_INTF_ID_IS_NULL);
		}

		Element intfidEl = doc.createElement("intf_id");
		intfidEl.appendChild(doc.createTextNode(strIntfID));
		intf_infoEl.appendChild(intfidEl);        

		/*
		 * 필수
		 * prop.getProperty(interface_info.date)
		 * 값이 없으면 에러
		 */
		String strDate = prop.getProperty("interface_info.date");           
		if(strDate == null){
			throw new LinkWrapperException(
					new StringBuffer("[").append(m_clientId).append("] ").append(sb.getString(Integer.toString(ILinkHelperRC.ILRC_TRK_INTERFACE_INFO_DOT_DATE_IS_NULL)))
					.toString(), ILinkHelperRC.ILRC_TRK_INTERFACE_INFO_DOT_DATE_IS_NULL);
		}

		Element dateEl = doc.createElement("date");
		dateEl.appendChild(doc.createTextNode(strDate));
		intf_infoEl.appendChild(dateEl);

		/*
		 * 필수
		 * prop.getProperty(interface_info.time)
		 * 값이 없으면 에러
		 */
		String strTime = prop.getProperty("interface_info.time");           
		if(strTime == null){
			throw new LinkWrapperException(
					new StringBuffer("[").append(m_clientId).append("] ").append(sb.getString(Integer.toString(ILinkHelperRC.ILRC_TRK_INTERFACE_INFO_DOT_TIME_IS_NULL)))
					.toString(), ILinkHelperRC.ILRC_TRK_INTERFACE_INFO_DOT_TIME_IS_NULL);
		}

		Element timeEl = doc.createElement("time");
		timeEl.appendChild(doc.createTextNode(strTime));
		intf_infoEl.appendChild(timeEl);        
		
		return intf_infoEl;
	}

	/**************************************************************
	 * 6. process_info 정보
	 * 
	 * <process_info>
	 * <host_id>host_id</host_id>
	 * <process_id>process_id</process_id>
	 * <date>date</date>
	 * <time>time</time>
	 * <process_mode>process_mode</process_mode>
	 * <process_type>MIv5</process_type>
	 * <hub_cnt>hub_cnt</hub_cnt>
	 * <hop_cnt>hop_cnt</hop_cnt>
	 * <recv_spoke_cnt>recv_spoke_cnt</recv_spoke_cnt>
	 * </process_info>
	 * 
	 * process_id, date, time, process_mode 는 필수 항목
	 * process_type, hub_cnt, hop_cnt, recv_spoke_cnt 는 값이 없으면 기본값을 사용
	 * 
	 */	
	private Element getProcessInfo(Properties prop, Document doc) throws LinkWrapperException {
		// process_info
		Element process_infoEl = doc.createElement("process_info");
				
		/*
		 * prop.getProperty(host_name)  
		 * 따로 valid check하지 않음
		 */
		Element hostidEl = doc.createElement("host_id");
		// process_info and host_info take host_id from host_name, which setBrokerHostInfo changes.
		// interface_info.host_id is changed by setSystemHostInfo instead. The Sender constructor
		// sets both to the same name.
		String strHostName = prop.getProperty("host_name");           
		hostidEl.appendChild(doc.createTextNode(strHostName));
		process_infoEl.appendChild(hostidEl);
		
		/*
		 * 필수
		 * prop.getProperty(process_info.process_id)
		 * 값이 없으면 에러
		 */
		String strProcessID = prop.getProperty("process_info.process_id");           
		// Codes 2611 and 2614 are the same ones setProcessInfo throws for a missing process_id and
		// process_mode.
		if(strProcessID == null){
			throw new LinkWrapperException(
					new StringBuffer("[").append(m_clientId).append("] ").append(sb.getString(Integer.toString(ILinkHelperRC.ILRC_TRK_PROCESS_INFO_DOT_PROCESS_ID_IS_NULL)))
					.toString(), ILinkHelperRC.ILRC_TRK_PROCESS_INFO_DOT_PROCESS_ID_IS_NULL);
		}

		Element processidEl = doc.createElement("process_id");
		processidEl.appendChild(doc.createTextNode(strProcessID));
		process_infoEl.appendChild(processidEl);        
		
		/*
		 * 필수
		 * process 발생 date
		 * prop.getProperty(process_info.date)
		 * 값이 없으면 에러
		 */
		String strDate = prop.getProperty("process_info.date");           
		if(strDate == null){
			throw new LinkWrapperException(
					new StringBuffer("[").append(m_clientId).append("] ").append(sb.getString(Integer.toString(ILinkHelperRC.ILRC_TRK_PROCESS_INFO_DOT_DATE_IS_NULL)))
					.toString(), ILinkHelperRC.ILRC_TRK_PROCESS_INFO_DOT_DATE_IS_NULL);
		}

		Element dateEl = doc.createElement("date");
		dateEl.appendChild(doc.createTextNode(strDate));
		process_infoEl.appendChild(dateEl);
		
		/*
		 * 필수
		 * process 발생 time
		 * prop.getProperty(process_info.time)
		 * 값이 없으면 에러
		 */
		String strTime = prop.getProperty("process_info.time");           
		if(strTime == null){
			throw new LinkWrapperException(
					new StringBuffer("[").append(m_clientId).append("] ").append(sb.getString(Integer.toString(ILinkHelperRC.ILRC_TRK_PROCESS_INFO_DOT_TIME_IS_NULL)))
					.toString(), ILinkHelperRC.ILRC_TRK_PROCESS_INFO_DOT_TIME_IS_NULL);
		}

		Element timeEl = doc.createElement("time");
		timeEl.appendChild(doc.createTextNode(strTime));
		process_infoEl.appendChild(timeEl);        
		
		/*
		 * 필수
		 * process_info.process_mode
		 * 값이 없으면 에러
		 */
		String strProcessMode = prop.getProperty("process_info.process_mode");
		if(strProcessMode == null){
			throw new LinkWrapperException(
					new StringBuffer("[").append(m_clientId).append("] ").append(sb.getString(Integer.toString(ILinkHelperRC.ILRC_TRK_PROCESS_INFO_DOT_PROCESS_MODE_IS_NULL)))
					.toString(), ILinkHelperRC.ILRC_TRK_PROCESS_INFO_DOT_PROCESS_MODE_IS_NULL);
		}	

		Element processmodeEl = doc.createElement("process_mode");
		processmodeEl.appendChild(doc.createTextNode(strProcessMode));
		process_infoEl.appendChild(processmodeEl);
		
		/*
		 * 선택
		 * process_info.process_type
		 * 값이 없으면 MIv5
		 */
		String strProcessType = prop.getProperty("process_info.process_type");
		// Defaults here are type MIv5, hub 0, hop 1 and spoke 0. The sender and intermediate paths
		// always set hub, hop and spoke themselves, so these defaults only take effect on the
		// getTrackerInfo(Properties) path.
		if(strProcessType == null){
			strProcessType = "MIv5";	
		}
				
		Element processtypeEl = doc.createElement("process_type");
		processtypeEl.appendChild(doc.createTextNode(strProcessType));
		process_infoEl.appendChild(processtypeEl);
		
		/*
		 * 선택
		 * hub_cnt 사용
		 * sender --> 0 intermediate(BRKR) --> hub_cnt + 1
		 */
		String strHubCnt = prop.getProperty("process_info.hub_cnt");                      
		if(strHubCnt == null){
			strHubCnt = "0";
		}
		Element hubcntEl = doc.createElement("hub_cnt");
		hubcntEl.appendChild(doc.createTextNode(strHubCnt));
		process_infoEl.appendChild(hubcntEl);

		/*
		 * 선택
		 * hop_cnt 사용
		 * - sender --> 1  intermediate --> hop_cnt + 1
		 */
		String strHopCnt = prop.getProperty("process_info.hop_cnt");
		if(strHopCnt == null){
			strHopCnt = "1";
		}
        
		Element hop_cntEl = doc.createElement("hop_cnt");
		hop_cntEl.appendChild(doc.createTextNode(strHopCnt));
		process_infoEl.appendChild(hop_cntEl);

		/*
		 * prop.getProperty(process_info.recv_spoke_cnt)
		 * 값이 없으면 0으로 설정
		 */

		String strRcvSpokeCnt = prop.getProperty("process_info.recv_spoke_cnt");
		if(strRcvSpokeCnt == null){
			strRcvSpokeCnt = "0";
		}
		Element recv_spoke_cntEl = doc.createElement("recv_spoke_cnt");
		recv_spoke_cntEl.appendChild(doc.createTextNode(strRcvSpokeCnt));
		process_infoEl.appendChild(recv_spoke_cntEl);
		
		return process_infoEl;
	}
	
	/**************************************************************
	 * 7. host_info 정보
	 * <host_info>
	 * <host_id>host_id</host_id>
	 * <os_type>os_type</os_type>
	 * <os_version>os_version</os_version>
	 * <process_id>process_id</process_id>
	 * <user_name>user_name</user_name>
	 * </host_info>
	 */
	private Element getHostInfo(Properties prop, Document doc) {
		// host_info
		Element host_infoEl = doc.createElement("host_info");
        
        /*
         * prop.getProperty(host_name) 사용
         */
		String strHostName = prop.getProperty("host_name");           
		Element hostidEl = doc.createElement("host_id");
		hostidEl.appendChild(doc.createTextNode(strHostName));
		host_infoEl.appendChild(hostidEl);
		
        /*
        * system으로 부터 얻는다 System.getProperty("os.name")
        */
		Element os_typeEl = doc.createElement("os_type");
		String osName = System.getProperty("os.name");
		os_typeEl.appendChild(doc.createTextNode(osName));
		host_infoEl.appendChild(os_typeEl);
		
        /*
         * system으로 부터 얻는다 System.getProperty("os.version")
         */
        Element os_versionEl = doc.createElement("os_version");
		os_versionEl.appendChild(doc.createTextNode(System.getProperty("os.version")));
		host_infoEl.appendChild(os_versionEl);
		
		/*
		 * prop.getProperty(host_info.process_id)
		 * 값이 없으면 빈 태그
		 */
		String strProcessID = prop.getProperty("host_info.process_id"); 
		// host_info.process_id is a separate key from process_info.process_id. No setter in this
		// class writes it, and the element stays empty when it is unset.
		Element processidEl = doc.createElement("process_id");
		if(strProcessID != null && strProcessID.length() > 0)
			processidEl.appendChild(doc.createTextNode(strProcessID));
		host_infoEl.appendChild(processidEl);

		
		/*
		 * system으로 부터 얻는다 System.getProperty("user.name")
		 */
		Element userEl = doc.createElement("user_name");            
		String userName = System.getProperty("user.name");
		userEl.appendChild(doc.createTextNode(userName));
		host_infoEl.appendChild(userEl);            
		
		return host_infoEl;
	}
	
	/**************************************************************
	 * 8. status_info 정보
	 * 
	 * <status_info>
	 * <status>SK</status>
	 * <error_type>ERROR_TYPE</error_type>
	 * <error_code>ERROR_CODE</error_code>
	 * <error_message>ERROR_MESSAGE</error_message>
	 * <errorq_msgid>ERROR_MESSAGEID</errorq_msgid>
	 * <errorq>ERROR_Q</errorq>
	 * </status_info>
	 * 
	 * status 항목만 필수 나머지는 option
	 **/	
	private Element getStatusInfo(Properties prop, Document doc) throws LinkWrapperException {
		Element status_infoEl = doc.createElement("status_info");
		
		/*
		 * 필수
		 * prop.getProperty(status_info.status) 
		 * 값이 없으면 에러 
		 */		
		String strStatus = prop.getProperty("status_info.status"); 
		if(strStatus == null){
			throw new LinkWrapperException(
					new StringBuffer("[").append(m_clientId).append("] ").append(sb.getString(Integer.toString(ILinkHelperRC.ILRC_TRK_STATUS_INFO_DOT_STATUS_IS_NULL)))
					.toString(), ILinkHelperRC.ILRC_TRK_STATUS_INFO_DOT_STATUS_IS_NULL);
		}
		Element statusEl = doc.createElement("status");
		statusEl.appendChild(doc.createTextNode(strStatus));
		status_infoEl.appendChild(statusEl);
		
		/*
		 * 옵션
		 * prop.getProperty(error_type) 
		 * 값이 없으면 blank로 설정
		 */
		String strErrorType = prop.getProperty("status_info.error_type"); 
		// The optional elements are always emitted, empty when unset, so status_info always has
		// all six children in a fixed order.
		Element error_typeEl = doc.createElement("error_type");
		if(strErrorType != null && strErrorType.length()>0)
			error_typeEl.appendChild(doc.createTextNode(strErrorType));
		status_infoEl.appendChild(error_typeEl);
		
		/*
		 * 옵션
		 * prop.getProperty(error_code)
		 */		
		String strErrorCode = prop.getProperty("status_info.error_code"); 
		Element error_codeEl = doc.createElement("error_code");
		if(strErrorCode != null && strErrorCode.length()>0)
			error_codeEl.appendChild(doc.createTextNode(strErrorCode));
		status_infoEl.appendChild(error_codeEl);
        
		/*
		 * 옵션
		 * prop.getProperty(error_message)
		 */			
		String strErrorMessage = prop.getProperty("status_info.error_message"); 
		Element error_messageEl = doc.createElement("error_message");
		if(strErrorMessage != null && strErrorMessage.length()>0)
			error_messageEl.appendChild(doc.createTextNode(strErrorMessage));
		status_infoEl.appendChild(error_messageEl);
		
		/*
		 * 옵션
		 * prop.getProperty(errorq_msgid)
		 */		
		String strErrorMsgID = prop.getProperty("status_info.errorq_msgid"); 
		Element error_msgidEl = doc.createElement("errorq_msgid");
		if(strErrorMsgID != null && strErrorMsgID.length()>0)
			error_msgidEl.appendChild(doc.createTextNode(strErrorMsgID));
		status_infoEl.appendChild(error_msgidEl);

		/*
		 * 옵션
		 * prop.getProperty(errorq)
		 */		
		String strErrorQueue = prop.getProperty("status_info.errorq"); 
		Element error_qEl = doc.createElement("errorq");
		if(strErrorQueue != null && strErrorQueue.length()>0)
			error_qEl.appendChild(doc.createTextNode(strErrorQueue));
		status_infoEl.appendChild(error_qEl);
		
		return status_infoEl;
	}
	
	/**************************************************************
	 * 9. sender_info 정보
	 * 
	 * <sender_info>
	 * <directory>SENDER_DIR</directory>
	 * <file_name>SENDER_FILE_NAME</file_name>
	 * <file_size>SENDER_FILE_SIZE</file_size>
	 * </sender_info>
	 * 
	 * 모든 항목이 선택 항목
	 **/
	private Element getSenderInfo(Properties prop, Document doc) {
		Element sender_infoEl = doc.createElement("sender_info");
		
		/*
		 * 선택 
		 * 만약 이 값이 있으면 prop.getProperty(sender_info.directory) 를 사용
		 */
		String strDirectory = prop.getProperty("sender_info.directory"); 
		Element directoryEl = doc.createElement("directory");
		if(strDirectory != null && strDirectory.length()>0)
			directoryEl.appendChild(doc.createTextNode(strDirectory));
		sender_infoEl.appendChild(directoryEl);
		
		/*
		 * 선택 
		 * 만약 이 값이 있으면 prop.getProperty(sender_info.file_name) 를 사용
		 */
		String strFileName = prop.getProperty("sender_info.file_name"); 
		Element file_nameEl = doc.createElement("file_name");
		if(strFileName != null && strFileName.length()>0)
			file_nameEl.appendChild(doc.createTextNode(strFileName));
		sender_infoEl.appendChild(file_nameEl);
		
		/*
		 * 선택 
		 * 만약 이 값이 있으면 prop.getProperty(sender_info.file_size) 를 사용
		 */
		String strFileSize = prop.getProperty("sender_info.file_size"); 
		Element file_sizeEl = doc.createElement("file_size");
		if(strFileSize != null && strFileSize.length()>0)
			file_sizeEl.appendChild(doc.createTextNode(strFileSize));
		sender_infoEl.appendChild(file_sizeEl);
		
		return sender_infoEl;
	}
	
	/**************************************************************
	 * 10. receiver_info 정보
	 * 
	 * <receiver_info>
	 * <host_id></host_id>
	 * <directory>RECEIVER_DIR</directory>
	 * <file_name>RECEIVER_FILE_NAME</file_name>
	 * <file_size>RECEIVER_FILE_SIZE</file_size>
	 * </receiver_info>
	 * 
	 * 모든 항목이 선택 항목
	 **/
	private Element getReceiverInfo(Properties prop, Document doc) {
		Element receiver_infoEl = doc.createElement("receiver_info");
		
		/*
		 * 선택
		 * prop.getProperty(host_name)
		 */
		String strHostName = prop.getProperty("host_name"); 
		Element host_idEl = doc.createElement("host_id");
		if(strHostName != null && strHostName.length()>0)
			host_idEl.appendChild(doc.createTextNode(strHostName));
		receiver_infoEl.appendChild(host_idEl);
		
		/*
		 * 선택
		 * prop.getProperty(receiver_info.directory)
		 */
		String strDirName = prop.getProperty("receiver_info.directory"); 
		Element directoryEl = doc.createElement("directory");
		if(strDirName != null && strDirName.length()>0)
			directoryEl.appendChild(doc.createTextNode(strDirName));
		receiver_infoEl.appendChild(directoryEl);

		/*
		 * 선택 
		 * prop.getProperty(receiver_info.file_name)
		 */			
		String strFileName = prop.getProperty("receiver_info.file_name"); 
		Element file_nameEl = doc.createElement("file_name");
		if(strFileName != null && strFileName.length()>0)
			file_nameEl.appendChild(doc.createTextNode(strFileName));
		receiver_infoEl.appendChild(file_nameEl);

		
		/*
		 * 선택 
		 * prop.getProperty(receiver_info.file_size)
		 */			
		String strFileSize = prop.getProperty("receiver_info.file_size"); 
		Element file_sizeEl = doc.createElement("file_size");
		if(strFileSize != null && strFileSize.length()>0)
			file_sizeEl.appendChild(doc.createTextNode(strFileSize));
		receiver_infoEl.appendChild(file_sizeEl);
		
		return receiver_infoEl;
	}
	
	/**************************************************************
	 * 11. data_info 정보
	 * 
	 * <data_info>
	 * <record_cnt>RECORD_CNT</record_cnt>
	 * <record_size>RECORD_SIZE</record_size>
	 * <data_size>DATA_SIZE</data_size>
	 * <data_compress>DATA_COMPRESS</data_compress>
	 * </data_info>
	 * 
	 * record_cnt 필요 나머지는 선택 항목
	 **/
	private Element getDataInfo(Properties prop, Document doc) {
		Element data_infoEl = doc.createElement("data_info");
		
		/*
		 * 필수
		 * prop.getProperty(data_info.record_cnt)
		 */
		String strRecordCnt = prop.getProperty("data_info.record_cnt"); 
		Element record_cntEl = doc.createElement("record_cnt");
		// record_cnt is not checked for presence here. The Sender constructor gives it "1", and
		// otherwise the element is empty.
		if(strRecordCnt != null && strRecordCnt.length()>0)
			record_cntEl.appendChild(doc.createTextNode(strRecordCnt));
		data_infoEl.appendChild(record_cntEl);
		
		/*
		 * 선택  
		 * prop.getProperty(data_info.record_size)  
		 */
		String strRecordSize = prop.getProperty("data_info.record_size"); 
		Element record_sizeEl = doc.createElement("record_size");
		if(strRecordSize != null && strRecordSize.length()>0)
			record_sizeEl.appendChild(doc.createTextNode(strRecordSize));
		data_infoEl.appendChild(record_sizeEl);			

		/*
		 * 선택 
		 * prop.getProperty(data_info.data_size)
		 */			
		String strDataSize = prop.getProperty("data_info.data_size"); 
		Element data_sizeEl = doc.createElement("data_size");
		if(strDataSize != null && strDataSize.length()>0)
			data_sizeEl.appendChild(doc.createTextNode(strDataSize));
		data_infoEl.appendChild(data_sizeEl);
		
		/*
		 * 선택 
		 * prop.getProperty(data_info.data_compress)
		 */
		String strDataCompress = prop.getProperty("data_info.data_compress"); 
		Element compressEl = doc.createElement("data_compress");
		if(strDataCompress != null && strDataCompress.length()>0)
			compressEl.appendChild(doc.createTextNode(strDataCompress));
		data_infoEl.appendChild(compressEl);
		
		return data_infoEl;
	}
	
	/**************************************************************
	 * 12. data_key_info 정보
	 *
	 * <data_key_info>
	 * <data_key_1>
	 * 		<_status_>SK</_status_>
	 * 		<error_code>EC</error_code>
	 * 		<error_message>EM</error_message>
	 * 		..... 태그 반복   
	 * 		<Z>Z</Z>
	 * </data_key_1>
	 * </data_key_info>
	 * 
	 */	
	private Element getDataKeyInfo(Properties prop, Document doc) {
		Element data_key_infoEl = doc.createElement("data_key_info");
		String strKeyName;
		String strKeyValue;

		Element data_key_recordEl = doc.createElement("data_key_1");
		data_key_infoEl.appendChild(data_key_recordEl);

		// data_key_1 is always emitted, and it is empty while record holds nothing. Once record
		// has any entry, _status_ is written; without a prior setDataKeyInfoOfStatus it is "0",
		// the value setDataKeyInfoOfStatus stores for a missing status.
		if(!record.isEmpty()){
			
			Element statusEl = doc.createElement("_status_");
			statusEl.appendChild(doc.createTextNode(record.get("status") == null ? "0" : record.get("status").toString()));
			data_key_recordEl.appendChild(statusEl);

			if(record.get("error_code") != null && !record.get("error_code").equals("")){
				Element errorCodeEl = doc.createElement("error_code");
				errorCodeEl.appendChild(doc.createTextNode(record.get("error_code").toString()));
				data_key_recordEl.appendChild(errorCodeEl);
			}

			if(record.get("error_message") != null && !record.get("error_message").equals("")){
				Element errorMessageEl = doc.createElement("error_message");
				errorMessageEl.appendChild(doc.createTextNode(record.get("error_message").toString()));
				data_key_recordEl.appendChild(errorMessageEl);
			}

			// Only key_name_1 to key_name_10 are read. Fields added after the tenth stay in record
			// but are never written out.
			for(int i=1; i <= 10; i++){

				String key = "key_name_"+i;
				String value = "key_value_"+i;

				if(!(record.get(key) == null || record.get(key).equals(""))){
					strKeyName = record.get(key).toString();
					strKeyValue = record.get(value).toString();
					
					// The key name becomes the element tag, so it must be a legal XML name;
					// createElement throws DOMException otherwise. Duplicate names produce sibling
					// elements with the same tag.
					Element key_fieldEl = doc.createElement(strKeyName);
					if(strKeyValue != null && strKeyValue.length()>0)
						key_fieldEl.appendChild(doc.createTextNode(strKeyValue));
					data_key_recordEl.appendChild(key_fieldEl);
				}
			}
		}

		return data_key_infoEl;
	}
	
	/**************************************************************
	 * tracking 정보를 저장한 properties 에서 keyName 의 값을 return한다.
	 * @param keyName
	 * @return
	 */
	public String getInfoProperty(String keyName) {
		return	(properties.getProperty(keyName));
	}
	
	/**
	 * properties 정보를 setting 한다.
	 * @param group_id
	 * @param intf_id
	 * @param process_id
	 */
	public void setSendProperties(String group_id, String intf_id, String process_id){
		// Properties is a Hashtable, so a null argument throws NullPointerException here.
		properties.setProperty("interface_info.group_id", group_id);
		properties.setProperty("interface_info.intf_id", intf_id);
		properties.setProperty("process_info.process_id", process_id);
	}
	
	/**
	 * properties 정보를 setting 한다.
	 * @param global_id
	 * @param group_id
	 * @param intf_id
	 * @param process_id
	 */
	public void setSendProperties(String global_id, String group_id, String intf_id, String process_id){
		properties.setProperty("interface_info.global_id", global_id);
		properties.setProperty("interface_info.group_id", group_id);
		properties.setProperty("interface_info.intf_id", intf_id);
		properties.setProperty("process_info.process_id", process_id);
	}
	
	/**
	 * properties 에 HostInfo를 setting 한다.<br>
	 * 사용자가 직접 호출하지 않도록.
	 */
	private void setHostInfo(String m_strHostName) {
		m_host=m_strHostName;

		// interface_info.host_id and host_name start equal. setSystemHostInfo and
		// setBrokerHostInfo change them independently later.
		properties.setProperty("interface_info.host_id", m_host);
		properties.setProperty("host_name", m_host);
	}
	
	/**
	 * properties 에 시스템 HostInfo를 setting 한다.<br>
	 * broker host 와 server host 정보가 다를 경우 사용 
	 * @param strHostName
	 */
	public void setSystemHostInfo(String strHostName) {
		m_host=strHostName;		
		properties.setProperty("interface_info.host_id", m_host);
	}
	
	/**
	 * properties 에 broker HostInfo를 setting 한다.<br>
	 * broker host 와 server host 정보가 다를 경우 사용 
	 * @param strHostName
	 */
	public void setBrokerHostInfo(String strHostName) {
		m_host=strHostName;		
		properties.setProperty("host_name", m_host);
	}
	
	/**
	 * process_id 를 setting 한다.
	 * @param process_id
	 */
	public void setProcessID(String process_id) {
		properties.setProperty("process_info.process_id", process_id);
	}	

	/**
	 * process_mode를 setting 한다.
	 * @param processMode
	 */
	public void setProcessMode(String processMode){
		properties.setProperty("process_info.process_mode", processMode);
	}
	
	/**
	 * status를 setting 한다.
	 * @param status
	 */
	public void setStatus(String status){
		properties.setProperty("status_info.status", status);
	}
	
	/**
	 * ErrorMessage 를 setting 한다.
	 * @param errorMessage
	 */
	public void setErrorMessage(String errorMessage){
		properties.setProperty("status_info.error_message", errorMessage);
	}
	
	/**
	 * status_info 태그를 구성하기 위한 properties setting 메소드
	 * 파라미터는 properties의 key 값으로 처리됨
	 * @param status
	 * @param error_type
	 * @param error_code
	 * @param error_message
	 * @param errorq_msgid
	 * @param errorq
	 * @throws LinkWrapperException 
	 */
	public void setStatusInfo(String status, String error_type, String error_code, String error_message, String errorq_msgid, String errorq) throws LinkWrapperException {
		
		if(status == null){
			throw new LinkWrapperException(new StringBuffer("[").append(m_clientId).append("] ").append(sb.getString(Integer.toString(ILinkHelperRC.ILRC_TRK_STATUS_INFO_DOT_STATUS_IS_NULL))).toString(), ILinkHelperRC.ILRC_TRK_STATUS_INFO_DOT_STATUS_IS_NULL);
        }
		
		// Optional values are stored only when non-empty, so a null argument leaves any earlier
		// value in place rather than clearing it. An empty status passes the null check above.
		properties.setProperty("status_info.status",status);				
		if(isValid(error_type))	properties.setProperty("status_info.error_type",error_type);
		if(isValid(error_code))	properties.setProperty("status_info.error_code",error_code);
		if(isValid(error_message)) properties.setProperty("status_info.error_message",error_message);			
		if(isValid(errorq_msgid)) properties.setProperty("status_info.errorq_msgid",errorq_msgid);
		if(isValid(errorq)) properties.setProperty("status_info.errorq",errorq);
	}	
	
	/**************************************************************
	 * DataInfo를 setting 한다.
	 * @param record_cnt
	 * @param record_size
	 * @param data_size
	 * @param data_compress
	 */
	public void setDataInfo(String record_cnt, String record_size, String data_size, String data_compress){
		
		// Like setStatusInfo, empty arguments never clear a value that is already stored.
		if(isValid(record_cnt))	properties.setProperty("data_info.record_cnt", record_cnt);
		if(isValid(record_size)) properties.setProperty("data_info.record_size", record_size);
		if(isValid(data_size)) properties.setProperty("data_info.data_size", data_size);
		if(isValid(data_compress)) properties.setProperty("data_info.data_compress", data_compress);
	}
	
	/**
	 * DataKeyInfo of Field 를 setting 한다.<br>
	 * 사용자가 직접 호출가능하다.
	 * 
	 * @param key_name
	 * @param key_value
	 */
	public void setDataKeyInfoOfField(String key_name, String key_value){
		// Numbering starts at key_name_1. rec_size is never reset, so fields from earlier messages
		// built by the same instance stay in record and are emitted again. Hashtable rejects null,
		// so a null key_name or key_value throws NullPointerException here.
		rec_size++;
		record.put("key_name_"+rec_size,key_name);
		record.put("key_value_"+rec_size,key_value);
	}	
	
	/**
	 * DataKeyInfo of Status 를 setting 한다.<br>
	 * 사용자가 직접 호출가능하다.
	 * 
	 *  status_info가 필요하면 setStatusInfo() 메소드 사용
	 *  status_info는 status, error_type, error_code, error_message 4개의 메시지
	 *  
	 *  data_key_info는 status, error_code, error_message 3개의 메시지와 필드값들이 포함된다.
	 * @param status
	 * @param error_code
	 * @param error_message
	 */
	public void setDataKeyInfoOfStatus(String status, String error_code, String error_message){		
		// A null or empty status is stored as "0". error_code and error_message are stored only
		// when non-empty, so earlier values remain otherwise.
		if(status == null || status.equals("")){
			status = "0";
		}
		
		record.put("status",status);
		if(isValid(error_code)) record.put("error_code", error_code);
		if(isValid(error_message)) record.put("error_message", error_message);
	}
	
	/**
	 * process_info 태그를 구성하기 위한 properties setting 메소드
	 * @param process_id
	 * @param process_mode
	 * @param process_type
	 * @param recv_spoke_cnt	 
	 */
	public void setProcessInfo(String process_id, String process_mode, String process_type, String recv_spoke_cnt) throws LinkWrapperException
	{
		setProcessInfo(process_id, process_mode, process_type, recv_spoke_cnt, null, null);
	}
	
	/** process_info 태그를 구성하기 위한 properties setting 메소드
	 * @param process_id
	 * @param process_mode
	 * @param process_type
	 * @param recv_spoke_cnt
	 * @param strDate
	 * @param strTime
	 * @throws LinkWrapperException
	 */
	public void setProcessInfo(String process_id, String process_mode, String process_type, String recv_spoke_cnt, String strDate, String strTime) throws LinkWrapperException
	{
		//필수값이 없을시 예외처리
		//ProcessID가 입력안된 경우
		if(process_id == null || process_id.equals(""))
			throw new LinkWrapperException(new StringBuffer("[").append(m_clientId).append("] ").append(sb.getString(Integer.toString(ILinkHelperRC.ILRC_TRK_PROCESS_INFO_DOT_PROCESS_ID_IS_NULL))).toString(), ILinkHelperRC.ILRC_TRK_PROCESS_INFO_DOT_PROCESS_ID_IS_NULL);
		
		//ProcessMode가 입력안된 경우
		if(process_mode == null || process_mode.equals(""))
			throw new LinkWrapperException(new StringBuffer("[").append(m_clientId).append("] ").append(sb.getString(Integer.toString(ILinkHelperRC.ILRC_TRK_PROCESS_INFO_DOT_PROCESS_MODE_IS_NULL))).toString(), ILinkHelperRC.ILRC_TRK_PROCESS_INFO_DOT_PROCESS_MODE_IS_NULL);
				
		// Both checks above throw on null or empty, so process_id and process_mode are always
		// stored here.
		if(isValid(process_id)) properties.setProperty("process_info.process_id",process_id);
		if(isValid(process_mode)) properties.setProperty("process_info.process_mode", process_mode);
		if(isValid(process_type)) properties.setProperty("process_info.process_type", process_type);
		if(isValid(recv_spoke_cnt)) properties.setProperty("process_info.recv_spoke_cnt", recv_spoke_cnt);
		
		if(isValid(strDate))
			properties.setProperty("process_info.date", strDate);
		else{
			String date = String.format("%1$tY%1$tm%1$td", Calendar.getInstance());
			properties.setProperty("process_info.date", date);
		}
			
		if(isValid(strTime))
			properties.setProperty("process_info.time", strTime);
		else{
			// Per-instance counter, separate from the static seq. It goes from 1 up to 999 and
			// then back to 0.
			m_count = (m_count == 999)?0:m_count+1;
			String m_count_str=StringUtils.leftPad(String.valueOf(m_count), 3, "0");
			
			String time = String.format("%1$tH%1$tM%1$tS%1$tL", Calendar.getInstance())+m_count_str;
			
			properties.setProperty("process_info.time",time);
		}
	}
	
	/** process_info 태그를 구성하기 위한 properties setting 메소드
	 * @param process_id
	 * @param process_mode
	 */
	public void setProcessInfo(String process_id, String process_mode) throws LinkWrapperException
	{
		setProcessInfo(process_id, process_mode, null, null);
	}

	
	/**
	 * interface group id, intf id 를 setting 한다.
	 * @param group_id
	 * @param intf_id
	 */
	public void setInterfaceInfo(String group_id, String intf_id){
		properties.setProperty("interface_info.group_id", group_id);
		properties.setProperty("interface_info.intf_id", intf_id);
	}
	
	/**
	 * Setting the time here makes createSenderTrackingMessage() keep these values instead of
	 * stamping the current time. Properties rejects null, so neither argument may be null.
	 */
	public void setInterfaceDateTime(String date, String time){		
		properties.setProperty("interface_info.date", date);
		properties.setProperty("interface_info.time", time);
	}
	
	public void setSenderInfo(String directory, String fileName, String fileSize){
		
		if(isValid(directory))	properties.setProperty("sender_info.directory", directory);
		if(isValid(fileName)) properties.setProperty("sender_info.file_name", fileName);
		if(isValid(fileSize)) properties.setProperty("sender_info.file_size", fileSize);
	}
	
	public void setReceiverInfo(String directory, String fileName, String fileSize){
		
		if(isValid(directory))	properties.setProperty("receiver_info.directory", directory);
		if(isValid(fileName)) properties.setProperty("receiver_info.file_name", fileName);
		if(isValid(fileSize)) properties.setProperty("receiver_info.file_size", fileSize);
	}
	
	/**
	 * output : 3자리 sequence (000~999)
	 */
	String getSequence(){
		// seq is static and shared by all instances. It runs from 1 to 999 and then wraps to 0, so
		// the first call returns "001" and the call after "999" returns "000".
		seq++;
		if(seq > 999) seq = 0;
		return StringUtils.leftPad(String.valueOf(seq), 3, "0");
	}
	
	/**
	 * get Current date, time
	 * date : yyyymmdd, time : HHmmssSSS+sequence(3자리)
	 */
	public String[] getDateTime(){
		String strDate = "";
		String strTime = "";
		
		Calendar c = Calendar.getInstance();
		
		strDate += c.get(Calendar.YEAR);							
		// Calendar.MONTH is zero-based, hence the +1. Month and day are padded to two digits, so
		// the date is always yyyyMMdd, eight characters.
		if(c.get(Calendar.MONTH)+1 < 10) strDate +="0" +(c.get(Calendar.MONTH)+1);
		else strDate +=(c.get(Calendar.MONTH)+1);
		if(c.get(Calendar.DATE) < 10) strDate +="0" +(c.get(Calendar.DATE));
		else strDate += c.get(Calendar.DATE);
		
		if(c.get(Calendar.HOUR_OF_DAY) < 10) strTime +="0" +(c.get(Calendar.HOUR_OF_DAY));
		else strTime +=(c.get(Calendar.HOUR_OF_DAY));	
		if(c.get(Calendar.MINUTE) < 10) strTime +="0" +(c.get(Calendar.MINUTE));
		else strTime +=(c.get(Calendar.MINUTE));
		if(c.get(Calendar.SECOND) < 10) strTime +="0" +(c.get(Calendar.SECOND));
		else strTime +=(c.get(Calendar.SECOND));
		// Milliseconds are padded to three digits, making time HHmmssSSS followed by the 3-digit
		// sequence. For example, 9:05:03.007 with sequence 42 gives "090503007042", always 12
		// characters.
		if(c.get(Calendar.MILLISECOND) < 10) strTime +="00" +(c.get(Calendar.MILLISECOND));
		else if(c.get(Calendar.MILLISECOND) < 100) strTime +="0" +(c.get(Calendar.MILLISECOND));
		else strTime +=(c.get(Calendar.MILLISECOND));
		strTime+=getSequence();
		
		String[] ret = {strDate,strTime};
		
		return ret;
	}

	//convert int to byte[]
	private byte[] convertIntToByte(int v) {
		byte[] buf=new byte[4];
		  buf[0] = (byte)(v >>> 24);
		  buf[1] = (byte)(v >>> 16);
		  buf[2] = (byte)(v >>> 8);
		  buf[3] = (byte)v;
		  
		  return buf;
	} 	
	
	//convert byte[] to int
	private int convertByteToInt(byte[] buf) {
		int ch1 = buf[0] & 0xff;
		int ch2 = buf[1] & 0xff;
		int ch3 = buf[2] & 0xff;
		int ch4 = buf[3] & 0xff;

		return ((ch1 << 24) + (ch2 << 16) + (ch3 << 8) + (ch4 << 0));
  }
	
	//convert node to String
	private String convertDocumentToString(Node node) throws UnsupportedEncodingException {
		StringWriter sw = new StringWriter();
		DOMWriter writer = new DOMWriter(sw);
		writer.print(node);
		return	sw.toString();
	} 
    
    /* 
     * convert byte to Document 
     * 
     * getTrackingData() 에서 사용 
     */
    Document convertByteToDocument(byte[] data) throws org.xml.sax.SAXException, java.io.IOException {
        
        // Stored folders carry no XML declaration because the create methods strip it, so
        // XML_HEADER is put back in front. The header declares UTF-8, which matches the
        // ENCODING_VALUE the usr bytes were written with. getBytes() uses the platform charset
        // here, which gives the same bytes for this ASCII-only header on any ASCII-compatible
        // default.
        byte[] XML_HEADER_BYTES = XML_HEADER.getBytes();    
        byte[] buff = new byte[XML_HEADER_BYTES.length+data.length];
        
        System.arraycopy(XML_HEADER_BYTES, 0, buff, 0, XML_HEADER_BYTES.length);
        System.arraycopy(data, 0, buff, XML_HEADER_BYTES.length, data.length);
        ByteArrayInputStream bis = new ByteArrayInputStream(buff);

        // parse to Document
        Document doc = m_db.parse(bis);             
    
        bis.close();  
        bis = null;
        
        return doc;
    }
    
	/**
	 * 정보 Node로부터 TextNode의 값을 추출한다.
	 * @param el 정보가 있는 Node
	 * @return String
	 */
	private String getNodeText(Node el){
		Node node;
			
		NodeList list = el.getChildNodes();

		int nNodeType;
		String strVal = null;
		for(int x = 0; x < list.getLength(); x++){
			node = list.item(x);
			nNodeType = node.getNodeType();

			// Only the first text child is returned. An element with no text child yields null,
			// CDATA sections are not counted, and text split by a comment or entity reference
			// returns only its first part.
			if(nNodeType == Node.TEXT_NODE){
				strVal=node.getNodeValue();
				break;
			}
		}
		return strVal;
	}

	/**
	 * 메시지 생성 메소드에서 사용할 MessageID 생성
	 * @return
	 */
	private String createUUID(){
		// Message IDs are "ILINKWRAPER" followed by UUID.next().
		return new StringBuffer("ILINKWRAPER").append(UUID.next()).toString();
	}
	
	/**
	 * check null or "" 
	 * @param parameter
	 * @return
	 */
	private boolean isValid(String parameter){
		boolean ret = false;
		
		if(parameter != null && !parameter.equals(""))
			ret = true;
			
		return ret;
	}

	/**
	 * 	element		Node Element
	 * 	targetProp	Properties 인스턴스
	 * 	prefix		접두어
	 * 
	 * 서브엘리먼트 노드들을 key=${prefix}.${subelement name} , value=subelement 텍스트 로 바꿔서 properties에 삽입한다.
	 */
	private void assignProperties(Element element, Properties targetProp, String prefix){
		NodeList list = element.getChildNodes();		
		
		for(int i=0; i < list.getLength(); i++){
		    Node node = list.item(i);
		    
			if(node.getNodeType() == Node.ELEMENT_NODE){
				String value = getNodeText(node);
				if(value == null) value = "";
				
				// For example, <status_info><status>SK</status></status_info> with prefix
				// status_info stores status_info.status=SK. An element with no text is stored as
				// "".
				targetProp.put(prefix+"."+node.getNodeName(), value);
			}
		}
	}
	
	private static void assertNotNull(Node node, String nodeName) throws LinkWrapperException{
		if(node == null){
			throw new LinkWrapperException(
					sb.getString(Integer.toString(ILinkHelperRC.ILRC_TRK_DATA_NOT_OBTAIN))
					+ " miss tracking data node " + nodeName,
					ILinkHelperRC.ILRC_TRK_DATA_NOT_OBTAIN);
		}
	}
	
	/**
	* 한글 및 기타 2바이트 문자 처리를 위한  유니코드로 변환하는 method <br>
	* 16진수 코드가 4자리(0x1000 이상)인 문자에 대해서 유니코드 이스케이프로 변환을 수행한다. 
	* @param s
	* @return
	*/
	private String encode(String s){
		StringBuffer uni_s= new StringBuffer();
		
		String temp_s=null;
		
	    for (int i=0; i<s.length(); i++)
	    {	    	
	    	temp_s=Integer.toHexString( s.charAt(i) );
	    	if ( temp_s.length()==4 )
	    	{
	    		uni_s.append("\\u");

	    		if ( temp_s.length() == 4 )
		    	{
		    		uni_s.append(temp_s);
		    	}
		    	else
		    	{
		    		uni_s.append("00").append(temp_s);		    		
		    	}
	    	}
	    	else
	    	{
	    		uni_s.append(s.charAt(i));		
	    	}	    	
	    } 
	    
		return uni_s.toString();
	}
}
