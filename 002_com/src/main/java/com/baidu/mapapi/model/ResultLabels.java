/*
 * Five public text fields for a detail view; no behaviour.
 */
package com.baidu.mapapi.model;

/** 得到detail的结构信息 */
public class ResultLabels {
    public String title;
    public String subtitle;
    public String summary;
    public String note;
    public String footer;
}
