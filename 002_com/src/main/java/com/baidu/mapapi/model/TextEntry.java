/*
 * Public text with a separate length value; nothing ties length to text.
 */
package com.baidu.mapapi.model;

/** 实体的文字描述 */
public class TextEntry {
    public int length;
    /** 文字内容 */
    public String text;
}
