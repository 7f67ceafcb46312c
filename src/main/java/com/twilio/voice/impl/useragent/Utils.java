/*
 * Finds the first non-loopback local address of the requested family by walking every interface
 * and its addresses in enumeration order.
 */
package com.twilio.voice.impl.useragent;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;

public abstract class Utils {
    public static String getIPAddress(boolean useIPv4) {
        try {
            List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface intf : interfaces) {
                List<InetAddress> addrs = Collections.list(intf.getInetAddresses());
                for (InetAddress addr : addrs) {
                    if (!addr.isLoopbackAddress()) {
                        String sAddr = addr.getHostAddress();
                        boolean isIPv4 = (sAddr.indexOf(':') < 0);

                        if (useIPv4) {
                            if (isIPv4) {
                                return sAddr;
                            }
                        } else {
                            // IPv6 results are cut at '%' and upper-cased, so "fe80::1%wlan0"
                            // returns "FE80::1".
                            if (!isIPv4) {
                                // strip the IPv6 zone suffix
                                int delimiter = sAddr.indexOf('%');
                                return delimiter < 0 ? sAddr.toUpperCase() : sAddr.substring(0, delimiter).toUpperCase();
                            }
                        }
                    }
                }
            }
        } catch (Exception ignored) {
        }
        // Returned when no address of the requested family exists or when any exception was thrown
        // during the scan.
        return "";
    }

    public static native boolean verifyUrl(String url);
}
