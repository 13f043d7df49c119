/*
 * Runs DnsSession against LocalDnsAnswerer, a fresh one per test. It checks the result rows and
 * info lines for a known name, an unknown name and a lookup slower than its timeout, plus the
 * cancel report of an interrupted session. lookUp starts the session on its own thread, blocks on
 * a latch that any ending callback releases, then returns the collected results. The answerer is
 * stopped after each test so its dns.server setting does not outlive the test.
 */
package cn.raltenex.anchovy.session.Dns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;

import cn.raltenex.anchovy.session.Dns.DnsSession.DnsConfigKey;
import cn.raltenex.anchovy.session.Dns.DnsSession.DnsResultKey;
import cn.raltenex.anchovy.session.core.Session;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DnsSessionTest {
	private LocalDnsAnswerer answerer;

	@Before
	public void startAnswerer() throws Exception {
		answerer = new LocalDnsAnswerer();
	}

	@After
	public void stopAnswerer() throws Exception {
		answerer.stop();
	}

	private List<ContentValues> lookUp(String host, int timeoutSeconds, final List<String> infos) throws Exception {
		// Filled on the session's thread and read only after the latch opens, which makes those
		// writes visible to the test thread.
		final List<ContentValues> results = new ArrayList<ContentValues>();
		final CountDownLatch done = new CountDownLatch(1);
		ContentValues config = new ContentValues();
		config.put(DnsConfigKey.DNS_HOST.name(), host);
		// Two loops with no pause between them, so every test expects exactly two result rows.
		config.put(DnsConfigKey.DNS_LOOP.name(), 2);
		config.put(DnsConfigKey.DNS_INTERVAL.name(), 0);
		config.put(DnsConfigKey.DNS_TIMEOUT.name(), timeoutSeconds);
		new DnsSession(config, new DnsSession.DnsListener() {
			public void onStateChanged(Session session, int state) { }
			public void onResult(Session session, int loopCount, int succLoopCount, String erMsg) { }
			public void onError(Session session, int erCode) { }
			public void onStart(Session session) { }
			public void onResult(Session session, ContentValues values) { results.add(new ContentValues(values)); }
			// Complete, error, abort and cancel each count the latch down, so any way the session
			// ends releases lookUp; error and abort also leave their text in infos.
			public void onComplete(Session session) { done.countDown(); }
			public void onError(Session session, Exception e) { infos.add("error " + e); done.countDown(); }
			public void onAbort(Session session, Throwable t) { infos.add("abort " + t); done.countDown(); }
			public void onInfo(Session session, String info) { infos.add(info); }
			public void onCancel(Session session) { done.countDown(); }
		}).startThread();
		// Fails the test if the session has not ended within 20 s.
		assertTrue(done.await(20, TimeUnit.SECONDS));
		return results;
	}

	/** Each loop looks the name up at the answerer and records the delay and the address. */
	@Test
	public void looksUpANameAndRecordsTheDelays() throws Exception {
		List<String> infos = new ArrayList<String>();
		// The scheme is stripped: the first info line names probe.test, then the loop number out
		// of the loop count, then the outcome.
		List<ContentValues> results = lookUp("http://probe.test", 5, infos);
		assertEquals(2, results.size());
		for (ContentValues r : results) {
			assertEquals(0, (int) r.getAsInteger(DnsResultKey.Status.name()));
			assertEquals("127.0.0.2", r.getAsString(DnsResultKey.DES_IP.name()));
			assertEquals("127.0.0.1", r.getAsString(DnsResultKey.DNS_IP.name()));
			assertTrue(r.getAsLong(DnsResultKey.Delay.name()) >= 0);
		}
		assertTrue(infos.get(0), infos.get(0).startsWith("probe.test(1/2)成功"));
	}

	/** A name the resolver does not know takes the failure branch: status 1 and no address. */
	@Test
	public void unknownNameIsRecordedAsFailed() throws Exception {
		List<String> infos = new ArrayList<String>();
		// The answerer replies NXDOMAIN for this name.
		List<ContentValues> results = lookUp("missing.test", 5, infos);
		assertEquals(2, results.size());
		assertEquals(1, (int) results.get(0).getAsInteger(DnsResultKey.Status.name()));
		assertEquals("-", results.get(0).getAsString(DnsResultKey.DES_IP.name()));
		// Exactly one info line per loop and no error or abort text: a failed lookup is a result
		// row, not a session error.
		assertEquals("[missing.test(1/2)失败, missing.test(2/2)失败]", infos.toString());
	}

	/** A lookup that times out fails that loop only: the next loop's answer is recorded. */
	@Test
	public void timeoutFailsOnlyItsOwnLoop() throws Exception {
		List<String> infos = new ArrayList<String>();
		// The 1 s timeout is shorter than the answerer's 1.5 s delay on its first slow.test query,
		// so loop 1 fails; the second query is answered at once.
		List<ContentValues> results = lookUp("slow.test", 1, infos);
		assertEquals(2, results.size());
		assertEquals(1, (int) results.get(0).getAsInteger(DnsResultKey.Status.name()));
		assertEquals(0, (int) results.get(1).getAsInteger(DnsResultKey.Status.name()));
		assertEquals("127.0.0.2", results.get(1).getAsString(DnsResultKey.DES_IP.name()));
	}

	/** A session made with a plain Session listener, as the second constructor allows, reports its interruption as a cancel. */
	@Test
	public void interruptedSessionWithPlainListenerIsCancelled() {
		final List<String> events = new ArrayList<String>();
		ContentValues config = new ContentValues();
		config.put(DnsConfigKey.DNS_HOST.name(), "probe.test");
		Session.Listener listener = new Session.Listener() {
			public void onStart(Session session) { }
			public void onComplete(Session session) { }
			public void onResult(Session session, ContentValues values) { }
			public void onError(Session session, Exception e) { }
			public void onAbort(Session session, Throwable t) { }
			public void onInfo(Session session, String info) { }
			public void onCancel(Session session) { events.add("cancel"); }
		};
		// onInterrupted is called on the test thread without starting the session and must report
		// exactly one cancel to the plain listener.
		new DnsSession(config, listener).onInterrupted();
		assertEquals("[cancel]", events.toString());
	}
}
