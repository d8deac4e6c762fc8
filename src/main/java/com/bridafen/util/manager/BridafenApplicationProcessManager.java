/*
 * Tracks whether the app has moved into or out of the background and tells registered listeners.
 * The flag lives as a static on BridafenAbstractApplication. checkApplicationProcessState compares
 * it with a fresh reading of the top running task and flips it only on a transition, so each
 * change fires exactly one event. Listeners sit in a static copy-on-write list shared by every
 * instance. Only createInstance stores a Context; if getInstance runs first it builds a
 * context-less instance, and createInstance then does nothing.
 */
package com.bridafen.util.manager;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;

import com.bridafen.BridafenAbstractApplication;
import com.bridafen.util.listener.BridafenApplicationProcessChangeListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Singleton class used to know if the app was just removed from the background
 * or just entered background.
 */
public class BridafenApplicationProcessManager {
	
	private static BridafenApplicationProcessManager instance;
	
    /**
     * Static, so all instances share one list; copy-on-write lets fireChangeEvent iterate a
     * snapshot while listeners are added or removed.
     */
    private static final CopyOnWriteArrayList<BridafenApplicationProcessChangeListener> listeners = new CopyOnWriteArrayList<BridafenApplicationProcessChangeListener>();	
	
	private Context context;
	
	public static enum BridafenApplicationProcessStateType {
		ENTERED_BACKGROUND,
		REMOVED_FROM_BACKGROUD
	}
	
	/**
	 * Leaves context null; this is the constructor getInstance uses.
	 */
	public BridafenApplicationProcessManager() {
		
	}	
	
	public BridafenApplicationProcessManager(Context context){
		this.context = context;
	}
	
	public static BridafenApplicationProcessManager getInstance() {
		if (instance == null) {
			instance = new BridafenApplicationProcessManager();
		}
		
		return instance;
	}
	
	/**
	 * Has no effect once any instance exists, including one made by getInstance.
	 */
	public static void createInstance(Context context) {
		
		if (instance == null) {
			instance = new BridafenApplicationProcessManager(context);
		}		
	}

	
    /**
     * The contains check keeps each listener at most once, so it is notified once per event.
     */
    public void addListener(BridafenApplicationProcessChangeListener applicationProcessChangeListener){
    	
        if (!listeners.contains(applicationProcessChangeListener)){
        	
            listeners.add(applicationProcessChangeListener);
        }
    }
    
    public void removeListener(BridafenApplicationProcessChangeListener applicationProcessChangeListener){
    	
        if (listeners.contains(applicationProcessChangeListener)){
        	
            listeners.remove(applicationProcessChangeListener);
        }
    }
    
    /**
     * Runs on the caller's thread in registration order; a listener added during dispatch is not
     * called this round.
     */
    private void fireChangeEvent(BridafenApplicationProcessStateType applicationProcessStateType) {
    
        for (BridafenApplicationProcessChangeListener applicationProcessChangeListener : listeners) {
        	
        	applicationProcessChangeListener.changeEventReceived(applicationProcessStateType);
        }
    }	
	
	
	/**
	 * Compares the current process state with the last one saved and fires
	 * an event when it changed.
	 */
	public void checkApplicationProcessState() {

		// If the app just went to background, set static variable and fire event.
		if(!BridafenAbstractApplication.isApplicationInBackground && isApplicationBroughtToBackground()) {
			
			// Set before firing so listeners that read the flag already see the new state.
			BridafenAbstractApplication.isApplicationInBackground = true;
			
			fireChangeEvent(BridafenApplicationProcessStateType.ENTERED_BACKGROUND);
		}
		// If it was in background and no longer is, reset static variable and fire event.
		else if(BridafenAbstractApplication.isApplicationInBackground && !isApplicationBroughtToBackground()) {
			
			BridafenAbstractApplication.isApplicationInBackground = false;
			
			fireChangeEvent(BridafenApplicationProcessStateType.REMOVED_FROM_BACKGROUD);
		}
	}
	
	/**
	 * Looks only at the single top task: background means its package differs from
	 * BridafenAbstractApplication.packageName. An empty task list yields false, which counts as
	 * foreground.
	 */
	private boolean isApplicationBroughtToBackground() {
		
		boolean isApplicationBroughtToBackground = false;
		
		ActivityManager am = (ActivityManager) this.context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1); 
		if (!tasks.isEmpty()) { 
			ComponentName topActivity = tasks.get(0).topActivity; 
			if (!topActivity.getPackageName().equals(BridafenAbstractApplication.packageName)) { 
				isApplicationBroughtToBackground = true; 
			} 
		} 
		
		return isApplicationBroughtToBackground;
	}
	
	/**
	 * Uses process importance rather than the task list, and the passed context rather than the
	 * stored one. A null context or null process list gives false. The process name must equal the
	 * package name exactly.
	 */
	public boolean isApplicationOnForeground(Context context) {
	    boolean isInForeground = false;
	    if (context != null) {
		    ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		    List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
		    if (appProcesses != null) {
			    final String packageName = context.getPackageName();
			    for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
			        if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND &&
			           appProcess.processName.equals(packageName)) {
			        	isInForeground = true;
			        	break;
			        }
			    }
		    }
	    }
	    return isInForeground;
	}	
}
