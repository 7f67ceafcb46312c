/*
 * Checks two user-agent helpers against the host machine and plain values. Utils.getIPAddress,
 * asked for IPv4 (true) or IPv6 (false), must give an empty string or a non-loopback address of
 * that family. MessageData must expose its headers as a read-only view that still shows later
 * changes, and must report nothing when built from null.
 */
package com.twilio.voice.impl.useragent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class UseragentTest {

    @Test
    public void getIPAddressGivesANonLoopbackAddressOfTheAskedFamilyOrNothing() throws Exception {
        String v4 = Utils.getIPAddress(true);
        // An empty answer is allowed, since a host may lack such an address; the final loop checks
        // that this happens only when no such address exists.
        if (!v4.isEmpty()) {
            InetAddress address = InetAddress.getByName(v4);
            assertFalse(v4.contains(":"));
            assertFalse(address.isLoopbackAddress());
            // getByInetAddress gives null when no local interface holds the address.
            assertTrue(NetworkInterface.getByInetAddress(address) != null);
        }
        String v6 = Utils.getIPAddress(false);
        if (!v6.isEmpty()) {
            assertTrue(v6.contains(":"));
            // The answer must carry no percent-sign zone suffix, and its hex digits must already
            // be upper case.
            assertFalse(v6.contains("%"));
            assertEquals(v6.toUpperCase(), v6);
            assertFalse(InetAddress.getByName(v6).isLoopbackAddress());
        }
        boolean hasV4 = false;
        for (NetworkInterface intf : Collections.list(NetworkInterface.getNetworkInterfaces())) {
            for (InetAddress address : Collections.list(intf.getInetAddresses())) {
                // Only non-loopback addresses without a colon count, which is the IPv4 form
                // getIPAddress(true) may return.
                hasV4 |= !address.isLoopbackAddress() && !address.getHostAddress().contains(":");
            }
        }
        assertEquals(hasV4, !v4.isEmpty());
    }

    @Test
    public void messageDataWrapsItsHeadersReadOnly() {
        Map<String, String> headers = new HashMap<>();
        MessageData data = new MessageData(headers, "text/plain", "hi");
        // This is put after construction yet read back below, so MessageData keeps the caller's
        // map rather than a copy.
        headers.put("X-Call", "1");
        assertEquals("1", data.getHeaders().get("X-Call"));
        try {
            data.getHeaders().put("X-Other", "2");
            throw new AssertionError("headers are writable");
        } catch (UnsupportedOperationException expected) {
        }
        MessageData bare = new MessageData(null);
        assertTrue(bare.getHeaders().isEmpty());
        assertNull(bare.getContentType());
        assertNull(bare.getBody());
    }
}
