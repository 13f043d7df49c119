/*
 * Public lists of text entries and segments, grouped lists of each, and an alternative segment
 * list; no behaviour.
 */
package com.baidu.mapapi.model;

import java.util.ArrayList;

/** 点或者线的段落详情信息 */
public class AllSegments {
   
    public ArrayList<TextEntry> notes;
    public ArrayList<TextEntry> texts;
    public ArrayList<SegmentInfo> segments;
    public ArrayList<ArrayList<TextEntry>> textGroups;
    public ArrayList<ArrayList<SegmentInfo>> segmentGroups;
    public ArrayList<SegmentInfo> altSegments;

}
