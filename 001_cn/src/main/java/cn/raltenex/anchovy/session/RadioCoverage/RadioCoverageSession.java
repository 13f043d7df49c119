/*
 * Wraps task data and a RadioCoverageListener in a session whose start completes at once, whose
 * pause and resume do nothing, and whose interruption is passed on to the listener as a cancel.
 * The nested enums and the listener interface give the task side types to work with.
 */
package cn.raltenex.anchovy.session.RadioCoverage;

import android.content.ContentValues;

import cn.raltenex.anchovy.session.core.Session;

public class RadioCoverageSession extends Session {

    private static final String listenerTag = "RadioCoverageSessionListener";
    private static final boolean loggingEnabled = true;

    public RadioCoverageSession(ContentValues taskData, RadioCoverageListener listener) {
        super(taskData,listener);
        // The listener is kept here as its own typed field as well, so onInterrupted can call
        // onCancel on it directly.
        this.listener7 = listener;

    }

    @Override
    protected void execute() throws Exception {

    }

    @Override
    public void onInterrupted() {
        listener7.onCancel(this);
    }

    /**
     * Calls complete straight away, with no work in between, so the session completes as soon as
     * it is started.
     */
    public void start() {
        complete();
    }

    public void pause() {

    }

    public void resume() {

    }

    private RadioCoverageListener listener7;

    public static enum RadioCoverageField {
        TIME_STAMP, LONGITUDE, LATITUDE, RSCP;
    }

    public static enum RadioCoverageStatus {
    }

    public static interface RadioCoverageListener extends Listener {
    }
}
