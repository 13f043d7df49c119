/*
 * Public-field record of one entity's detail: origin point, title, description, kind, step
 * segments and labels, with constants 1 and 0 named for stops and routes.
 */
package com.baidu.mapapi.model;

import java.util.ArrayList;

import com.baidu.platform.comapi.geometry.GeoPoint2;

/** 实体详情信息 */
public class DetailInfo {

    public static final int TYPE_STOP = 1;
    public static final int TYPE_ROUTE = 0;
    public GeoPoint2 origin;
    public String title;
    public String desc;
    public int kind;
    public ArrayList<SegmentInfo> steps;
    public ResultLabels labels;

}
