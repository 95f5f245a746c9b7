/*
 * Visitor screen; start opens it from an activity with the given number in the count extra.
 */
package com.obtenex.chat.activity;

import android.app.Activity;
import android.content.Intent;

import com.obtenex.chat.base.BaseActivity;

/**
 * 我的访客
 */
public class MyVisitorActivity extends BaseActivity {

    public static void start(Activity activity, int count) {
        activity.startActivity(new Intent(activity, MyVisitorActivity.class).putExtra("count", count));
    }
}
