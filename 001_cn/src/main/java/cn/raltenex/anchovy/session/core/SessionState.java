package cn.raltenex.anchovy.session.core;

/**
 * Starts as WAITING; Session moves it to RUNNING, then DONE or CANCEL.
 */
public class SessionState {

    public static enum SessionStatus {
        SESSION_STATUS_DONE, SESSION_STATUS_RUNNING, SESSION_STATUS_WAITING, SESSION_STATUS_CANCEL
    }

    /**
     * Read from other threads, so kept volatile besides the synchronized accessors.
     */
    protected volatile SessionStatus status2;

    public SessionState() {
        setStatus2(SessionStatus.SESSION_STATUS_WAITING);
    }

    public synchronized SessionStatus getStatus2() {
        return status2;
    }

    public synchronized void setStatus2(SessionStatus status) {
        this.status2 = status;
    }
}
