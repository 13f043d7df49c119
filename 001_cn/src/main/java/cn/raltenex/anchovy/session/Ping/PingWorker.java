/*
 * Runs one system ping per execution and reports the outcome through a PingListener. runPing
 * starts a single-packet ping for the configured host and packet size and arms a Timer that kills
 * the process after the timeout. It feeds each output line to handleLine, which reports either
 * success with the parsed delay or failure. Whatever happens, the run ends by pausing briefly and
 * then calling notifyResult and complete; onInterrupted can stop the timer and report cancellation
 * from outside.
 */
package cn.raltenex.anchovy.session.Ping;

import android.content.ContentValues;
import android.os.SystemClock;
import android.util.Log;

import cn.raltenex.anchovy.session.core.Session;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Timer;
import java.util.TimerTask;

public class PingWorker extends Session {

    private static final String TAG = "PingSession";
    private static final boolean DEBUG_ENABLED = true;
    private Timer timer;
    private PingListener listener;
    private int lastDelay = 0;

    public PingWorker(ContentValues config, PingListener listener) {
        super(config, listener);
        this.listener = listener;
    }


    /**
     * Cancels the pending timeout task and drops the timer; callers must check that timer is set,
     * as onInterrupted does.
     */
    private void destroyTimer() {
        Log.v(TAG, "destroyTimer");
        timer.cancel();
        timer.purge();
        timer = null;
    }


    /**
     * Takes the first space-separated token starting with time and truncates its value, so
     * time=23.7 gives 23; returns 0 if there is no such token.
     */
    private int parseDelay(String line) {
        int delay = 0;
        String[] segments = line.split(" ");
        for (String piece : segments) {
            if (piece.startsWith("time")) {
                String item = piece.substring("time=".length());
                float itemVal = Float.parseFloat(item);
                delay = (int) itemVal;
                break;
            }
        }
        return delay;
    }

    private void handleLine(String line) {
        if (DEBUG_ENABLED) {
            Log.v(TAG, line);
        }

        // A reply line carries icmp_seq; a line that also says unreachable is a failure, handled
        // by the next check rather than counted as a success.
        if(line.contains("icmp_seq") && !line.contains("unreachable")){
            lastDelay=parseDelay(line);
            listener.onSuccess(this, lastDelay);
        }

        if(line.contains("unknown host")||line.contains("unreachable")){
            listener.onFailed(this);
        }

    }


    private void cleanup() {
        notifyResult();
        complete();
    }

    private void runPing() {
        String host = config.getAsString(PingConfigKey.PING_Host.name());
        int timeout = config.getAsInteger(PingConfigKey.PING_Timeout.name());
        int buffsize = config.getAsInteger(PingConfigKey.PING_BufferSize.name());
        long nstart = System.currentTimeMillis();
        String command = "ping -c 1 -s " + buffsize + " " + host;

        Process p = null;
        InputStreamReader reader = null;
        BufferedReader bufReader = null;

        try {
            p = Runtime.getRuntime().exec(command);


            timer = new Timer();
            boolean out = false;


            PingTimeoutTask task = new PingTimeoutTask(p);
            // The timeout is in seconds, so the configured 5 arms the kill for 5000 ms.
            timer.schedule(task, timeout * 1000);

            reader = new InputStreamReader(p.getInputStream());
            bufReader = new BufferedReader(reader, 512);

            String line = null;

            while ((line = bufReader.readLine()) != null) {
                out = true;
                // After the timeout fires, the remaining output is drained but ignored, so no
                // success or failure follows onTimeout.
                if (task.isCancelled())
                    continue;

                handleLine(line);
            }

            destroyTimer();

            // No output at all without a timeout counts as a failure; output with neither a reply
            // line nor a failure line reports nothing here.
            if (!out && !task.isCancelled()) {
                listener.onFailed(this);
            }

        } catch (Exception ex) {
            Log.w(TAG, "Exception:" + ex.getMessage());
        } finally {

            try {
                if (bufReader != null) {
                    bufReader.close();
                }

                if (reader != null)
                    reader.close();

                if (p != null)
                    p.destroy();

            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                long finish=System.currentTimeMillis();
                long duration=finish-nstart;
                // The pause is 100 ms when the run took at least 100 ms and 200 ms otherwise, so a
                // fast run, such as one whose exec threw, still waits before completing.
                long delay=duration>=100?100:200;
                SystemClock.sleep(delay);
                cleanup();
            }
        }
    }

    @Override
    protected void execute() throws Exception {
        runPing();
    }

    @Override
    public void onInterrupted() {
        if (timer != null)
            destroyTimer();
        listener.onCancel(this);
    }

    public class PingTimeoutTask extends TimerTask {
        private Process process = null;
        /**
         * This flag is volatile because the Timer thread sets it while the reading thread polls
         * it.
         */
        private volatile boolean cancelled = false;

        public PingTimeoutTask(Process process) {
            this.process = process;
        }

        public boolean isCancelled() {
            return cancelled;
        }

        @Override
        public void run() {
            if (this.process != null) {
                Log.w(TAG, "ping timeout");
                cancelled = true;
                this.process.destroy();
                // Clearing the process makes this task act at most once.
                this.process = null;
                listener.onTimeout(PingWorker.this);
            }
        }

    }


    public enum PingConfigKey {
        PING_BufferSize,
        PING_COUNT,
        PING_Host,
        PING_Timeout
    }

    public enum PingResultKey {
        DataLen,
        Delay,
        PING_BufferSize,
        PING_Host,
        Sequence,
        Status
    }

    /**
     * Adds per-ping outcome callbacks to the base session listener.
     */
    public interface PingListener extends Session.Listener {
        void onFailed(Session session);

        void onSuccess(Session session, int delay);

        void onTimeout(Session session);

    }
}
