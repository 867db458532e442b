/*
 * Shows a long-duration toast with the given message in the given context.
 */
package com.renrano.cusutil;

import android.content.Context;
import android.widget.Toast;

public class WxpUtil {

    public static void showToast(Context context, String msg){
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
    }
}
