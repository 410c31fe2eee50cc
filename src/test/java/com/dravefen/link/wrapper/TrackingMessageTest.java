/*
 * Checks that a new TrackingMessage reports today's date: the first element from getDateTime must
 * equal the current date in yyyyMMdd form, and the second element is only printed.
 */
package com.dravefen.link.wrapper;

import java.text.SimpleDateFormat;

import javax.xml.parsers.ParserConfigurationException;

import junit.framework.TestCase;

public class TrackingMessageTest extends TestCase {
    
    
    
    protected void setUp() throws Exception {
        super.setUp();
    }
    
    protected void tearDown() throws Exception {
        super.tearDown();
    }
    
    public void testGetDateTime() {
        try {
            // The constructor can throw ParserConfigurationException, which the test turns into a
            // failure carrying its message.
            TrackingMessage tmsg = new TrackingMessage();
            String[] datetime =tmsg.getDateTime();
            System.out.println(datetime[0]);
            System.out.println(datetime[1]);
            
            SimpleDateFormat formmatter = new SimpleDateFormat("yyyyMMdd");
            assertEquals(formmatter.format(new java.util.Date()), datetime[0]);
        } catch ( ParserConfigurationException pce ) {
            fail(pce.getMessage());
        } 
    }


}
