/*
 * Stand-in for a DB2 server, not a DB2 server: Apache Derby's network server, which speaks DRDA
 * like DB2 and runs DB2-style SQL. Its users are the BUILTIN users of db2-stand-in.properties.
 * The tests start it in-process on a free loopback port; the README starts it with main().
 */
package db2standin;

import java.io.File;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.Properties;

import org.apache.derby.drda.NetworkServerControl;

public final class Db2ServerStandIn {
	private static NetworkServerControl server;
	private static int port;

	private Db2ServerStandIn() {
	}

	/**
	 * Starts the server on the loopback address, once a JVM, with its databases under home. Port 0
	 * takes a free port. Returns the port it listens on.
	 */
	public static synchronized int start(int wantedPort, File home) throws Exception {
		if (server != null)
			return port;
		Properties users = new Properties();
		try (InputStream in = Db2ServerStandIn.class.getResourceAsStream("/db2-stand-in.properties")) {
			users.load(in);
		}
		System.getProperties().putAll(users);
		System.setProperty("derby.system.home", home.getAbsolutePath());
		System.setProperty("derby.stream.error.file", new File(home, "derby.log").getAbsolutePath());
		port = wantedPort;
		if (port == 0) {
			try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
				port = socket.getLocalPort();
			}
		}
		NetworkServerControl control = new NetworkServerControl(InetAddress.getLoopbackAddress(), port);
		control.start(null);
		for (int tries = 0;; tries++) {
			try {
				control.ping();
				break;
			} catch (Exception notYet) {
				if (tries == 100)
					throw notYet;
				Thread.sleep(100);
			}
		}
		server = control;
		return port;
	}

	/**
	 * Serves localhost on the port given (50000 without one), with its databases under
	 * target/db2-stand-in, until the process is stopped.
	 */
	public static void main(String[] args) throws Exception {
		int listening = start(args.length > 0 ? Integer.parseInt(args[0]) : 50000, new File("target/db2-stand-in"));
		System.out.println("DB2 server stand-in (Apache Derby network server) listening on localhost:" + listening
				+ "; stop it with Ctrl-C.");
		Thread.currentThread().join();
	}
}
