/*
 * Describes one DNS resolution test (domains, interval, timeout and loop count) and persists it as
 * a row of Dns_Config keyed by the task id in serverConfigId. isReady looks that row up and copies
 * its _id and selected values back onto the task. onNotReady inserts a new row and keeps what
 * DbHelper2.insert returns as the config id. onReady rewrites the rows that share the same
 * serverConfigId. Insert and update build identical column sets, so a new column has to be added
 * to both.
 */
package cn.raltenex.anchovy.session.task;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.ArrayList;

import cn.raltenex.anchovy.session.task2.TaskData;
import cn.raltenex.anchovy.session.db.DbHelper2;

public class DnsTask extends Task
{
    /**
     * Each host is followed by CRLF. For example, a.com and b.com are stored as
     * "a.com\r\nb.com\r\n" with a trailing break, and an empty list stores an empty string.
     */
    private static final String LINE_BREAK="\r\n";
    private ArrayList<String> hosts; // 要解析的domain
    private int testInterval; // 解析测试的时间间隔
    private int testTimeout;  // 解析测试每次超时时间
    private int loop;

    public DnsTask()
    {
        super(TaskData.TaskType.TASK_DNS);
        // The 10 is only an initial capacity, not a limit. getHosts hands out this live list, so a
        // caller's changes appear in the next insert or update.
        hosts=new ArrayList<>(10);
    }

    public ArrayList<String> getHosts() {
        return hosts;
    }

    public void addHost(String host) {
        this.hosts.add(host);
    }


    public int getTestInterval() {
        return testInterval;
    }

    public void setTestInterval(int testInterval) {
        this.testInterval = testInterval;
    }

    public int getTestTimeout() {
        return testTimeout;
    }

    public void setTestTimeout(int testTimeout) {
        this.testTimeout = testTimeout;
    }

    public int getLoop() {
        return loop;
    }

    public void setLoop(int loop) {
        this.loop = loop;
    }

    @Override
    public void onNotReady() {
        StringBuilder builder=new StringBuilder();
        for (String host: hosts){
            builder.append(host);
            builder.append(LINE_BREAK);
        }

        ContentValues cv=new ContentValues();
        cv.put(DbHelper2.DnsConfigColumns.selected.name(),getOrder());
        cv.put(DbHelper2.DnsConfigColumns.description.name(),getName());
        cv.put(DbHelper2.DnsConfigColumns.host.name(), builder.toString());
        cv.put(DbHelper2.DnsConfigColumns.test_interval.name(), getTestInterval());
        cv.put(DbHelper2.DnsConfigColumns.test_timeout.name(),getTestTimeout());
        cv.put(DbHelper2.DnsConfigColumns.loop.name(), "" + getLoop());
        cv.put(DbHelper2.DnsConfigColumns.serverConfigId.name(), ""+getId());
        cv.put(DbHelper2.DnsConfigColumns.oneclick.name(),""+getOneClick());
        setConfigId(DbHelper2.insert(cv, DbHelper2.TableName.Dns_Config.name()));
    }

    @Override
    public void onReady() {
        StringBuilder builder=new StringBuilder();
        for (String host: hosts){
            builder.append(host);
            builder.append(LINE_BREAK);
        }

        ContentValues cv=new ContentValues();
        cv.put(DbHelper2.DnsConfigColumns.selected.name(),getOrder());
        cv.put(DbHelper2.DnsConfigColumns.description.name(),getName());
        cv.put(DbHelper2.DnsConfigColumns.host.name(), builder.toString());
        cv.put(DbHelper2.DnsConfigColumns.test_interval.name(), getTestInterval());
        cv.put(DbHelper2.DnsConfigColumns.test_timeout.name(),getTestTimeout());
        cv.put(DbHelper2.DnsConfigColumns.loop.name(), "" + getLoop());
        cv.put(DbHelper2.DnsConfigColumns.serverConfigId.name(), ""+getId());
        cv.put(DbHelper2.DnsConfigColumns.oneclick.name(),""+getOneClick());
        // Every row whose serverConfigId equals this task's id is updated. The config id filled in
        // by isReady or onNotReady is not used as the key.
        DbHelper2.update(DbHelper2.TableName.Dns_Config.name(), cv, DbHelper2.DnsConfigColumns.serverConfigId.name()+"=?", new String[]{""+getId()});
    }

    @Override
    public boolean isReady() {
        Cursor cursor= DbHelper2.query(DbHelper2.TableName.Dns_Config.name(), null, DbHelper2.DnsConfigColumns.serverConfigId.name()+"=?", new String[]{""+getId()}, null);
        // Column indexes come from enum ordinals because the query selects all columns, so this
        // holds only while the table's column order matches DnsConfigColumns' declaration order.
        // If several rows share the serverConfigId, only the first is read, and the cursor is
        // closed on both branches.
        if(cursor.moveToFirst()){
            setConfigId(cursor.getLong(DbHelper2.DnsConfigColumns._id.ordinal()));
            setOrder(cursor.getInt(DbHelper2.DnsConfigColumns.selected.ordinal()));
            cursor.close();
            return true;
        }else{
            cursor.close();
            return false;
        }
    }
}
