/*
 * Shows msg as a short toast using the given context.
 */
package com.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Toast提示
 *
 * <br>
 *
 */
public class ToastUtils
{

  public static void showToastInThread(Context context, String msg)
  {
    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
  }
}
