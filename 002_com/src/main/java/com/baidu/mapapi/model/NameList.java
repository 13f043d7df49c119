/*
 * Wraps a list of NameInfo entries with access that tolerates a null list and checks the index
 * range.
 */
package com.baidu.mapapi.model;

import java.util.ArrayList;

/** 实体名称列表 */
public class NameList {
    private ArrayList<NameInfo> items;
    /**
     * Only holds the last getSize result; getSize recomputes it from items on every call and gives
     * 0 when items is null.
     */
    private int size = 0;

    /**
     * 通过索引获取子点信息
     * 
     * @param index
     *            子点索引
     * @return 子点基本信息
     */
    public NameInfo getItem(int index) {
        if (items != null && index >= 0
                && index <= items.size() - 1) {
            return items.get(index);
        }
        return null;
    }

    /** 输出子点信息列表 */
    public ArrayList<NameInfo> getItems() {
        return items;
    }

    /** 设置子点信息列表 */
    void setItems(ArrayList<NameInfo> items) {
        this.items = items;
    }

    /** 获取结果的数目 */
    public int getSize() {
        if (items != null) {
            size = items.size();
        } else {
            size = 0;
        }
        return size;
    }

}
