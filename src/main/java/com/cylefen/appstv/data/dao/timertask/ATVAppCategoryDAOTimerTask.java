/*
 * Runs on a Timer's thread but posts its work to the main thread, where it logs a debug line and
 * starts a newly built BridafenDAOTask over the ATVAppCategoryDAO singleton.
 */
package com.cylefen.appstv.data.dao.timertask;

import android.os.Handler;
import android.os.Looper;

import com.cylefen.appstv.data.dao.ATVAppCategoryDAO;
import com.cylefen.appstv.util.ATVMessageHelper;
import com.bridafen.data.BridafenDAOTask;

import java.util.TimerTask;

/**
 * Refresh data from ATVAppCategoryDAO
 */
public class ATVAppCategoryDAOTimerTask extends TimerTask {
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void run() {
        handler.post(new Runnable() {
            public void run() {
                // Inside the anonymous Runnable, getClass() returns that inner class, not this
                // TimerTask.
                ATVMessageHelper.logDebug(getClass().getName()
                                + ": scheduled ATVAppCategoryDAO refreshing data every 600000 milliseconds."
                );

                BridafenDAOTask task = new BridafenDAOTask(ATVAppCategoryDAO.getInstance());
                task.execute(true);
            }
        });
    }
}
