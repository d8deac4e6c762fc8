/*
 * Registers this device for push notifications by posting its GCM registration id, platform,
 * Android version, model and app name to the notifications endpoint. The reply is not used:
 * parseResult returns null and hasData is always false.
 */
package com.cylefen.appstv.data.dao;

import android.os.Build;

import com.cylefen.appstv.ATVApplication;
import com.cylefen.appstv.R;
import com.bridafen.BridafenAbstractApplication;
import com.bridafen.component.gcm.BridafenGCMManager;
import com.bridafen.data.model.BridafenAbstractModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class ATVPushNotificationDAO extends ATVAbstractDAO {

	@Override
	protected List<BridafenAbstractModel> parseResult(JSONObject jsonObject)
			throws Exception {

		// The endpoint is only written to, so nothing from the reply is kept.
		return null;
	}

	@Override
	public boolean hasData() {
		return false;
	}

	@Override
	public String getServerURL() {
		return "https://media-portal.example/api/set_notifications/";
	}

	@Override
	protected Map<String, String> buildJSONParametersForHTTPPOSTRequest() {
		
		Map<String, String> params = new HashMap<String, String>();
		
        // Uses whatever registration id the GCM manager holds at the time of the call.
        params.put("deviceId", BridafenGCMManager.getInstance().getRegistrationId());
        params.put("devicePlatform", "Android");
        params.put("deviceName", "");
        params.put("deviceVersion", String.valueOf(BridafenAbstractApplication.getAndroidVersion()));
        params.put("deviceModel", Build.MODEL);
        // The app name comes from the application resources through the static application
        // context.
        params.put("appName", ATVApplication.applicationContext.getString(R.string.app_name));
		
		return params;
	}
}
