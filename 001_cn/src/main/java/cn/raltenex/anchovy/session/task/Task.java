/*
 * Abstract base for every parsed test task, holding the identity, plan and config fields shared by
 * all task types. initialize asks the subclass's isReady and then calls onReady or onNotReady, so
 * each subclass supplies its readiness logic through those three hooks.
 */
package cn.raltenex.anchovy.session.task;

import cn.raltenex.anchovy.session.task2.TaskData;

public abstract class Task {
    public abstract boolean isReady();
    public abstract void onReady();
    public abstract void onNotReady();

    /**
     * The type is fixed at construction, though setType can still change it later.
     */
    public Task(TaskData.TaskType type) {
        m_Type = type;
    }

    /**
     * Call it only after all settings are applied. Exactly one of the two hooks runs on each call.
     */
    public void initialize() {
        if (isReady()) {
            onReady();
        } else
            onNotReady();
    }

    /**
     * The int and long fields start at 0, and the strings stay null until set.
     */
    private int m_Order = 0;
    private int m_Id = 0;
    private int oneClick = 0;
    private String m_Name;
    private TaskData.TaskType m_Type;
    private String m_Remark;
    private long m_Wsno;
    private long m_ConfigId;

    public long getConfigId() {
        return m_ConfigId;
    }

    public void setConfigId(long configId) {
        this.m_ConfigId = configId;
    }

    public long getWsno() {
        return m_Wsno;
    }

    public void setWsno(long wsno) {
        this.m_Wsno = wsno;
    }

    public int getOrder() {
        return m_Order;
    }
    public void setOrder(int order) {
        this.m_Order = order;
    }
    public String getName() {
        return m_Name;
    }
    public void setName(String name) {
        this.m_Name = name;
    }
    public TaskData.TaskType getType() {
        return m_Type;
    }
    public void setType(TaskData.TaskType m_Type) {
        this.m_Type = m_Type;
    }
    public String getRemark() {
        return m_Remark;
    }
    public void setRemark(String remark) {
        this.m_Remark = remark;
    }

    public int getId() {
        return m_Id;
    }

    public void setId(int id) {
        this.m_Id = id;
    }

    public int getOneClick() {
        return oneClick;
    }

    public void setOneClick(int oneClick) {
        this.oneClick = oneClick;
    }
}
