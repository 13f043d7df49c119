/*
 * Runs a repeated DNS A-record lookup of the configured host and publishes one result row per loop
 * through notifyResult. Each loop starts a Timer that calls reportTimeout if the lookup is still
 * running after DNS_TIMEOUT seconds. reportTimeout sets the status to DONE, so a late answer is
 * not counted as a success, and the next loop sets RUNNING again. Each row has Status 1 and DES_IP
 * "-" by default, and both are overwritten only when an answer arrives in time. checkInterrupted
 * after the lookup and after each pause gives the cancellation points.
 */
package cn.raltenex.anchovy.session.Dns;

import android.content.ContentValues;
import android.os.SystemClock;

import java.util.Timer;
import java.util.TimerTask;

import org.xbill.DNS.ARecord;
import org.xbill.DNS.Lookup;
import org.xbill.DNS.Record;
import org.xbill.DNS.ResolverConfig;
import org.xbill.DNS.Type;

import cn.raltenex.anchovy.session.core.Session;
import cn.raltenex.anchovy.session.core.SessionState;
import cn.raltenex.anchovy.session.core.SessionState.SessionStatus;

public class DnsSession extends Session {

	public interface DnsListener extends Session.Listener {
		void onStateChanged(Session session, int state);

		void onResult(Session session, int loopCount, int succLoopCount, String erMsg);

		void onError(Session session, int erCode);
	}

	public enum DnsConfigKey {DNS_LOOP, DNS_INTERVAL, DNS_HOST, DNS_TIMEOUT}

	public enum DnsResultKey {DataLen, Delay, DES_DOMAIN, DES_IP, DNS_IP, Sequence, Status}

	/**
	 * These are fields, not locals, so that reportTimeout on the timer thread can print the
	 * "current/total" loop position.
	 */
	private int loopCount = 0;
	private int currentLoop = 0;
	private String host;
	private DnsListener listener4;

	public DnsSession(ContentValues values, DnsListener listener) {
		super(values, listener);
		listener4 = listener;
	}

	public DnsSession(ContentValues values, Listener listener) {
		super(values, listener);
	}

	private String stripHttpPrefix(String url) {
		if (url.startsWith("http://")) {
			return url.replaceFirst("http://", "");
		}
		return url;
	}

	/**
	 * Runs on the Timer thread. Setting DONE here makes the main loop skip its success branch for
	 * this loop.
	 */
	private void reportTimeout() {
		notifyInfo(stripHttpPrefix(host) + "("
				+ currentLoop + "/" + loopCount + ")超时");
		setStatus(SessionState.SessionStatus.SESSION_STATUS_DONE);
	}

	@Override
	protected void execute() throws Exception {
		// getAsInteger returns null for a missing or non-numeric key, and unboxing that null into
		// int throws before any lookup.
		host = config.getAsString(DnsConfigKey.DNS_HOST.name());
		int timeout = config.getAsInteger(DnsConfigKey.DNS_TIMEOUT.name());
		int interval = config.getAsInteger(DnsConfigKey.DNS_INTERVAL.name());
		loopCount = config.getAsInteger(DnsConfigKey.DNS_LOOP.name());
		currentLoop = 0;
		// The post-increment compares the old value, so the body sees 1-based loop numbers. For
		// example, loopCount 3 runs loops 1, 2 and 3, and loopCount 0 goes straight to complete.
		while (currentLoop++ < loopCount) {
			// a timeout in an earlier loop applies only to that loop
			if (getStatus() == SessionStatus.SESSION_STATUS_DONE) {
				setStatus(SessionStatus.SESSION_STATUS_RUNNING);
			}
			// reports a timeout if the lookup is still running after DNS_TIMEOUT seconds
			final Timer t = new Timer();
			t.schedule(new TimerTask() {
				@Override
				public void run() {
					if (getStatus() == SessionStatus.SESSION_STATUS_RUNNING) {
						reportTimeout();
					}
				}
			}, timeout * 1000);
			long now = System.currentTimeMillis();
			Lookup dns = new Lookup(stripHttpPrefix(host), Type.A);
			dns.setCache(null);
			dns.run();
			checkInterrupted();
			t.cancel();
			// Wall-clock milliseconds spanning only the Lookup.run call.
			long delay = System.currentTimeMillis() - now;
			resultValues.put(
					DnsResultKey.Status.name(),
					1);
			resultValues.put(DnsResultKey.DES_DOMAIN.name(), host);
			resultValues.put(DnsResultKey.DES_IP.name(), "-");
			// Reports the first server in the current resolver configuration, not necessarily the
			// one that answered.
			resultValues.put(DnsResultKey.DNS_IP.name(), ResolverConfig.getCurrentConfig().server().getAddress().getHostAddress());
			// The status check discards a successful lookup whose timer already fired.
			if (dns.getResult() == Lookup.SUCCESSFUL
					&& getStatus() == SessionStatus.SESSION_STATUS_RUNNING) {
				Record[] answers = dns.getAnswers();
				if (answers.length > 0) {
					notifyInfo(stripHttpPrefix(host)
							+ "("
							+ currentLoop
							+ "/"
							+ loopCount
							+ ")成功, 时延: " + delay + "ms");
					// The query asked for Type.A, so the first answer is cast to ARecord and only
					// its address is reported.
					ARecord r = (ARecord) answers[0];
					resultValues.put(DnsResultKey.Delay.name(), delay);
					resultValues.put(DnsResultKey.Status.name(),
							0);
					resultValues.put(DnsResultKey.DES_DOMAIN.name(), host);
					resultValues.put(DnsResultKey.DES_IP.name(), r.getAddress().getHostAddress());
				}
			}
			// A lookup that succeeded after its timeout only gets the timeout message, and a
			// success with no answers gets no message.
			if (dns.getResult() != Lookup.SUCCESSFUL) {
				notifyInfo(stripHttpPrefix(host)
						+ "("
						+ currentLoop
						+ "/"
						+ loopCount
						+ ")失败");
			}
			notifyResult();
			// The pause also runs after the last loop, before complete.
			SystemClock.sleep(interval * 1000);
			checkInterrupted();
		}
		complete();
	}

	@Override
	public void onInterrupted() {
		listener.onCancel(this);
	}
}
