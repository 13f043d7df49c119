/*
 * Holds one FTP transfer test (server address, credentials, transfer mode, file path and upload
 * size) and stores it as a row of Ftp_Config keyed by the task id in serverConfigId. isReady finds
 * that row and copies its _id and selected values back onto the task. onNotReady inserts a row and
 * keeps what DbHelper2.insert returns as the config id. onReady rewrites the matching rows with
 * the same column set. The task starts typed as an upload and becomes a download only through
 * setTransmode.
 */
package cn.raltenex.anchovy.session.task;

import android.content.ContentValues;
import android.database.Cursor;

import cn.raltenex.anchovy.session.task2.TaskData;
import cn.raltenex.anchovy.session.db.DbHelper2;

public class FtpTask extends Task {
    private String ip;
    private int port;
    private String login;
    private String password;
    private int transmode;
    private long uploadFileSize;
    private String fileFullPath;

    public FtpTask() {
        super(TaskData.TaskType.TASK_FTP_UPLOAD);
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public String getLogin() {
        return login;
    }

    public void setLogin(String login) {
        this.login = login;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public int getTransmode() {
        return transmode;
    }

    public void setTransmode(int transmode) {
        // Mode 1 switches the task type to TASK_FTP_DOWNLOAD. Any other value stores the mode but
        // leaves the type as it is, so a later call with 0 does not switch back to upload.
        if(transmode==1) {
            setType(TaskData.TaskType.TASK_FTP_DOWNLOAD);
        }
        this.transmode = transmode;
    }

    public String getFileFullPath() {
        return fileFullPath;
    }

    public void setFileFullPath(String fileFullPath) {
        this.fileFullPath = fileFullPath;
    }

    public long getUploadFileSize() {
        return uploadFileSize;
    }

    public void setUploadFileSize(long uploadFileSize) {
        this.uploadFileSize = uploadFileSize;
    }

    @Override
    public void onNotReady() {
        ContentValues values = new ContentValues();
        // Numeric fields are written as strings built by concatenation, so port 21 becomes "21".
        // Text fields such as ip, login and password go in as given, and a null leaves that column
        // null.
        values.put(DbHelper2.FtpConfigColumns.selected.name(), "" + getOrder());
        values.put(DbHelper2.FtpConfigColumns.description.name(), getName());
        values.put(DbHelper2.FtpConfigColumns.ip.name(), getIp());
        values.put(DbHelper2.FtpConfigColumns.port.name(), "" + getPort());
        values.put(DbHelper2.FtpConfigColumns.login.name(), getLogin());
        values.put(DbHelper2.FtpConfigColumns.password.name(), getPassword());
        values.put(DbHelper2.FtpConfigColumns.transmode.name(), "" + getTransmode());
        values.put(DbHelper2.FtpConfigColumns.fileFullPath.name(), getFileFullPath());
        values.put(DbHelper2.FtpConfigColumns.uploadFileSize.name(), "" + getUploadFileSize());
        values.put(DbHelper2.FtpConfigColumns.serverConfigId.name(), "" + getId());
        values.put(DbHelper2.FtpConfigColumns.oneclick.name(),""+getOneClick());
        // The same config id is what isReady fills from the _id column when a row already exists.
        setConfigId(DbHelper2.insert(values, DbHelper2.TableName.Ftp_Config.name()));
    }

    @Override
    public void onReady() {
        ContentValues values = new ContentValues();
        values.put(DbHelper2.FtpConfigColumns.selected.name(), "" + getOrder());
        values.put(DbHelper2.FtpConfigColumns.description.name(), getName());
        values.put(DbHelper2.FtpConfigColumns.ip.name(), getIp());
        values.put(DbHelper2.FtpConfigColumns.port.name(), "" + getPort());
        values.put(DbHelper2.FtpConfigColumns.login.name(), getLogin());
        values.put(DbHelper2.FtpConfigColumns.password.name(), getPassword());
        values.put(DbHelper2.FtpConfigColumns.transmode.name(), "" + getTransmode());
        values.put(DbHelper2.FtpConfigColumns.fileFullPath.name(), getFileFullPath());
        values.put(DbHelper2.FtpConfigColumns.uploadFileSize.name(), "" + getUploadFileSize());
        values.put(DbHelper2.FtpConfigColumns.serverConfigId.name(), "" + getId());
        values.put(DbHelper2.FtpConfigColumns.oneclick.name(), ""+getOneClick());
        // The key is serverConfigId rather than the config id, so every row stored for this task
        // id is overwritten.
        DbHelper2.update(DbHelper2.TableName.Ftp_Config.name(), values, DbHelper2.FtpConfigColumns.serverConfigId.name()+"=?", new String[]{""+getId()});
    }

    @Override
    public boolean isReady() {
        Cursor cursor= DbHelper2.query(DbHelper2.TableName.Ftp_Config.name(), null, DbHelper2.FtpConfigColumns.serverConfigId.name()+"=?", new String[]{""+getId()}, null);
        // Column indexes are enum ordinals because the query asks for all columns, so
        // FtpConfigColumns must list the columns in the table's order. Only the first matching row
        // is read, and the cursor is closed on both branches.
        if(cursor.moveToFirst()){
            setConfigId(cursor.getLong(DbHelper2.FtpConfigColumns._id.ordinal()));
            setOrder(cursor.getInt(DbHelper2.FtpConfigColumns.selected.ordinal()));
            cursor.close();
            return true;
        }else{
            cursor.close();
            return false;
        }
    }
}
