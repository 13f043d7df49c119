/*
 * Queries an SNTP server once over UDP and keeps the resulting time, the local tick it was taken
 * at and the round-trip delay. queryServer sends a 48-byte client request stamped with the local
 * clock and reads the reply into the same buffer. It times the exchange with the monotonic tick
 * difference rather than the wall clock. The getters return the last successful result, or zero if
 * no query has succeeded, since the fields are assigned only after every call that can throw.
 */
package cn.raltenex.anchovy.device;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

public class SntpClient {
	
	private static final int version = 3;
	
	// Seconds between 1900-01-01 (NTP epoch) and 1970-01-01
	private static final long epochOffset = 2208988800L;

	private long ntpTime;

	private long nanoTime;

	private long roundTripDelay;
	
	public boolean queryServer(String sntps, int timeout) {
		try {
			DatagramSocket socket = new DatagramSocket();
			socket.setSoTimeout(timeout);
			InetAddress address = InetAddress.getByName(sntps);
			byte[] buffer = new byte[packetSize];
			DatagramPacket request = new DatagramPacket(buffer, buffer.length,
					address, port);
			// The first byte packs mode 3 into the low bits and version 3 into bits 3 to 5: 3 | 24
			// = 27.
			buffer[0] = mode | (version << 3);
			long requestTime = System.currentTimeMillis();
			long requestTicks = System.nanoTime()/1000;
			writeTimeStamp(buffer, transmitOffset, requestTime);
			socket.send(request);
			DatagramPacket response = new DatagramPacket(buffer, buffer.length);
			socket.receive(response);
			long responseTicks = System.nanoTime()/1000;
			// Ticks are microseconds, so the elapsed ticks divided by 1000 give milliseconds to
			// add to the request time.
			long responseTime = requestTime + (responseTicks - requestTicks) / 1000;
			socket.close();
			long originateTime = readTimeStamp(buffer, originateOffset);
			long receiveTime = readTimeStamp(buffer, receiveOffset);
			long transmitTime = readTimeStamp(buffer, transmitOffset);
			long roundTripTime = (responseTicks - requestTicks) / 1000 - (transmitTime - receiveTime); 
			// Example in ms: originate 1000, receive 1600, transmit 1610 and response 1020 give an
			// offset of (600 + 590) / 2 = 595, a round trip of 20 - 10 = 10, and an ntpTime of
			// 1615.
			long clockOffset = ((receiveTime - originateTime) + (transmitTime - responseTime))/2;
			ntpTime = responseTime + clockOffset;			
			// ntpTime corresponds to this tick value, which holds microseconds from
			// System.nanoTime()/1000, not nanoseconds.
			nanoTime = responseTicks;			
			roundTripDelay = roundTripTime;

		} catch (Exception e) {
			return false;
		}
		return true;
	}
	
	public long getNtpTime() {
		return ntpTime;
	}
	
	public long getNanoTime() {
		return nanoTime;
	}
	
	public long getRoundTripDelay() {
		return roundTripDelay;
	}
	
	private static final int packetSize = 48;

	private static final int port = 123;

	private static final int mode = 3;

	private static final int originateOffset = 24;

	private static final int receiveOffset = 32;

	private static final int transmitOffset = 40;

	private long readUnsignedInt(byte[] buffer, int offset) {
		int b0, b1, b2, b3;

		// Java bytes are signed, so each byte above 0x7F is mapped back to 0-255 before the four
		// are joined big-endian; for example 0xC8 reads as -56, masks to 72 and adds 128 to give
		// 200.
		b0 = buffer[offset];
		b1 = buffer[offset + 1];
		b2 = buffer[offset + 2];
		b3 = buffer[offset + 3];

		if ((b0 & 0x80) == 0x80) {
			b0 = 0x7F & b0;
			b0 += 128;
		}
		if ((b1 & 0x80) == 0x80) {
			b1 = 0x7F & b1;
			b1 += 128;
		}
		if ((b2 & 0x80) == 0x80) {
			b2 = 0x7F & b2;
			b2 += 128;
		}
		if ((b3 & 0x80) == 0x80) {
			b3 = 0x7F & b3;
			b3 += 128;
		}

		return ((long) b0 << 24L) + ((long) b1 << 16L) + ((long) b2 << 8L)
				+ (long) b3;
	}

	private void writeTimeStamp(byte[] buffer, int offset, long time) {
		long seconds = time / 1000L;
		long milliseconds = time - seconds * 1000L;

		seconds += epochOffset;
		buffer[offset++] = (byte) (seconds >> 24);
		buffer[offset++] = (byte) (seconds >> 16);
		buffer[offset++] = (byte) (seconds >> 8);
		buffer[offset++] = (byte) (seconds >> 0);

		// Converts milliseconds to a 32-bit binary fraction of a second, so 500 ms gives
		// 0x80000000. Only the top three bytes are written; the last byte is random.
		long fraction = milliseconds * 0x100000000L / 1000L;
		buffer[offset++] = (byte) (fraction >> 24);
		buffer[offset++] = (byte) (fraction >> 16);
		buffer[offset++] = (byte) (fraction >> 8);

		buffer[offset++] = (byte) (Math.random() * 255.0);
	}

	private long readTimeStamp(byte[] buffer, int offset) {
		long seconds = readUnsignedInt(buffer, offset);
		long fraction = readUnsignedInt(buffer, offset + 4);
		// Reverses the encoding: a fraction of 0x80000000 gives 500 ms, and the seconds lose the
		// epoch offset so the result is in Unix milliseconds.
		return ((seconds - epochOffset) * 1000)
				+ ((fraction * 1000L) / 0x100000000L);
	}
}
