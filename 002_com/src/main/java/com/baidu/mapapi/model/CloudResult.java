/*
 * Holds one cloud search result: id, title and status code set together by setHeader, plus body,
 * message and a route leg. The route starts as an empty RouteLegInfo, and no setter replaces it,
 * so getRoute never returns null.
 */
package com.baidu.mapapi.model;

/** 云引擎检索内容 */
public class CloudResult {
    private String id;
    private String title;
    private int code;
    private RouteLegInfo route = new RouteLegInfo();
    private String body;
    private String message;

    /** 通过索引获取制定索引的Item */
    public RouteNode getRouteNode(int index) {
        // Returns null for any index outside 0 to nodeCount-1; with 3 nodes, index 3 or -1 gives
        // null.
        if (route != null && route.getNodeCount() > 0
                && index >= 0 && index <= route.getNodeCount() - 1) {
            return route.getNode(index);
        }
        return null;
    }

    /** 获取路线信息 */
    public RouteLegInfo getRoute() {
        return route;
    }

    /** 设置消息信息 */
    void setMessage(String message) {
        this.message = message;
    }

    /** 设置头部信息 */
    void setHeader(String id, String title, int code) {
        this.id = id;
        this.title = title;
        this.code = code;
    }

    /** 结果的标题 */
    public String getTitle() {
        return title;
    }

    /** 被搜索的ID */
    public String getId() {
        return id;
    }

    /** 设置主体信息 */
    void setBody(String body) {
        this.body = body;
    }

    /** 获取消息体 */
    public String getMessage() {
        return message;
    }

    public String getBody() {
        return body;
    }

    /** 返回状态 */
    public int getCode() {
        return code;
    }
}
