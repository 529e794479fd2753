/*
 * Small logging helpers: v writes at error level under tag "demo", t at verbose level under
 * "demos", and e prints an exception's stack trace only while isTest is true.
 */
package com.utils;

import android.content.Context;
import android.util.Log;

/**
 * 项目参数设置及异常处理工具类
 *
 * <br>
 *
 */
public class LLog {
    /**
     * When false, exceptions passed to e produce no output.
     */
    public static boolean isTest = true; // 测试阶段为true 上线阶段为false;
    public static void v(String msg){
        Log.e("demo", msg);
    }


    public static void t(String msg) {
        Log.v("demos", msg);
    }

    public static void e(Context context, Exception e) {
        if (isTest) {
            e.printStackTrace();
        }
    }

}
