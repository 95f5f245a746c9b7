/*
 * Short toasts: the resource form resolves its string first, and the text-only form uses the
 * application as context.
 */
package com.obtenex.chat.util;

import android.content.Context;
import android.widget.Toast;

import com.obtenex.chat.base.AppManager;

/**
 * 提示
 */
public class ToastUtil {
    public static void showToast(Context context, int resId) {
        showToast(context, context.getString(resId));
    }

    public static void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(String text) {
        // Needs AppManager.onCreate to have run first.
        showToast(AppManager.getInstance(), text);
    }
}
