/*
 * Transit search result holding origin and destination steps, a type, detail segments and a list
 * of plans, all filled by package-private setters. getPlanCount gives 0 for a null list. getPlan
 * returns null for a null list or an index outside 0 to size-1, so callers can loop from 0 to
 * getPlanCount-1 without extra checks.
 */
package com.baidu.mapapi.model;

import java.util.ArrayList;

/** 多点换乘搜索的结构信息 */
public class TransitRoute {

    private int type;
    private StepInfo origin;
    private StepInfo destination;
    private ArrayList<TransitPlan> plans;
    private AllSegments details;

    /** 输出详情信息 */
    public AllSegments getDetails() {
        return details;
    }

    /** 设置类型信息 */
    void setType(int type) {
        this.type = type;
    }

    /** 设置换乘搜索的初始点信息 */
    void setOrigin(StepInfo origin) {
        this.origin = origin;
    }

    /** 设置详情信息 */
    void setDetails(AllSegments details) {
        this.details = details;
    }

    /** 设置计划信息集合 */
    void setPlans(ArrayList<TransitPlan> plans) {
        this.plans = plans;
    }

    /** 返回换乘搜索的终点 */
    public StepInfo getDestination() {
        return destination;
    }

    /** 返回换乘搜索起点 */
    public StepInfo getOrigin() {
        return origin;
    }

    /** 获取换乘的计划信息 */
    public TransitPlan getPlan(int index) {
        if (plans != null && index >= 0
                && index <= plans.size() - 1) {
            return plans.get(index);
        }
        return null;
    }

    /** 设置终点信息 */
    void setDestination(StepInfo destination) {
        this.destination = destination;
    }

    /** 获取Plans的个数 */
    public int getPlanCount() {
        return plans != null ? plans.size() : 0;
    }

    /** 获取换乘Plan的类型 */
    public int getType() {
        return type;
    }
}
