package com.baidu.mapapi.model;

/** 实体的基本信息 */
public class NameInfo {
    /** 子点名称 */
    public String name;
    /** 子点的类型代码 */
    public String code;
    /** 子点的文字描述 */
    public String description;
}
