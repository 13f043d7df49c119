package cn.raltenex.anchovy.session.Dns;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.Arrays;

import org.xbill.DNS.ARecord;
import org.xbill.DNS.DClass;
import org.xbill.DNS.Flags;
import org.xbill.DNS.Lookup;
import org.xbill.DNS.Message;
import org.xbill.DNS.Name;
import org.xbill.DNS.Rcode;
import org.xbill.DNS.Record;
import org.xbill.DNS.ResolverConfig;
import org.xbill.DNS.Section;

/**
 * A small DNS answerer on 127.0.0.1 that dnsjava's default resolver is pointed at: "probe.test."
 * and "slow.test." have the address 127.0.0.2 (the first answer for "slow.test." comes after
 * 1.5 s), every other name is unknown.
 */
public class LocalDnsAnswerer {
	private final DatagramSocket socket;
	private final Thread thread;
	/**
	 * Counts slow.test queries; only the first one per answerer is delayed, and it is touched only
	 * on the answering thread.
	 */
	private int slowQueries;

	public LocalDnsAnswerer() throws Exception {
		socket = new DatagramSocket(0, InetAddress.getByName("127.0.0.1"));
		thread = new Thread(new Runnable() {
			public void run() {
				// 512 bytes is the classic size limit of a DNS message over UDP; the buffer is
				// reused, and each packet is trimmed to its length before parsing.
				byte[] buffer = new byte[512];
				while (!socket.isClosed()) {
					try {
						DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
						socket.receive(packet);
						Message query = new Message(Arrays.copyOf(packet.getData(), packet.getLength()));
						Message reply = new Message(query.getHeader().getID());
						reply.getHeader().setFlag(Flags.QR);
						Record question = query.getQuestion();
						reply.addRecord(question, Section.QUESTION);
						// The sleep blocks the only answering thread, so every query that arrives
						// meanwhile waits too.
						if (question.getName().equals(Name.fromString("slow.test.")) && slowQueries++ == 0) {
							Thread.sleep(1500);
						}
						if (question.getName().equals(Name.fromString("probe.test."))
								|| question.getName().equals(Name.fromString("slow.test."))) {
							reply.addRecord(new ARecord(question.getName(), DClass.IN, 60,
									InetAddress.getByName("127.0.0.2")), Section.ANSWER);
						} else {
							reply.getHeader().setRcode(Rcode.NXDOMAIN);
						}
						byte[] out = reply.toWire();
						socket.send(new DatagramPacket(out, out.length, packet.getSocketAddress()));
					} catch (Exception e) {
						// the socket was closed
					}
				}
			}
		});
		thread.start();
		// The property must be set before the two refreshes, which make dnsjava reread its
		// resolver settings and rebuild the default Lookup.
		System.setProperty("dns.server", "127.0.0.1:" + socket.getLocalPort());
		ResolverConfig.refresh();
		Lookup.refreshDefault();
	}

	public void stop() throws Exception {
		socket.close();
		// Waits at most 2 s for the answer loop to see the closed socket.
		thread.join(2000);
		System.clearProperty("dns.server");
		ResolverConfig.refresh();
		Lookup.refreshDefault();
	}
}
