/*
 * Checks that HandleServiceClass.makeServiceCall returns null both for an error response from the
 * weather server and for a refused connection.
 */
package com.ui;

import static org.junit.Assert.assertNull;

import ServiceClasses.HandleServiceClass;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.ServerSocket;

@RunWith(RobolectricTestRunner.class)
public class HandleServiceClassTest {

    /** An error status (unknown city, 404) and an unreachable port both give null. */
    @Test
    public void failedCallGivesNull() throws Exception {
        // The server must be running so that the first request reaches it through the proxy and
        // gets an error response, not a connection failure.
        AppDriver.startServer();
        HandleServiceClass service = new HandleServiceClass();
        assertNull(service.makeServiceCall("http://api.openweathermap.org/data/2.5/weather?q=Atlantis&units=metric", 1));
        int closed;
        // ServerSocket(0) takes a free port, and closing it at the end of the block leaves nothing
        // listening there.
        try (ServerSocket socket = new ServerSocket(0)) {
            closed = socket.getLocalPort();
        }
        // loopback is not proxied, so this goes to a port nothing listens on
        assertNull(service.makeServiceCall("http://127.0.0.1:" + closed + "/", 1));
    }
}
