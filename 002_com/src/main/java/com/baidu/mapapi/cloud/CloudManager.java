/*
 * Wraps a native cloud searcher behind one lazily created shared instance. start creates the
 * searcher, a reusable Bundle and a CloudHandler registered under the number 131072. The send
 * methods then put a request's built URL into that Bundle and pass it to the searcher. The
 * segment, route-info and group senders share one private path, while route search calls
 * searchRoute instead. getContent reads a result by id, and stop unregisters the handler and
 * releases the searcher, so sends return false until start runs again.
 */
package com.baidu.mapapi.cloud;

import android.os.Bundle;
import android.os.Handler;

import com.baidu.platform.comjni.engine.MessageHandlerRegistry;
import com.baidu.platform.comjni.map.cloud.CloudSearcher;

/*
 *  云引擎搜索管理类
 */

public class CloudManager {
    static final String TAG = CloudManager.class.getSimpleName();
    private static CloudManager instance = null;
    private CloudSearcher searcher;
    private Handler handler;
    private Bundle bundle = null;
    CloudRequest request;

    // 获取云引擎搜索管理类的实例对象
    public static CloudManager getInstance() {
        if (instance == null) {
            instance = new CloudManager();
        }
        return instance;
    }

    /*
     * 获取返回数据
     */

    final String getContent(final int cid) {
        // Needs a started searcher, because searcher is null before start and after stop;
        // whitespace-only results are turned into null below, so callers see one value for both
        // cases.
        final String ret = searcher.getResult(cid);
        if (ret != null && ret.trim().length() <= 0) {
            return null;
        }
        return ret;
    }

    /**
     * Returns false when the request or searcher is null, or when the built URL is null or empty.
     */
    private boolean sendRequest(final CloudSearchInfo req) {
        if (req == null || searcher == null) {
            return false;
        }
        final String url = req.buildUrl();
        if (url != null && !url.equals("")) {
            // The single Bundle is reused, so each request overwrites the url entry left by the
            // previous one.
            bundle.putString("url", url);
            searcher.search(bundle);
            return true;
        }
        return false;
    }

    /**
     * Same checks as sendRequest, but passes the Bundle to searchRoute.
     */
    public boolean sendRouteRequest(final RouteSearchInfo req) {
        if (req == null || searcher == null) {
            return false;
        }
        final String url = req.buildUrl();
        if (url != null && !url.equals("")) {
            bundle.putString("url", url);
            searcher.searchRoute(bundle);
            return true;
        }
        return false;
    }

    // 发起段落搜索
    public boolean sendSegmentRequest(final SegmentSearchInfo params) {
        return sendRequest(params);
    }

    // 发起路线详情搜索
    public boolean sendRouteInfoRequest(final RouteInfoSearchInfo params) {
        return sendRequest(params);
    }

    // 发起路线组搜索
    public boolean sendGroupRequest(final GroupSearchInfo params) {
        return sendRequest(params);
    }

    /**
     * 开始检索
     * @param request 检索条件
     *
     * @return 是否初始化成功
     */

    public boolean start(final CloudRequest request) {
        // 记录最后一次请求
        this.request = request;

        // Once a searcher exists, later calls only record the request and return true, so the
        // Bundle and handler are set up once per searcher.
        if (searcher == null) {
            searcher = new CloudSearcher();

            // A zero from create means failure; clearing searcher lets a later start try again
            // instead of keeping a half-built object.
            if (searcher.create() == 0) {
                searcher = null;
                return false;
            }
            bundle = new Bundle();
            handler = new CloudHandler(this);
            MessageHandlerRegistry.register(131072, handler);

        }

        return true;
    }

    public void stop() {
        if (handler != null) {
            MessageHandlerRegistry.unregister(131072, handler);
        }

        if (searcher != null) {
            searcher.release();
            searcher = null;
        }
    }

}
