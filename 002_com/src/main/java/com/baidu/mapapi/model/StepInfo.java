package com.baidu.mapapi.model;

import com.baidu.platform.comapi.geometry.GeoPoint2;

/** 步骤的信息 */
public class StepInfo {
    /** 点的坐标信息 */
    public GeoPoint2 info;
    /** 点的文字描述 */
    public String text;
}
