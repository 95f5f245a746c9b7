package com.obtenex.chat.util;

import android.content.Context;
import android.widget.Toast;

import com.obtenex.chat.base.AppManager;

/**
 * 提示
 */
public class s {
    public static void a(Context context, int resId) {
        a(context, context.getString(resId));
    }

    public static void a(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static void a(String text) {
        a(AppManager.e(), text);
    }
}
