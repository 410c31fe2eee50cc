/*
 * Holds three reconnect settings (an enable flag, an interval and a count), which start from the
 * class defaults or from constructor arguments, and each can later be changed through its own
 * setter.
 */
package com.dravefen.link.wrapper;

/**
 * JMS provider로 부터 reconnect 관련 정보를 가지고 있는 class
 *
 */

class ILinkHelperConfig {
    private boolean m_reconnectEnable;
    private int m_reconectInterval;
    private int m_reconnectCount;
    
    public static final boolean DEFAULT_RECONNECT_ENABLE = false;
    public static final int DEFAULT_RECONNECT_INTERVAL = 5;
    public static final int DEFAULT_RECONNECT_COUNT = 6;
    
    /**
     * The no-argument constructor passes the defaults, so reconnect is off, the interval is 5 and
     * the count is 6.
     */
    public ILinkHelperConfig()
    {
        this(DEFAULT_RECONNECT_ENABLE, DEFAULT_RECONNECT_INTERVAL, DEFAULT_RECONNECT_COUNT);
    }
    
    /**
     * Values are stored as given with no range check, so a zero or negative interval or count is
     * kept.
     */
    public ILinkHelperConfig(boolean reconnectEnable, int reconectInterval, int reconnectCount)
    {
        m_reconnectEnable = reconnectEnable;
        m_reconectInterval = reconectInterval;
        m_reconnectCount = reconnectCount;
    }
    public boolean isM_reconnectEnable()
    {
        return m_reconnectEnable;
    }
    public void setM_reconnectEnable(boolean enable)
    {
        this.m_reconnectEnable = enable;
    }
    public int getM_reconectInterval()
    {
        return m_reconectInterval;
    }
    public void setM_reconectInterval(int interval)
    {
        this.m_reconectInterval = interval;
    }
    public int getM_reconnectCount()
    {
        return m_reconnectCount;
    }
    public void setM_reconnectCount(int count)
    {
        this.m_reconnectCount = count;
    }
}
