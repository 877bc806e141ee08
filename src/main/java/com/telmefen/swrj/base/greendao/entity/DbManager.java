/*
 * Holds a single greenDAO database for the whole process. The first call to getInstance opens or
 * creates the file and a session, and later calls return the same session. Callers get the DAOs
 * from that session.
 */
package com.telmefen.swrj.base.greendao.entity;

import android.content.Context;

import com.youquanyun.app.greendao.DaoMaster;
import com.youquanyun.app.greendao.DaoSession;

/**
 * The app's one greenDAO database: DbManager.getInstance(context).getDaoSession() gives the DAOs.
 */
public class DbManager {

    private static final String DB_NAME = "youquan.db";
    private static DbManager mDbManager;

    private DaoMaster.DevOpenHelper mDevOpenHelper;
    private DaoMaster mDaoMaster;
    private DaoSession mDaoSession;

    private DbManager(Context context) {
        // The application context is used when there is one, so the helper, which lives for the
        // whole process, does not keep a screen's context alive.
        mDevOpenHelper = new DaoMaster.DevOpenHelper(context.getApplicationContext() != null
                ? context.getApplicationContext() : context, DB_NAME);
        // Opens the database or creates it on the thread that makes the first getInstance call.
        mDaoMaster = new DaoMaster(mDevOpenHelper.getWritableDatabase());
        mDaoSession = mDaoMaster.newSession();
    }

    /**
     * Synchronized so that two threads making their first call at the same time cannot build two
     * helpers on the same file.
     */
    public static synchronized DbManager getInstance(Context context) {
        if (mDbManager == null) {
            mDbManager = new DbManager(context);
        }
        return mDbManager;
    }

    public DaoSession getDaoSession() {
        return mDaoSession;
    }
}
