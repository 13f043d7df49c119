/*
 * Holds one ping test (target host, packet size and loop count) and stores it as a row of
 * Ping_Config keyed by the task id in serverConfigId. isReady copies the matching row's _id and
 * selected values back onto the task. onNotReady inserts a row and keeps DbHelper2.insert's result
 * as the config id. onReady rewrites every row with the same serverConfigId using the same column
 * set.
 */
package cn.raltenex.anchovy.session.task;

import android.content.ContentValues;
import android.database.Cursor;

import cn.raltenex.anchovy.session.task2.TaskData;
import cn.raltenex.anchovy.session.db.DbHelper2;

public class PingTask extends Task
{
    private String host;

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public int getLoop() {
        return loop;
    }

    public void setLoop(int loop) {
        this.loop = loop;
    }

    private int loop;
    public int getPacketSize() {
        return packetSize;
    }

    public void setPacketSize(int packetSize) {
        this.packetSize = packetSize;
    }

    private int packetSize;
    /**
     * Fixes the type to TASK_PING. Host stays null, and packet size and loop stay 0, until their
     * setters are called.
     */
    public PingTask(){
        super(TaskData.TaskType.TASK_PING);
    }
    @Override
    public void onNotReady() {
        ContentValues values=new ContentValues();
        values.put(DbHelper2.PingConfigColumns.selected.name(),getOrder());
        values.put(DbHelper2.PingConfigColumns.description.name(),getName());
        values.put(DbHelper2.PingConfigColumns.host.name(),getHost());
        // The packet size goes into the column named packageSize as a string, such as "64" for 64.
        values.put(DbHelper2.PingConfigColumns.packageSize.name(),""+getPacketSize());
        values.put(DbHelper2.PingConfigColumns.loop.name(),""+getLoop());
        values.put(DbHelper2.PingConfigColumns.serverConfigId.name(), ""+getId());
        values.put(DbHelper2.PingConfigColumns.oneclick.name(),""+getOneClick());
        setConfigId(DbHelper2.insert(values, DbHelper2.TableName.Ping_Config.name()));
    }

    @Override
    public void onReady() {
        ContentValues values=new ContentValues();
        values.put(DbHelper2.PingConfigColumns.selected.name(),getOrder());
        values.put(DbHelper2.PingConfigColumns.description.name(),getName());
        values.put(DbHelper2.PingConfigColumns.host.name(),getHost());
        values.put(DbHelper2.PingConfigColumns.packageSize.name(),""+getPacketSize());
        values.put(DbHelper2.PingConfigColumns.loop.name(),""+getLoop());
        values.put(DbHelper2.PingConfigColumns.serverConfigId.name(), ""+getId());
        values.put(DbHelper2.PingConfigColumns.oneclick.name(),""+getOneClick());
        // The key is serverConfigId, not the config id, so every row stored under this task id is
        // replaced.
        DbHelper2.update(DbHelper2.TableName.Ping_Config.name(), values, DbHelper2.PingConfigColumns.serverConfigId.name()+"=?", new String[]{""+getId()});
    }

    @Override
    public boolean isReady() {
        Cursor cursor= DbHelper2.query(DbHelper2.TableName.Ping_Config.name(), null, DbHelper2.PingConfigColumns.serverConfigId.name()+"=?", new String[]{""+getId()}, null);
        // Column indexes come from PingConfigColumns ordinals with all columns selected, so the
        // enum must follow the table's column order. Only the first matching row is read.
        if(cursor.moveToFirst()){
            setConfigId(cursor.getLong(DbHelper2.PingConfigColumns._id.ordinal()));
            setOrder(cursor.getInt(DbHelper2.PingConfigColumns.selected.ordinal()));
            cursor.close();
            return true;
        }else{
            cursor.close();
            return false;
        }
    }
}
