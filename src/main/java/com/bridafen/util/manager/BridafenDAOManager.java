/*
 * Caches DAO objects per class, HTTP method and integer parameter, and runs them as async tasks.
 * getDAOInstance builds a key from those three values and returns the cached DAO if there is one.
 * Otherwise instantiateNewDAO creates the DAO reflectively, hands it the method ordinal in a
 * Bundle through onCreate, and the result is cached. removeDAOInstance drops an entry so the next
 * lookup builds a fresh DAO. The execute methods wrap a DAO in a BridafenDAOTask and start it
 * serially, in the shared pool, or through the default execute path, passing the doCache flags
 * along.
 */
package com.bridafen.util.manager;

import android.annotation.TargetApi;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.newrelic.agent.android.instrumentation.AsyncTaskInstrumentation;
import com.bridafen.data.BridafenAbstractDAO;
import com.bridafen.data.BridafenDAOTask;
import com.bridafen.enums.BridafenDAOHttpMethod;
import com.bridafen.util.BridafenConstants;

import java.util.HashMap;
import java.util.concurrent.Executor;

public class BridafenDAOManager {
	
	private static BridafenDAOManager instance;
	
	/**
	 * Keys come from getDAOInstanceKey; the same class with a different method or param gets a
	 * separate DAO.
	 */
	private final HashMap<String, BridafenAbstractDAO> daoInstances = new HashMap<String, BridafenAbstractDAO>();
	
	/**
	 * Private, so the cache is reached only through the static methods.
	 */
	private static BridafenDAOManager getInstance() {
		if(instance == null){
			instance = new BridafenDAOManager();
		}
		return instance;
	}
	
	/**
	 * Uses no bundle and param 0, the same key as the two-argument removeDAOInstance.
	 */
	public static <D extends BridafenAbstractDAO> D getDAOInstance(Class<D> clazz, BridafenDAOHttpMethod httpMethod) {
		return getDAOInstance(clazz, httpMethod, null, 0);
	}
	
	public static <D extends BridafenAbstractDAO> D getDAOInstance(Class<D> clazz, BridafenDAOHttpMethod httpMethod, int param) {
		return getDAOInstance(clazz, httpMethod, null, param);
	}	

	/**
	 * The bundle matters only on a cache miss; a hit ignores it. A null class or method gives no
	 * key, so null is returned. A failed creation is not cached, so the next call tries again.
	 */
	@SuppressWarnings("unchecked")
	public static <D extends BridafenAbstractDAO> D getDAOInstance(Class<D> clazz, BridafenDAOHttpMethod httpMethod, Bundle bundle, int param) {
		
		D dao = null;
		
		String key = getDAOInstanceKey(clazz, httpMethod, param);
		if(!TextUtils.isEmpty(key)) {			
			
			if(getInstance().daoInstances.containsKey(key)) {
				dao = (D) getInstance().daoInstances.get(key);
			}
			else {
				dao = instantiateNewDAO(clazz, httpMethod, bundle);
				if (dao != null) {
					getInstance().daoInstances.put(key, dao);
				}
			}
		}
		
		return dao;
	}
	
	/**
	 * Needs an accessible no-argument constructor; any exception prints its trace and returns
	 * null.
	 */
	public static <D extends BridafenAbstractDAO> D instantiateNewDAO(Class<D> clazz, BridafenDAOHttpMethod httpMethod, Bundle bundle) {
		
		D dao = null;
		
		try {
			dao = clazz.newInstance();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		
		if(bundle == null) {
			bundle = new Bundle();				
		}
		// The method travels as its ordinal, so reordering BridafenDAOHttpMethod constants changes
		// what DAOs receive. A caller's bundle is modified in place.
		bundle.putInt(BridafenConstants.DAO_INSTANCE_HTTP_METHOD_ORDINAL, httpMethod.ordinal());
		// onCreate sees the bundle with the ordinal already added.
		dao.onCreate(bundle);
		
		return dao;		
	}
	
	public static <D extends BridafenAbstractDAO> void removeDAOInstance(Class<D> clazz, BridafenDAOHttpMethod httpMethod) {		
		removeDAOInstance(clazz, httpMethod, 0);
	}
	
	public static <D extends BridafenAbstractDAO> void removeDAOInstance(Class<D> clazz, BridafenDAOHttpMethod httpMethod, int param) {		
		if(clazz != null) {
			getInstance().daoInstances.remove(getDAOInstanceKey(clazz, httpMethod, param));
		}
	}	
	
	private static String getDAOInstanceKey(Class<? extends BridafenAbstractDAO> clazz, BridafenDAOHttpMethod httpMethod, int param) {
		
		if(clazz == null || httpMethod == null){
			return null;
		}
		// For class a.B, method constant M and param 0, the key is "a.B_M_0".
		return String.format("%s_%s_%s", clazz.getName(), httpMethod.name(), param);
	}
	
	/**
	 * On API 11 and up, tasks share one serial queue and run one after another in submission
	 * order; older versions fall back to executeDAO.
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public static void executeDAOInSequenceInPool(BridafenAbstractDAO dao, Boolean... doCache) {
		
		if(dao != null){
			
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB){
				
				BridafenDAOTask task = new BridafenDAOTask(dao);
				Executor taskPool = AsyncTask.SERIAL_EXECUTOR;
				// The task goes through the New Relic wrapper so its execution is instrumented.
				AsyncTaskInstrumentation.executeOnExecutor(task, taskPool, doCache);
			}
			else{
				executeDAO(dao, doCache);
			}
		}
	}	
	
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public static void executeDAOInParallelInPool(BridafenAbstractDAO dao, Boolean... doCache) {
		
		if(dao != null){
        
        	if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB){
        		
        		BridafenDAOTask task = new BridafenDAOTask(dao);
        		// The shared thread pool lets several DAO tasks run at the same time.
        		Executor taskPool = AsyncTask.THREAD_POOL_EXECUTOR;
        		AsyncTaskInstrumentation.executeOnExecutor(task, taskPool, doCache);
        	}
        	else{
        		executeDAO(dao, doCache);
        	}
		}		
	}	
	
	/**
	 * Uses the default execute path, whose executor the platform chooses.
	 */
	public static void executeDAO(BridafenAbstractDAO dao, Boolean... doCache) {
		BridafenDAOTask task = new BridafenDAOTask(dao);
		AsyncTaskInstrumentation.execute(task, doCache);
	}
}
