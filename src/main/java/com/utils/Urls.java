/*
 * Builds GET request URLs by appending map entries as a query string to a base address. getNewUrl
 * and getBaseUrl read the server host from shared data under "host" and add the Handler/ path,
 * while getCaigouUrl starts from BaseApplication.Caigou_URL; both URL builders log their result
 * through LLog.v.
 */
package com.utils;

import com.base.BaseApplication;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

/**
 * 请求地址及格式处理
 *
 * <br>
 *
 */
public class Urls {
    public static String SERVER_URL = "Handler/";

    public static  int PageSize=4;

    public static String getBaseUrl() {
        String host = SharedDataUtil.getSharedStringData(Utils.context, "host");
        return host + SERVER_URL;
    }

    /**
     * Encodes the value's string form as UTF-8 form data, so a space becomes "+"; the fallback
     * returns it unencoded.
     */
    private static String encodeValue(Object value) {
        try {
            return URLEncoder.encode(String.valueOf(value), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return String.valueOf(value);
        }
    }

    /**
     * Pairs are appended straight after url, each followed by "&", so url carries its own "?". For
     * "AddDispatchApp.ashx?" with Command=DelDispIB and ibid=5, the result is host,
     * "Handler/AddDispatchApp.ashx?", then both pairs in the map's iteration order, such as
     * "Command=DelDispIB&ibid=5&".
     */
    public static String getNewUrl(String url, Map<String, Object> params) {
        String host = SharedDataUtil.getSharedStringData(Utils.context, "host");
        StringBuffer sb = new StringBuffer(host + SERVER_URL + url);
        Iterator<Entry<String, Object>> it = params.entrySet().iterator();
        while (it.hasNext()) {
            Entry<String, Object> entry = it.next();
            // A null value or a single-space string both become an empty value, "key=", without
            // encoding.
            if (entry.getValue() == null || " ".equals(entry.getValue())) {
                sb.append(entry.getKey() + "=&");
            } else {
                sb.append(entry.getKey() + "=" + encodeValue(entry.getValue()) + "&");
            }

        }
        LLog.v(sb.toString());
        return sb.toString();
    }

    //=============采购系统参数
    public static String  pgyKey="YOUR_PGY_APP_KEY"; //APPKEY





    /*********************
     * 采购系统请求地址
     *********/
    public static String getCaigouUrl(String url, Map<String, Object> params) {
        String host = BaseApplication.Caigou_URL;
        StringBuffer sb = new StringBuffer(host + url);
        Iterator<Entry<String, Object>> it = params.entrySet().iterator();
        while (it.hasNext()) {
            Entry<String, Object> entry = it.next();
            if (entry.getValue() == null || " ".equals(entry.getValue())) {
                sb.append(entry.getKey() + "=&");
            } else {
                sb.append(entry.getKey() + "=" + encodeValue(entry.getValue()) + "&");
            }
        }
        LLog.v(sb.toString());
        return sb.toString();
    }
}
