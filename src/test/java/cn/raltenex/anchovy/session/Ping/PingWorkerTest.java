package cn.raltenex.anchovy.session.Ping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;

import cn.raltenex.anchovy.session.core.Session;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PingWorkerTest {

	/** One run of the worker pings 127.0.0.1 with the machine's ping and hands the delay on. */
	@Test
	public void pingsLocalHostAndReportsTheDelay() throws Exception {
		final List<Integer> delays = new ArrayList<Integer>();
		final List<String> events = new ArrayList<String>();
		final CountDownLatch done = new CountDownLatch(1);
		ContentValues config = new ContentValues();
		config.put(PingWorker.PingConfigKey.PING_Host.name(), "127.0.0.1");
		// Timeout and buffer size go in as ints and the host as text, under the worker's own
		// PingConfigKey names.
		config.put(PingWorker.PingConfigKey.PING_Timeout.name(), 5);
		config.put(PingWorker.PingConfigKey.PING_BufferSize.name(), 32);
		PingWorker worker = new PingWorker(config, new PingWorker.PingListener() {
			public void onSuccess(Session session, int delay) { delays.add(delay); }
			public void onFailed(Session session) { events.add("failed"); }
			public void onTimeout(Session session) { events.add("timeout"); }
			public void onStart(Session session) { events.add("start"); }
			public void onResult(Session session, ContentValues values) { events.add("result"); }
			public void onComplete(Session session) { events.add("complete"); done.countDown(); }
			public void onError(Session session, Exception e) { events.add("error"); done.countDown(); }
			public void onAbort(Session session, Throwable t) { events.add("abort"); done.countDown(); }
			public void onInfo(Session session, String info) { }
			public void onCancel(Session session) { events.add("cancel"); done.countDown(); }
		});
		worker.startThread();
		// False here means no ending callback came within 10 s.
		assertTrue(done.await(10, TimeUnit.SECONDS));
		// onSuccess came exactly once, with a delay from 0 to 999.
		assertEquals(1, delays.size());
		assertTrue(delays.get(0) >= 0 && delays.get(0) < 1000);
		// the sample goes out before completion
		assertEquals("[start, result, complete]", events.toString());
	}
}
