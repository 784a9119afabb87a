/*
 * Scans the device's network interfaces and returns the first matching address as text.
 */
package com.almedex.alwayspositive.Utils;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

public class Constants {

    /** The device's first non-loopback address (IPv4 or IPv6 as asked) as text, "" if none. */
    public static String getIPAddress(boolean useIPv4) {
        try {
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                    // The instanceof result is compared with useIPv4, so true keeps only IPv4
                    // addresses and false only non-IPv4 ones. The first match in interface
                    // enumeration order wins.
                    if (!address.isLoopbackAddress() && (address instanceof Inet4Address) == useIPv4) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception ignored) {
        }
        // Also reached when enumeration throws. A null interface enumeration fails inside
        // Collections.list, and every exception is swallowed, so callers get the same result as
        // when nothing matched.
        return "";
    }
}
