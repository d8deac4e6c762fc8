/*
 * Timer callback that hands its work to the main thread, where a debug line is logged and a new
 * BridafenDAOTask runs over the ATVVideoCategoryDAO singleton; the interval in the log is only
 * text, since the real period is set by whatever schedules this task.
 */
package com.cylefen.appstv.data.dao.timertask;

import android.os.Handler;
import android.os.Looper;

import com.cylefen.appstv.data.dao.ATVVideoCategoryDAO;
import com.cylefen.appstv.util.ATVMessageHelper;
import com.bridafen.data.BridafenDAOTask;

import java.util.TimerTask;

/**
 * Refresh data from ATVVideoCategoryDAO
 */
public class ATVVideoCategoryDAOTimerTask extends TimerTask {
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void run() {
        handler.post(new Runnable() {
            public void run() {
                ATVMessageHelper.logDebug(getClass().getName()
                                + ": scheduled ATVVideoCategoryDAO refreshing data every 600000 milliseconds."
                );

                BridafenDAOTask task = new BridafenDAOTask(ATVVideoCategoryDAO.getInstance());
                task.execute(true);
            }
        });
    }
}
