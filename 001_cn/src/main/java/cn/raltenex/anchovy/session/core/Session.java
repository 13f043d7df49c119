/*
 * Runs a unit of work on its own thread and reports each stage to an optional listener, while
 * SessionState tracks the status. startThread creates the thread, makes this object its
 * uncaught-exception handler and starts it. run then marks the session running, calls the
 * subclass's execute, and turns any thrown Exception into onError with status DONE. Subclasses
 * call checkInterrupted between steps so that an interrupt of the thread becomes an exception
 * carrying INTERRUPT_MESSAGE, which run sends to onInterrupted before failing. Throwables that are
 * not Exceptions escape run and reach uncaughtException, which reports them as onAbort.
 */
package cn.raltenex.anchovy.session.core;

import android.content.ContentValues;
import android.util.Log;

public abstract class Session extends SessionState implements Runnable,
        Thread.UncaughtExceptionHandler {

    /**
     * Callbacks come from whichever thread calls the notifying method, which for begin, fail and
     * failWith is the session's own worker thread, so implementations must not touch views
     * directly.
     */
    public interface Listener {
        public void onStart(Session session);

        public void onComplete(Session session);

        public void onResult(Session session, ContentValues resultValues);

        public void onError(Session session, Exception e);

        public void onAbort(Session session, Throwable t);

        public void onInfo(Session session, String info);

        public void onCancel(Session session);
    }

    public static final String TAG = "SessionClass";
    /**
     * Besides being the message text, this string is the marker run compares against, so any
     * Exception thrown from execute with exactly this message is treated as an interrupt.
     */
    public static final String INTERRUPT_MESSAGE = "session interrupt";

    protected ContentValues resultValues;
    protected ContentValues config;
    protected Listener listener;
    protected Thread thread;

    public Session(ContentValues config, Listener listener) {
        this.listener = listener;
        this.config = config;
        resultValues = new ContentValues();
    }

    protected abstract void execute() throws Exception;

    public abstract void onInterrupted();

    /**
     * Relies on thread having been set by startThread. isInterrupted does not clear the flag, so
     * later checks keep throwing.
     */
    protected void checkInterrupted() throws Exception {
        if (thread.isInterrupted())
            throw new Exception(INTERRUPT_MESSAGE);
    }

    @Override
    protected void finalize() throws Throwable {
        config.clear();
        config = null;
        resultValues.clear();
        resultValues = null;
        super.finalize();
    }

    public ContentValues getResultValues() {
        return resultValues;
    }

    /**
     * Uses the same DONE status as complete, so only the callback tells listeners whether the
     * session succeeded.
     */
    protected void fail(Exception e) {
        setStatus(SessionStatus.SESSION_STATUS_DONE);
        if (listener != null) {
            listener.onError(this, e);
        }
    }

    protected void complete() {
        setStatus(SessionStatus.SESSION_STATUS_DONE);
        if (listener != null) {
            listener.onComplete(this);
        }
    }

    /**
     * The only path that sets CANCEL status.
     */
    protected void cancel() {
        setStatus(SessionStatus.SESSION_STATUS_CANCEL);
        if (listener != null) {
            listener.onCancel(this);
        }
    }

    protected void notifyInfo(String info) {
        if (listener != null) {
            listener.onInfo(this, info);
        }
    }

    protected void begin() {
        setStatus(SessionStatus.SESSION_STATUS_RUNNING);
        if (listener != null) {
            listener.onStart(this);
        }
    }

    protected void notifyResult() {
        if (listener != null)
            listener.onResult(this, resultValues);
    }

    protected void failWith(Throwable t) {
        setStatus(SessionStatus.SESSION_STATUS_DONE);
        if (listener != null) {
            listener.onAbort(this, t);
        }
    }

    /**
     * {@inheritDoc}
     *
     * @see Runnable#run()
     */
    @Override
    public void run() {
        // A normal return from execute reports nothing further; execute must call complete or
        // notifyResult itself.
        begin();
        try {
            execute();
        } catch (Exception e) {
            // The null check matters because many exceptions carry no message.
            if (e.getMessage() != null && e.getMessage().equals(INTERRUPT_MESSAGE))
                onInterrupted();
            // Runs after onInterrupted too, so an interrupted session still ends as DONE with
            // onError rather than CANCEL.
            fail(e);
        }
    }

    /**
     * start this session
     */
    public void startThread() {
        thread = new Thread(this);
        // Installed before start so that an Error thrown anywhere in run is routed to failWith.
        thread.setUncaughtExceptionHandler(this);
        thread.start();
    }

    /**
     * {@inheritDoc}
     *
     * @see Thread.UncaughtExceptionHandler#uncaughtException(Thread,java.lang.Throwable)
     */
    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        Log.v(TAG, "uncaughtException:" + ex.getMessage());
        failWith(ex);
    }
}
