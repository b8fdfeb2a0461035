/*
 * Application subclass that sets up process-wide services once at startup. It registers the
 * Android log adapter with Logger, opens the DaoMaster database and keeps a single DaoSession,
 * stores the FirebaseFirestore instance in a static field, and attaches ApplicationObserver to the
 * process lifecycle. Other code reaches the session through getDaoSession, which returns null
 * before onCreate has run.
 */
package com.talvalia.emaybloodoxygen;

import android.app.Application;

import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.firebase.firestore.FirebaseFirestore;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.talvalia.emaybloodoxygen.db.DaoMaster;
import com.talvalia.emaybloodoxygen.db.DaoSession;
import com.talvalia.emaybloodoxygen.utils.ApplicationObserver;

public class BloodApplication extends Application {

    private static final String DB_NAME = "emay_spo2.db";

    /**
     * Static so any class can use Firestore without a Context; null until onCreate assigns it.
     */
    public static FirebaseFirestore db;

    private DaoSession daoSession;

    @Override
    public void onCreate() {
        super.onCreate();
        Logger.addLogAdapter(new AndroidLogAdapter());

        // Opens or creates the database file named by DB_NAME on the main thread during startup,
        // before any activity can query it.
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(this, DB_NAME);
        daoSession = new DaoMaster(helper.getWritableDb()).newSession();

        db = FirebaseFirestore.getInstance();

        //前后台切换监听
        ProcessLifecycleOwner.get().getLifecycle().addObserver(new ApplicationObserver());
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }
}
