package com.baidu.mapapi.model;

import com.baidu.platform.comapi.geometry.GeoPoint2;

/** Segment的结构信息 */
public class SegmentInfo {
    /** 段落Code编码 */
    public String code;
    /** 长度属性 */
    public int distance;
    /** Segment对应的点 */
    public GeoPoint2 route;
    /** 是否有效 */
    public boolean valid;
    /** 段落摘要文字显示 */
    public String summary;
    /** 段落说明文字 */
    public String name;
    /** 文字说明 */
    public String address;
    /** 段落的类型 */
    public String type;
    /** Segment段落的文字描述 */
    public String title;
}
