/*
 * One group of route legs with its index and a stored count. getCount returns whatever was passed
 * to setCount, which can differ from getLegCount, the actual size of the legs list (0 when the
 * list is null). getLeg returns null for an index outside 0 to size-1.
 */
package com.baidu.mapapi.model;

import java.util.ArrayList;

/** 路线的组信息 */
public class RouteGroup {
    private int index;
    private int count;
    private ArrayList<RouteLegInfo> legs;

    /** 输出组下线路个数 */
    public int getLegCount() {
        return legs != null ? legs.size() : 0;
    }

    /** 输出制定的组下线路 */
    public RouteLegInfo getLeg(int index) {
        if (legs != null && index >= 0
                && index <= legs.size() - 1) {
            return legs.get(index);
        }
        return null;
    }

    /** 设置路线路段信息 */
    void setLegs(ArrayList<RouteLegInfo> legs) {
        this.legs = legs;
    }

    /** 输出索引 */
    public int getIndex() {
        return index;
    }

    /** 设置索引 */
    void setIndex(int index) {
        this.index = index;
    }

    /** 输出组下的线路取到的个数 */
    public int getCount() {
        return count;
    }

    /** 设置结果个数 */
    void setCount(int count) {
        this.count = count;
    }
}
