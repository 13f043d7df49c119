/*
 * Holds one HTTP test (a list of URLs, a timeout and a task type chosen by the caller) and stores
 * it as a row of Http_Config keyed by the task id in serverConfigId. isReady copies the stored
 * row's _id and selected values back onto the task. onNotReady inserts a row, and onReady rewrites
 * the matching rows with the same columns, including the type's enum ordinal.
 */
package cn.raltenex.anchovy.session.task;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.ArrayList;

import cn.raltenex.anchovy.session.task2.TaskData;
import cn.raltenex.anchovy.session.db.DbHelper2;

public class HttpTask extends Task{
    /**
     * Each URL is followed by CRLF, so two URLs give "u1\r\nu2\r\n" and no URLs give an empty
     * string.
     */
    private final String LINE_BREAK="\r\n";
    private ArrayList<String> urls;
    private int timeout;
    public HttpTask(TaskData.TaskType type) {
        super(type);
        urls=new ArrayList<>(10);
    }
    public int getTimeout() {
        return timeout;
    }
    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }
    public void addUrl(String url){
        urls.add(url);
    }
    @Override
    public void onNotReady() {
        StringBuilder builder=new StringBuilder();
        for (String u: urls){
            builder.append(u);
            builder.append(LINE_BREAK);
        }
        ContentValues values=new ContentValues();
        values.put(DbHelper2.HttpConfigColumns.selected.name(),""+getOrder());
        values.put(DbHelper2.HttpConfigColumns.description.name(),getName());
        values.put(DbHelper2.HttpConfigColumns.timeout.name(),""+getTimeout());
        values.put(DbHelper2.HttpConfigColumns.url.name(),builder.toString());
        values.put(DbHelper2.HttpConfigColumns.serverConfigId.name(), ""+getId());
        values.put(DbHelper2.HttpConfigColumns.oneclick.name(),""+getOneClick());
        // The type is stored as its ordinal; for example, the fourth constant becomes "3".
        // Reordering TaskData.TaskType therefore changes what existing rows mean.
        values.put(DbHelper2.HttpConfigColumns.type.name(),""+getType().ordinal());
        setConfigId(DbHelper2.insert(values, DbHelper2.TableName.Http_Config.name()));
    }

    @Override
    public void onReady() {
        StringBuilder builder=new StringBuilder();
        for (String u: urls){
            builder.append(u);
            builder.append(LINE_BREAK);
        }
        ContentValues values=new ContentValues();
        values.put(DbHelper2.HttpConfigColumns.selected.name(),""+getOrder());
        values.put(DbHelper2.HttpConfigColumns.description.name(),getName());
        values.put(DbHelper2.HttpConfigColumns.timeout.name(),""+getTimeout());
        values.put(DbHelper2.HttpConfigColumns.url.name(),builder.toString());
        values.put(DbHelper2.HttpConfigColumns.serverConfigId.name(), ""+getId());
        values.put(DbHelper2.HttpConfigColumns.oneclick.name(),""+getOneClick());
        values.put(DbHelper2.HttpConfigColumns.type.name(),""+getType().ordinal());
        // The update key is serverConfigId, so all rows carrying this task id are overwritten.
        DbHelper2.update(DbHelper2.TableName.Http_Config.name(),values, DbHelper2.HttpConfigColumns.serverConfigId.name()+"=?",new String[]{""+getId()});
    }

    @Override
    public boolean isReady() {
        Cursor cursor= DbHelper2.query(DbHelper2.TableName.Http_Config.name(), null, DbHelper2.HttpConfigColumns.serverConfigId.name()+"=?", new String[]{""+getId()}, null);
        // Indexes come from HttpConfigColumns ordinals with all columns selected, so the enum
        // order must match the table's column order. Only the first matching row is read.
        if(cursor.moveToFirst()){
            setConfigId(cursor.getLong(DbHelper2.HttpConfigColumns._id.ordinal()));
            setOrder(cursor.getInt(DbHelper2.HttpConfigColumns.selected.ordinal()));
            cursor.close();
            return true;
        }else{
            cursor.close();
            return false;
        }
    }
}
