/*
 * Finds the device's first non-loopback IPv4 address by walking every network interface and each
 * of its addresses in enumeration order.
 */
package com.cyvavel.utils;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

import org.apache.http.conn.util.InetAddressUtils;

public class GetLocalIp {
	public  static String getLocalHostIp(){
		String ipaddress="";
		try {
			Enumeration<NetworkInterface> en = NetworkInterface
					.getNetworkInterfaces();
			// 遍历所有的网络接口
			while (en.hasMoreElements()) {
				NetworkInterface nif = en.nextElement();
				// 得到每一个网络接口绑定的所有ip
				Enumeration<InetAddress> inet = nif.getInetAddresses();
				// 遍历每一个接口绑定的所有ip
				while (inet.hasMoreElements()) {
					InetAddress ip = inet.nextElement();
					// The first match returns at once; with no match, or on a SocketException, the
					// result is the empty string.
					if (!ip.isLoopbackAddress() && InetAddressUtils.isIPv4Address(ip.getHostAddress())) {
						ipaddress=ipaddress+ip.getHostAddress();
						return ipaddress;
					}
				}
			}
		} catch (SocketException e) {
			e.printStackTrace();
		}
		return ipaddress;
	}
}
