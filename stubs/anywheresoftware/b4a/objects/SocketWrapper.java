// Stand-in for the B4A Network library: a server socket, and the addresses of the machine's
// real network interfaces.
package anywheresoftware.b4a.objects;

import anywheresoftware.b4a.BA;

import java.io.IOException;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.ServerSocket;
import java.net.SocketException;
import java.util.Collections;

public class SocketWrapper {
	public static class ServerSocketWrapper {
		private ServerSocket socket;

		/**
		 * This stub ignores eventName and has no Listen, so no NewConnection event is ever raised,
		 * unlike B4A's ServerSocket.
		 */
		public void Initialize(BA ba, int port, String eventName) throws IOException {
			socket = new ServerSocket(port);
		}

		public void Close() throws IOException {
			socket.close();
		}

		/** The first IPv4 address of an interface that is up, not loopback and named like the prefix. */
		private static String address(String namePrefix) throws SocketException {
			for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
				if (!ni.isUp() || ni.isLoopback() || !ni.getName().startsWith(namePrefix))
					continue;
				for (InetAddress a : Collections.list(ni.getInetAddresses())) {
					if (a instanceof Inet4Address)
						return a.getHostAddress();
				}
			}
			return "127.0.0.1";
		}

		public String GetMyIP() throws SocketException {
			return address("");
		}

		public String GetMyWifiIP() throws SocketException {
			return address("wlan");
		}
	}
}
