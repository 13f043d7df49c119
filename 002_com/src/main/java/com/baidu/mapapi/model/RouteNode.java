/*
 * Route node with a coordinate, id, name and key. RouteLegInfo.setRoute fills detail and name, and
 * RouteLegInfo.getPaths reads key. The package-visible count and index fields are read by getCount
 * and getIndex, but nothing in this class sets them.
 */
package com.baidu.mapapi.model;

import com.baidu.platform.comapi.geometry.GeoPoint2;

/** 路线里多点节点的信息 */
public class RouteNode {

    private GeoPoint2 detail;
    private int id;
    private String key;
    private String name;
    int count;
    int index;

    public GeoPoint2 getDetail() {
        return detail;
    }

    /** 设置节点ID */
    void setId(int id) {
        this.id = id;
    }

    /** 设置节点坐标信息 */
    void setDetail(GeoPoint2 detail) {
        this.detail = detail;
    }

    /** 设置节点名称 */
    void setName(String name) {
        this.name = name;
    }

    /** 获取节点名称 */
    public String getName() {
        return name;
    }

    /** 获取节点ID */
    int getId() {
        return id;
    }

    /** 设置节点Key */
    void setKey(String key) {
        this.key = key;
    }

    /** 获取节点Key */
    String getKey() {
        return key;
    }

    /** 获取节点所在路径下标 */
    public int getIndex() {
        return index;
    }

    /** 获取当前路径的节点数量 */
    public int getCount() {
        return count;
    }
}
