/*
 * Public label with an integer kind; no behaviour.
 */
package com.baidu.mapapi.model;

public class SearchHint {
    public String label;
    public int kind;
}
