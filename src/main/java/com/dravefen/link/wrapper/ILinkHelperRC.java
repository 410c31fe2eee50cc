package com.dravefen.link.wrapper;

/**
 * It is a class defining the return code of ILinkHelper(Q) : *Q is xxxQueue(s) and xxxTopic(s).
 * <p> Title : ILinkHelperRC
 *
 */

public final class ILinkHelperRC
{
	
	/** The ConnectionManager(ILCM) : *ILCM is a xxxQueueConnectionManager(s) or xxxTopicConnectionManager(s)*
	* ILRC(Integration Link Return Code) : In the range of 2000 to 2999
	*/
	
	/**
	* The failure on create QMgr
	*/
	public static final int ILRC_Q_MGR_CANNOT_ESTABLISHED						= 2001;
	
	/**
	* The failure on getting MQConnection
	*/
	public static final int ILRC_Q_CONNECTION_NOT_OBTAIN						= 2002;
	
	/**
	* The failure on getting MQSession
	*/
	public static final int ILRC_Q_SESSION_NOT_OBTAIN							= 2003;
	
	/**
	* The failure on getting name of the Connection pool
	*/
	public static final int ILRC_Q_MGR_NAME_MISSING								= 2004;
	
	/**
	* The failure on getting MQMessage (Queue)
	*/
	public static final int ILRC_Q_NOT_FOUND									= 2100;
	
	/**
	* The failure on sending message (Queue)
	*/
	public static final int ILRC_DATA_IS_NULL									= 2200;
	
	/**
	* The size of data file is over the max value
	*/
	public static final int ILRC_DATA_FILE_MAX									= 2201;
	
	/**
	* The timeout while waiting for a message (Queue)
	*/
	public static final int ILRC_WAIT_TIME_OUT									= 2300;
	
	/**
	* The message cancel failure (Queue)
	*/
	public static final int ILRC_CANCEL_MSG_WAIT								= 2301;
	
	/**
	* The failure on getting message without waiting (Queue)
	*/	
	public static final int ILRC_GET_FAIL_NOWAIT								= 2302;
	
	
	/*---------------------------------------------------------------------------------*/
	/** The ConnectionManager : *CM is a xxxQueueConnectionManager(s) or xxxTopicConnectionManager(s)*
	* ILRC(Integration Link Return Code) : In the range of 2500 to 2599 
	*/	
	/**
	* The failure on create connection pool (UTILITY : CM)
	*/
	public static final int ILRC_CM_HOST_ADDR_INVALID							= 2501;
	
	/**
	* The failure on create connection pool (UTILITY : CM)
	*/
	public static final int ILRC_CM_HOST_PORT_INVALID							= 2502;
	
	/**
	* The failure on create connection pool (UTILITY : CM)
	*/
	public static final int ILRC_CM_MAX_CONN_VALUE_INVALID						= 2503;
	
	/**
	* The failure on create connection pool (UTILITY : CM)
	*/
	public static final int ILRC_CM_CONN_POOL_ALREADY_EXISTS					= 2504;
	
	/**
	* The failure on create connection pool (UTILITY : CM)
	*/
	public static final int ILRC_CM_CONN_POOL_NOT_FOUND							= 2505;
	
	/**
	* The failure on create connection pool (UTILITY : CM)
	*/
	public static final int ILRC_CM_Q_MGR_CANNOT_CONNECT						= 2506;
	
	/**
	* The failure on create connection pool (UTILITY : CM)
	*/
	public static final int ILRC_CM_CONN_TIMEOUT_INVALID						= 2507;
	
	
	/*---------------------------------------------------------------------------------*/
	/** The TrackingInfo Class :
	* ILRC(Integration Link Return Code) : In the range of 2600 to 2699
	*/
	
	/**
	* The failure on setting property (TrackingInfo)
	*/
	public static final int ILRC_TRK_INTERFACE_INFO_DOT_GROUP_ID_IS_NULL		= 2601;
	
	/**
	* The failure on setting property (TrackingInfo)
	*/
	public static final int ILRC_TRK_INTERFACE_INFO_DOT_INTF_ID_IS_NULL			= 2602;
	
	/**
	* The failure on setting property (TrackingInfo)
	*/
	public static final int ILRC_TRK_INTERFACE_INFO_DOT_DATE_IS_NULL			= 2603;
	
	/**
	* The failure on setting property (TrackingInfo)
	*/
	public static final int ILRC_TRK_INTERFACE_INFO_DOT_TIME_IS_NULL			= 2604;
	
	/**
	* The failure on setting property (TrackingInfo)
	*/
	public static final int ILRC_TRK_PROCESS_INFO_DOT_PROCESS_ID_IS_NULL		= 2611;
	
	/**
	* The failure on setting property (TrackingInfo)
	*/
	public static final int ILRC_TRK_PROCESS_INFO_DOT_DATE_IS_NULL				= 2612;
	
	/**
	* The failure on setting property (TrackingInfo)
	*/
	public static final int ILRC_TRK_PROCESS_INFO_DOT_TIME_IS_NULL				= 2613;
	
	/**
	* The failure on setting property (TrackingInfo)
	*/
	public static final int ILRC_TRK_PROCESS_INFO_DOT_PROCESS_MODE_IS_NULL		= 2614;
	
	/**
	* The failure on setting property (TrackingInfo)
	*/
	public static final int ILRC_TRK_PROCESS_INFO_DOT_HUB_CNT_IS_NULL			= 2615;
	
	/**
	* The failure on setting property (TrackingInfo)
	*/
	public static final int ILRC_TRK_PROCESS_INFO_DOT_HOP_CNT_IS_NULL			= 2616;
	
	/**
	* The failure on setting property (TrackingInfo)
	*/
	public static final int ILRC_TRK_PROCESS_INFO_DOT_RECV_SPOKE_CNT_IS_NULL	= 2617;
	
	/**
	* The failure on setting property (TrackingInfo)
	*/
	public static final int ILRC_TRK_STATUS_INFO_DOT_STATUS_IS_NULL				= 2621;
	
	
	/*---------------------------------------------------------------------------------*/
	/** The TrackingTool Class : *Tool is a xxxQueueTool(s) or xxxTopicTool(s)*
	* ILRC(Integration Link Return Code) : In the range of 2700 to 2799
	*/
	
	/**
	* The failure on obtaining the tracking data (TrackingTool)
	*/
	public static final int ILRC_TRK_DATA_NOT_OBTAIN							= 2701;
}
