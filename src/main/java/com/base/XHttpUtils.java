/*
 * Shares one xUtils HttpUtils through a holder class that is created the first time getInstance
 * runs, with POST and GET helpers for both callback types. Each helper resets a 2000 ms timeout
 * and zero cache size on the shared HttpUtils just before sending, so settings left by earlier
 * calls are overwritten on every request. The public constructor still lets callers build separate
 * instances.
 */
package com.base;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;

public class XHttpUtils {

    private XHttpUtils xHttpUtils;

    /**
     * The JVM initializes this class once, on first access, which delays building INSTANCE until
     * getInstance is called.
     */
    private static class HttpRequestHolder {
         public final static XHttpUtils INSTANCE = new XHttpUtils();
    }

    public HttpUtils http ;

    public XHttpUtils() {
        http = new HttpUtils();
    }

    public static XHttpUtils getInstance() {
        return HttpRequestHolder.INSTANCE;
    }




    /**
     * Overload choice is static: a BaseRequestParams argument picks the BaseRequestParams versions
     * below, while plain RequestParams land here or in the fragment variant.
     */
    public void doHttpPost(String url, RequestParams params, BaseRequestCallBack callBack) {
        // The timeout value is in milliseconds, so requests slower than two seconds fail into the
        // callback's onFailure.
        http.configTimeout(2000);//设置超时
        http.configHttpCacheSize(0);//设置没有缓存
        http.send(HttpRequest.HttpMethod.POST, url, params, callBack);

    }

    public void doHttpPost(String url,BaseRequestParams params,BaseRequestCallBack callBack) {
        http.configTimeout(2000);//设置超时
        http.configHttpCacheSize(0);//设置没有缓存
        http.send(HttpRequest.HttpMethod.POST, url, params, callBack);

    }
    public void doHttpPost(String url,BaseRequestParams params,BaseFragmentRequestCallBack callBack) {
        http.configTimeout(2000);//设置超时
        http.configHttpCacheSize(0);//设置没有缓存
        http.send(HttpRequest.HttpMethod.POST, url, params, callBack);

    }
    public void doHttpPost(String url,RequestParams params,BaseFragmentRequestCallBack callBack) {
        http.configTimeout(2000);//设置超时
        http.configHttpCacheSize(0);//设置没有缓存
        http.send(HttpRequest.HttpMethod.POST, url, params, callBack);

    }

    /**
     * GET sends no parameter object, so any query must already be in the url.
     */
    public void doHttpGet(String url, BaseRequestCallBack callBack) {
        http.configTimeout(2000);//设置超时
        http.configHttpCacheSize(0);//设置没有缓存
        http.send(HttpRequest.HttpMethod.GET, url, callBack);
    }
    public void doHttpGet(String url, BaseFragmentRequestCallBack callBack) {
        http.configTimeout(2000);//设置超时
        http.configHttpCacheSize(0);//设置没有缓存
        http.send(HttpRequest.HttpMethod.GET, url, callBack);
    }



}
