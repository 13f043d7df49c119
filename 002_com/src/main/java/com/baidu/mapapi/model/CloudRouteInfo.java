/*
 * Result container for a route detail query, filled through package-private setters and read
 * through public getters. The ready flag starts false and changes only through setReady, so
 * readers can check getReady before using the other fields. count is stored separately; it is not
 * derived from the groups list, which getGroupCount measures.
 */
package com.baidu.mapapi.model;

import java.util.ArrayList;
import java.util.List;

/** 详情信息的查询结果 */
public class CloudRouteInfo {
    private int count;
    private StepInfo origin;
    private StepInfo destination;
    private ArrayList<RouteGroup> groups;
    private AllSegments details;
    private List<RequestInfo> summaries;

    private boolean ready = false;

    public boolean getReady() {
        return ready;
    }

    /** 获取详情信息 */
    public AllSegments getDetails() {
        return details;
    }

    /** 设置路线个数 */
    void setCount(int count) {
        this.count = count;
    }

    /** 设置公交换乘的始点 */
    void setOrigin(StepInfo origin) {
        this.origin = origin;
    }

    /** 设置详情信息 */
    void setDetails(AllSegments details) {
        this.details = details;
    }

    /** 设置路线组 */
    void setGroups(ArrayList<RouteGroup> groups) {
        this.groups = groups;
    }

    /** 设置概览信息 */
    void setSummaries(List<RequestInfo> summaries) {
        this.summaries = summaries;
    }

    /** 设置就绪状态 */
    void setReady(boolean ready) {
        this.ready = ready;
    }

    /** 返回终点信息 */
    public StepInfo getDestination() {
        return destination;
    }

    /** 返回公交换乘起点 */
    public StepInfo getOrigin() {
        return origin;
    }

    /** 通过索引获取路线组 */
    public RouteGroup getGroup(int index) {
        // Range-checked lookup: with 2 groups, indexes 0 and 1 return entries, while any other
        // index, or a null list, gives null.
        if (groups != null && index >= 0
                && index <= groups.size() - 1) {
            return groups.get(index);
        }
        return null;
    }

    /** 设置终点信息 */
    void setDestination(StepInfo destination) {
        this.destination = destination;
    }

    /** 获取线路信息结果概况 */
    public List<RequestInfo> getSummaries() {
        return summaries;
    }

    /** 获取路线组个数 */
    public int getGroupCount() {
        return groups != null ? groups.size() : 0;
    }

    /** 总线路个数 */
    public int getCount() {
        return count;
    }
}
