/*
 * Opens the SQLite file service.db at schema version 6 and keeps one shared writable connection in
 * a static field, which getDatabase and closeInstance both guard with the class lock. Table
 * creation and upgrades are handed to DbHelper2, so the schema itself is defined there.
 */
package cn.raltenex.anchovy.session.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import cn.raltenex.anchovy.apricot.TheApp1;

public class DbHelper extends SQLiteOpenHelper {
    private static final String DB_NAME = "service.db";
    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade with the stored and new versions
     * on the next open.
     */
    private static final int DB_VERSION =6;
    private static  SQLiteDatabase instance=null;
    /**
     * Lazily opens one shared writable connection from the application context. It is synchronized
     * so concurrent first calls cannot open two. After closeInstance(), the next call
     * opens a fresh one.
     */
    public synchronized static SQLiteDatabase getDatabase()
    {
        if(instance==null)
        {
            instance=new DbHelper(TheApp1.getInstance()).getWritableDatabase();
        }
        return instance;

    }
    public synchronized static void closeInstance()
    {
        if(instance!=null)
        {
            // Any caller still holding the connection returned earlier holds this same object, so
            // it is closed for them too.
            instance.close();
            instance=null;

        }
    }
    public DbHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    public DbHelper(Context context, String databasename, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, databasename, factory, version);
    }

    /**
     * Uses DB_VERSION and, through the three-argument constructor, a null cursor factory, so only
     * the file name differs from the default constructor.
     */
    public DbHelper(Context context, String databasename) {
        this(context, databasename, DB_VERSION);
    }

    public DbHelper(Context context, String databasename, int version) {
        this(context, databasename, null, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        DbHelper2.createTables(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldversion, int newversion) {
        DbHelper2.upgradeTables(db, oldversion, newversion);
    }


}
