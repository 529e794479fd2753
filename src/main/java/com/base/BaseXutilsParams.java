/*
 * Builds a newer-xUtils RequestParams for one URL. Its constructors can preset an SMHosCode body
 * parameter or switch the request to JSON content. The putData overloads add parameters and log
 * most pairs, and getParams hands the result to the request call. Every constructor assigns
 * params, so after construction the null checks in putData pass.
 */
package com.base;

import android.content.Context;

import com.utils.LogUtils;

import java.util.List;

import org.json.JSONObject;
import org.xutils.common.util.KeyValue;
import org.xutils.http.RequestParams;

public class BaseXutilsParams {
    RequestParams params = null;

    public BaseXutilsParams(String url) {
        params = new RequestParams(url);
    }

    public BaseXutilsParams(String url, Context context) {
        params = new RequestParams(url);
    }

    public BaseXutilsParams(String url, String smHosCode) {
        params = new RequestParams(url);
        // SMHosCode is added as an ordinary body parameter alongside whatever putData adds later.
        params.addBodyParameter("SMHosCode", smHosCode);
    }

    public BaseXutilsParams(String url, boolean xuncha) {
        params = new RequestParams(url);
        if (xuncha) {
            setBodyParameterCheck();
        }
    }
    /**
     * Whatever the flag values, this sends the body as JSON with the Content-Type header set to
     * application/json-rpc.
     */
    public BaseXutilsParams(String url,boolean json,boolean post) {
        params = new RequestParams(url);
        params.setAsJsonContent(true);
        params.addHeader("Content-Type","application/json-rpc");
    }

    private void setBodyParameterCheck() {
        if (params != null) {
        }
    }

    public void putData(String key, String value) {
        if (params != null) {
            params.addBodyParameter(key, value);
            LogUtils.LogV(key, value);
        }
    }
    /**
     * A JSONObject goes through addParameter rather than addBodyParameter, and it is not logged.
     */
    public void putData(String key,JSONObject value){
        if (params != null)
            params.addParameter(key,value);
    }

    public void putData(String key, int value) {
        if (params != null) {
            // Numbers are sent as decimal strings, so 42 becomes "42" and -7L becomes "-7".
            params.addBodyParameter(key, value + "");
            LogUtils.LogV(key, value + "");
        }
    }

    public void putData(String key, long value) {
        if (params != null) {
            params.addBodyParameter(key, value + "");
            LogUtils.LogV(key, value + "");
        }
    }

    public RequestParams getParams() {
        return params;
    }

    /**
     * Logs only body parameters, so query parameters and headers added elsewhere do not show up.
     */
    public void LogParams() {

        if (params != null) {
            List<KeyValue> bodyParams = params.getBodyParams();
            for (int i = 0; i < bodyParams.size(); i++) {
                LogUtils.LogV(bodyParams.get(i).key, bodyParams.get(i).value.toString());
            }
        }

    }
}
