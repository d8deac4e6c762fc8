/*
 * Base for the DAOs that send JSON in POST requests and receive JSON back. getPostParameters turns
 * the map from buildJSONParametersForHTTPPOSTRequest, plus an "os" entry, into a single "DATA"
 * form field. On a response, parseData checks the "success" flag first: a failure sets the ERROR
 * status and the flag that hasErrorAndFailed reports, otherwise the subclass's parseResult parses
 * the data.
 */
package com.cylefen.appstv.data.dao;

import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;
import com.bridafen.data.BridafenAbstractDAO;
import com.bridafen.data.model.BridafenAbstractModel;
import com.bridafen.enums.BridafenDAOHttpMethod;
import com.bridafen.enums.BridafenModelStatus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * Abstract Bridafen data access object to manage AppsTV http requests,
 * because they are using JSON structured response and also JSON structured request.
 *
 */
public abstract class ATVAbstractDAO extends BridafenAbstractDAO {

    private boolean hasError = false;

    private final Map<String, String> postParams = new HashMap<String, String>();

    @Override
    protected boolean hasErrorAndFailed() {
        return hasError;
    }

    /**
     * Example: {"success":false} gives true, while {"success":true}, a missing key or a
     * non-boolean value gives false, because the lookup's exception is swallowed.
     */
    protected boolean hasFailed(JSONObject jsonObject) throws Exception{
        // Failed only when "success" is present and false
        boolean result = false;
        try{
            boolean success = jsonObject.getBoolean(ATVJSONConstants.ATV_JSON_ATTRIBUTE_SUCCESS);
            if (!success){
                result = true;
            }
        }catch(Exception e){
        }
        return result;
    }

    @Override
    protected List<BridafenAbstractModel> parseData(JSONObject jsonObject) throws Exception {
        // The flag is overwritten on every parse, so hasErrorAndFailed reflects only the latest
        // response.
        hasError = hasFailed(jsonObject);
        List<BridafenAbstractModel> result = null;
        if (hasError) {
            setStatus(BridafenModelStatus.ERROR);
        } else {
            result = parseResult(jsonObject);
        }
        return result;
    }

    protected abstract List<BridafenAbstractModel> parseResult(JSONObject jsonObject) throws Exception;

    @Override
    public BridafenDAOHttpMethod getHttpMethod() {
        return BridafenDAOHttpMethod.POST;
    }

    @Override
    public List<NameValuePair> getPostParameters() {
        List<NameValuePair> parameters = null;
        String key = ATVJSONConstants.ATV_JSON_PARAMETERS_KEY;
        // A null or empty map yields null, so no parameters are sent; the base map starts empty.
        if(buildJSONParametersForHTTPPOSTRequest() != null && buildJSONParametersForHTTPPOSTRequest().size() > 0){
            parameters = new ArrayList<NameValuePair>();
            Map<String, String> updatedPostParams = buildJSONParametersForHTTPPOSTRequest();
            // The fixed value "2" is added to the map the builder returned, so in the base class
            // it stays in postParams after the call.
            updatedPostParams.put(ATVJSONConstants.ATV_JSON_PARAMETERS_OS, Integer.toString(2));
            JSONObject json = new JSONObject(updatedPostParams);
            String s = JSONObjectInstrumentation.toString(json);
            NameValuePair param = new BasicNameValuePair(key, s);
            parameters.add(param);
        }
        return parameters;
    }

    protected Map<String, String> buildJSONParametersForHTTPPOSTRequest() {
        return postParams;
    }

    @Override
    public boolean handlesHttpMethod(BridafenDAOHttpMethod httpMethod) {
        return BridafenDAOHttpMethod.POST.equals(httpMethod);
    }
}
