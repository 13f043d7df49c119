/*
 * Process-wide singleton, created lazily by getInstance, that holds the current
 * CoordinateTransform, the BsResponseInfo callback and a busy flag for the base-station map
 * screens. Both setters ignore null, so only clear() can empty those two references, and retry()
 * works on whatever request is stored.
 */
package cn.raltenex.anchovy.ui.BsMap;

public class BsMapController {
    public static final int STATE_IDLE = 0;
    public static final int STATE_ACTIVE = 1;
    public static final int STATE_WAITING = 2;
    public static final int STATE_DONE = 3;
    public static final int STATE_LOADING = 1;
    public static final int STATE_STOPPED = 2;
    public static final int STATE_FAILED = 3;

    private static BsMapController instance = null;
    private CoordinateTransform request = null;
    private boolean busy = false;
    private BsResponseInfo callback = null;

    private BsMapController() {
    }

    public static BsMapController getInstance() {
        if (instance == null) {
            instance = new BsMapController();
        }
        return instance;
    }

    public void setBusy(boolean val) {
        this.busy = val;
    }

    public boolean isBusy() {
        return this.busy;
    }

    public void setRequest(CoordinateTransform config) {
        if (config != null) {
            this.request = config;
        }
    }

    public void setCallback(BsResponseInfo response) {
        if (response != null) {
            this.callback = response;
        }
    }

    public final CoordinateTransform getRequest() {
        return this.request;
    }

    public final BsResponseInfo getCallback() {
        return this.callback;
    }

    /**
     * Calls gcj02ToBd09 on the stored request, so setRequest must have been called since the last
     * clear(), because request starts null and clear() sets it back to null.
     */
    public void retry() {
        request.gcj02ToBd09();
    }

    public void clear() {
        request = null;
        callback = null;
    }

}
