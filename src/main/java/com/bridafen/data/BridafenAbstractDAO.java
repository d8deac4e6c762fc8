package com.bridafen.data;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.newrelic.agent.android.instrumentation.HttpInstrumentation;
import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;
import com.bridafen.data.model.BridafenAbstractModel;
import com.bridafen.enums.BridafenDAOHttpMethod;
import com.bridafen.enums.BridafenModelStatus;
import com.bridafen.exception.BridafenDAOException;
import com.bridafen.exception.BridafenHTTPMethodNotAllowedException;
import com.bridafen.util.BridafenConstants;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * An abstract data access object
 * <p>This layer is responsible to communicate with the data source
 */
public abstract class BridafenAbstractDAO {

    /**
     * 15 * 1000 = 15000 ms.
     */
    public static final int TIMEOUT = 15 * 1000;
    private BridafenModelStatus status;
    private BridafenDAOHttpMethod requestedHttpMethod;
    private int offset = 0;
    private int limit = 20;
    private boolean hasMoreData = false;
    /**
     * Handlers told of every status change. addHandler keeps each one at most once, so each is
     * notified once per change.
     */
    private final ArrayList<Handler> handlers = new ArrayList<Handler>();

    /**
     * Parameters added to this list are sent with the POST HTTP request
     *
     * @return the list of parameters stored for the POST HTTP request
     */
    public List<NameValuePair> getPostParameters() {
        return this.postParameters;
    }

    /**
     * Defines what HTTP methods are handled by this DAO
     *
     * @param method the HTTP method to check
     * @return true if the DAO can handle the method, false otherwise
     */
    public abstract boolean handlesHttpMethod(BridafenDAOHttpMethod method);

    /**
     * Sent as a URL-encoded form body when the method is POST. An empty list still sends an empty
     * form entity.
     */
    private final List<NameValuePair> postParameters = new ArrayList<NameValuePair>();

    /**
     * Reads the requested HTTP method ordinal from the Bundle
     * and checks that this DAO handles it
     *
     * @param extras the Bundle holding the HTTP method ordinal
     * @throws BridafenDAOException when the Bundle is null or has no HTTP method ordinal
     * @throws BridafenHTTPMethodNotAllowedException when the HTTP method is not handled
     */
    public void onCreate(Bundle extras) throws BridafenHTTPMethodNotAllowedException, BridafenDAOException
    {
      if(extras == null)
      {
        throw new BridafenDAOException("args cannot be null!");
      }

      // -1 marks a missing entry, so a Bundle without the key is rejected below instead of
      // defaulting to the first HTTP method.
      int httpMethodOrdinal = extras.getInt(BridafenConstants.DAO_INSTANCE_HTTP_METHOD_ORDINAL, -1); // -1 is default value

      if(httpMethodOrdinal == -1)
      {
        throw new BridafenDAOException(BridafenDAOHttpMethod.class.getSimpleName() +" ordinal not found in Bundle!");
      }

      // The stored value is an enum ordinal, so reordering the BridafenDAOHttpMethod constants
      // changes which method an existing Bundle names.
      BridafenDAOHttpMethod requestedHttpMethod = BridafenDAOHttpMethod.values()[httpMethodOrdinal];

      if (!handlesHttpMethod(requestedHttpMethod))
      {
        throw new BridafenHTTPMethodNotAllowedException(getClass(), requestedHttpMethod);
      }

      // Assigned only after the check passes, so a rejected Bundle leaves the previously requested
      // method in place.
      this.requestedHttpMethod = requestedHttpMethod;
    }

    /**
     * Defines the server URL to request
     *
     * @return the URL to request
     */
    public abstract String getServerURL();

    /**
     * Requests the server and parses the response
     * <p>Handlers are notified with the method notifyHandlers() when loading starts</p>
     * <p>To be called in case you overridden it</p>
     *
     * @param forceRefresh true if a refresh is needed
     * @param loadMore true if more data needs to be load
     * @return the parsed Models, or an empty list when loading failed or is already running
     */
    public List<BridafenAbstractModel> loadData(Boolean forceRefresh, Boolean loadMore) {

      // A call while a load is running makes no request and returns an empty list.
      if (!isLoading()) {

        this.status = (loadMore) ? BridafenModelStatus.LOADING_MORE : BridafenModelStatus.LOADING;

        // Handlers hear LOADING or LOADING_MORE before the request starts. Their messages are
        // queued, not handled inline.
        notifyHandlers();

        String jsonString="";

        HttpURLConnection urlConnection = null;

        DefaultHttpClient httpClient = new DefaultHttpClient();

        boolean usingNewRelicFilter = false;

        try {

          HttpResponse response = null;
          // The request uses getHttpMethod(), not the method checked in onCreate.
          switch (getHttpMethod()) {
            case GET:
              HttpGet getRequest = new HttpGet(getRequestURL());
              response = HttpInstrumentation.execute(httpClient, getRequest);
              break;
            case POST:
              HttpPost postRequest = new HttpPost(getRequestURL());

              if (getPostParameters() != null) {
                postRequest.setEntity(new UrlEncodedFormEntity(getPostParameters()));
              }
              response = HttpInstrumentation.execute(httpClient, postRequest);
              break;
          }

          // Only HTTP 200 is read and parsed. Any other status sets ERROR and returns the empty list
          // below.
          if (response.getStatusLine().getStatusCode() == HttpURLConnection.HTTP_OK) {


            HttpEntity responseEntity = response.getEntity();

            jsonString = readStream(responseEntity.getContent());

            JSONObject jsonObject = JSONObjectInstrumentation.init(jsonString);

            // The parsed list is returned as it is and the status is not changed here. A subclass
            // sets LOADED through setStatus when isLoaded() should report true.
            return parseData(jsonObject);
          }
          this.status = BridafenModelStatus.ERROR;
        } catch (IOException e) {
          // IOException maps to NETWORK_ERROR, the only status hasFailed() reports. JSON and other
          // errors below map to ERROR.
          Log.e(this.getClass().getName(), "Failed : Bad request IOException : " + e.getMessage());
          this.status = BridafenModelStatus.NETWORK_ERROR;
        } catch (JSONException e) {
          Log.e(this.getClass().getName(), "Failed : Bad request JSONException : ("+getServerURL()+")" + e.getMessage()+". ----> "+jsonString);
          this.status = BridafenModelStatus.ERROR;
        } catch (Exception e) {
          Log.e(this.getClass().getName(), "Failed : Unknown error while parsing Model : " + e.getMessage());
          this.status = BridafenModelStatus.ERROR;
        } finally {
          if (usingNewRelicFilter) {
            urlConnection.disconnect();
          }
          // Closes the connection, also when the body of a non-200 answer was never read.
          httpClient.getConnectionManager().shutdown();
        }
      }
      // Returned after every caught failure, a non-200 response, or a call made while loading.
      return new ArrayList<BridafenAbstractModel>();
    }


    /**
     * getServerURL() with its scheme and host replaced by the system property bridafen.server
     * (e.g. http://127.0.0.1:8089) when that is set, and unchanged otherwise.
     */
    private String getRequestURL() {
      String server = System.getProperty("bridafen.server");
      return (server == null) ? getServerURL() : getServerURL().replaceFirst("^[A-Za-z]+://[^/]*", server);
    }

    /**
     * Reads the body line by line with the default charset and joins the lines without separators,
     * so line breaks are dropped. A read error is thrown to the caller, which reports it as a
     * network error.
     */
    private String readStream(InputStream is) throws IOException {
      BufferedReader reader = null;
      StringBuilder sb = new StringBuilder();
      try {
        reader = new BufferedReader(new InputStreamReader(is));
        String line;
        while ((line = reader.readLine()) != null) {
          sb.append(line);
        }
      } catch (IOException e) {
        throw e;
      } finally {
        if (reader != null) {
          try {
            reader.close();
          } catch (IOException e) {
            e.printStackTrace();
          }
        }
      }
      return sb.toString();
    }

    /**
     * Called at the end of the loadData
     * <p>To implement in the concrete DAO if needed</p>
     * <p>Note that the data set will have to been updated with the parsed Models
     * by implementing the method updateDatasetWithResults()</p>
     */
    public void onPostExecute() {
    }

    /**
     * This method is to be implemented by yourself
     * <p>Note : you have to update you dataset in this method with the parsed Models</p>
     * <p>They were parsed with the implementation of the method parseData
     *
     * @param parsedModels the list of results in Model form to add to the dataset
     */
    public void updateDatasetWithResults(List<BridafenAbstractModel> parsedModels) {
    }

    /**
     * Parse the results retrieved by the HTTP request
     * <p>To implement in the concrete DAO<p/>
     *
     * @param jsonObject contents of the response of the HTTP request
     * @return the parsed Model filled with data
     * @throws Exception when an error occured during datas parsing
     */
    protected abstract List<BridafenAbstractModel> parseData(JSONObject jsonObject) throws Exception;

    /**
     * Defines the HTTP method to use to call the server URL
     *
     * @return the HTTP method to use between GET, POST, ...
     */
    public abstract BridafenDAOHttpMethod getHttpMethod();

    /**
     * Defines if the data source has data available to retrieve
     * @return true if the data source is correct and has data available and no error has occured
     *          false otherwise
     */
    public abstract boolean hasData();

    /**
     * As this class can be used to communicate with an http API,
     * it is good to know if an error has occured while loading datas
     *
     * @return true if an error has occured during parsing, false otherwise
     */
    protected abstract boolean hasErrorAndFailed();

    /**
     * @return true if the Model is currently loading datas, false otherwise
     */
    public boolean isLoading() {
        return this.status == BridafenModelStatus.LOADING || this.status == BridafenModelStatus.LOADING_MORE;
    }

    /**
     * @return true if the Model has finished loading its datas, false otherwise
     */
    public boolean isLoaded() {
        return this.status == BridafenModelStatus.LOADED;
    }

    /**
     * @return true if the Model has failed to execute its loadData method
     */
    public boolean hasFailed() {
        return this.status == BridafenModelStatus.NETWORK_ERROR;
    }

    /**
     * @return true if the Model is loading more datas than its current running loadData, false otherwise
     */
    public boolean isLoadingMore() {
        return this.status == BridafenModelStatus.LOADING_MORE;
    }

    /**
     * Registers a handler to be notified of the status changes of the Model
     *
     * @param handler the handler to notify
     */
    public void addHandler(Handler handler) {
        if (!handlers.contains(handler)) {
            handlers.add(handler);
        }
    }

    public void removeHandler(Handler handler) {
        if (handlers.contains(handler)) {
            handlers.remove(handler);
        }
    }


    public void notifyHandlers() {
        notifyHandlers(this.status);
    }

    /**
     * Each handler gets its own Message, because one Message can be queued only once. obj carries
     * this DAO and arg1 the status ordinal, so receivers decode it against the BridafenModelStatus
     * order.
     */
    public void notifyHandlers(BridafenModelStatus status) {
        Iterator<Handler> it = handlers.iterator();
        while (it.hasNext()) {
            Handler handler = it.next();
            Message message = new Message();
            message.obj = this;
            message.arg1 = status.ordinal();
            handler.sendMessage(message);
        }
    }

    public Integer getOffset() {
        return offset;
    }

    protected void setOffset(Integer offset) {
        this.offset = offset;
    }

    public Integer getLimit() {
        return limit;
    }

    protected void setLimit(Integer limit) {
        this.limit = limit;
    }

    public boolean hasMoreData() {
        return hasMoreData;
    }

    protected void setHasMoreData(boolean hasMoreData) {
        this.hasMoreData = hasMoreData;
    }

    public BridafenModelStatus getStatus() {
        return status;
    }

    /**
     * This method can be called if your server doesn't returns any status code in order to read wether or not the
     * request has succeded
     *
     * @param status a call to custom status by a concrete class is helpful
     */
    public void setStatus(BridafenModelStatus status) {
        this.status = status;
    }
}
