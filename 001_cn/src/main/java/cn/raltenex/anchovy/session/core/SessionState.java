/*
 * Holds a session's status, starting at WAITING, in a volatile field behind synchronized accessors
 * so the worker and UI threads see the latest value.
 */
package cn.raltenex.anchovy.session.core;

public class SessionState {

    public static enum SessionStatus {
        SESSION_STATUS_DONE, SESSION_STATUS_RUNNING, SESSION_STATUS_WAITING, SESSION_STATUS_CANCEL
    }

    protected volatile SessionStatus status;

    public SessionState() {
        setStatus(SessionStatus.SESSION_STATUS_WAITING);
    }

    public synchronized SessionStatus getStatus() {
        return status;
    }

    public synchronized void setStatus(SessionStatus status) {
        this.status = status;
    }
}
