/*
 * One transit plan: start, end, duration, mode, title, legs and items, set through package-private
 * setters except setItems, which is public. getItem returns null for an index outside 0 to size-1,
 * and getItemCount and getLegCount report 0 for null lists.
 */
package com.baidu.mapapi.model;

import java.util.ArrayList;

import com.baidu.platform.comapi.geometry.GeoPoint2;

/** 多点换乘搜索的计划信息 */
public class TransitPlan {

    private GeoPoint2 start;
    private GeoPoint2 end;
    private int duration;
    private int mode;
    private String title;
    private ArrayList<RouteLegInfo> legs;
    private ArrayList<RouteResult2> items;

    /** 输出搜索站点标题 */
    public String getTitle() {
        return title;
    }

    /** 输出当前的item的长度 */
    public int getItemCount() {
        if (items != null) {
            return items.size();
        }
        return 0;
    }

    /** 输出站点信息 */
    public RouteResult2 getItem(int index) {
        if (items != null && index >= 0
                && index <= items.size() - 1) {
            return items.get(index);
        }
        return null;
    }

    /** 设置多点搜索的开始点 */
    void setStart(GeoPoint2 start) {
        this.start = start;
    }

    /** 设置多点搜索的标题 */
    void setTitle(String title) {
        this.title = title;
    }

    /** 设置多点搜索的站点 */
    public void setItems(ArrayList<RouteResult2> items) {
        this.items = items;
    }

    /** 输出多点模式 */
    public int getMode() {
        return mode;
    }

    /** 设置时长 */
    void setDuration(int distance) {
        // The value passed as distance is stored as the duration returned by getDuration.
        this.duration = distance;
    }

    /** 获取路段的个数 */
    public int getLegCount() {
        return legs != null ? legs.size() : 0;
    }

    /** 通过索引获取路段 */
    public RouteLegInfo getLeg(int index) {
        // Unlike getItem, this does no range check: with a non-null list, an index outside 0 to
        // size-1 throws IndexOutOfBoundsException.
        return legs != null ? legs.get(index) : null;
    }

    void setEnd(GeoPoint2 end) {
        this.end = end;
    }

    /** 设置路段集合 */
    void setLegs(ArrayList<RouteLegInfo> legs) {
        this.legs = legs;
    }

    /** 输出时长 */
    public int getDuration() {
        return duration;
    }

    void setMode(int mode) {
        this.mode = mode;
    }

    /** 返回搜索的开始点 */
    public GeoPoint2 getStart() {
        return start;
    }

    /** 返回搜索结束点 */
    public GeoPoint2 getEnd() {
        return end;
    }
}
