/*
 * Returns this device's IPv4 address by scanning network interfaces in the order the platform
 * lists them.
 */
package com.prinodor.baselibrary.utils;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

public class NetworkUtils {

    /**
     * @return 本机第一个非回环的 IPv4 地址，没有时为 127.0.0.1
     */
    public static String getLocalIpAddress() {
        try {
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                    // Loopback and IPv6 addresses are skipped; the first other address wins, so a
                    // device with several networks reports whichever comes first.
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }
        return "127.0.0.1";
    }
}
