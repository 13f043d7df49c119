/*
 * Route search result that can nest: subRoutes holds further RouteResult objects, forming a tree.
 * Texts and segments are optional lists. getTextCount reports 0 for a null list, and getText and
 * getSegment return null for a null list or an index outside 0 to size-1, while getSegments
 * returns the list itself, possibly null. count, type and flag are stored values independent of
 * the lists; type and flag start at 0.
 */
package com.baidu.mapapi.model;

import java.util.ArrayList;

/** 路线的搜索结果信息 */
public class RouteResult {
    private int count;
    private int index;
    private ArrayList<TextEntry> texts;
    private ArrayList<SegmentInfo> segments;
    private ArrayList<RouteResult> subRoutes;
    private int type = 0;
    private int flag = 0;

    /** 获取关联的文字个数 */
    public int getTextCount() {
        if (texts != null) {
            return texts.size();
        }
        return 0;
    }

    /** 通过索引获取段落内容信息 */
    public SegmentInfo getSegment(int index) {
        // With 4 segments, index 4 returns null rather than throwing.
        if (segments != null && index >= 0
                && index <= segments.size() - 1) {
            return segments.get(index);
        }
        return null;
    }

    /** 获取Segments */
    public ArrayList<SegmentInfo> getSegments() {
        return segments;
    }

    /** 设置Segments */
    void setSegments(ArrayList<SegmentInfo> segments) {
        this.segments = segments;
    }

    /** 获取数量 */
    public int getCount() {
        return count;
    }

    /** 设置数量 */
    void setCount(int count) {
        this.count = count;
    }

    /** 设置段落的文字内容 */
    void setTexts(ArrayList<TextEntry> texts) {
        this.texts = texts;
    }

    /** 通过索引获取关联的文字信息 */
    public TextEntry getText(int index) {
        if (texts != null && index >= 0
                && index <= texts.size() - 1) {
            return texts.get(index);
        }
        return null;
    }

    /** 获取子路程列表 */
    public ArrayList<RouteResult> getSubRoutes() {
        return subRoutes;
    }

    /** 设置子路程列表 */
    void setSubRoutes(ArrayList<RouteResult> mode) {
        this.subRoutes = mode;
    }

    /** 获取当前路径的类型 */
    public int getType() {
        return type;
    }

    /** 设置当前路径的类型 */
    void setType(int type) {
        this.type = type;
    }

    /** 获取当前路径的索引 */
    public int getIndex() {
        return index;
    }

    /** 设置当前路径的索引 */
    void setIndex(int index) {
        this.index = index;
    }

    /** 获取当前路径的标记 */
    public int getFlag() {
        return flag;
    }

    /** 设置当前路径的标记 */
    void setFlag(int flag) {
        this.flag = flag;
    }
}
