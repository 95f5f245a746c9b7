/*
 * Like-list screen; start passes a title, which BaseActivity sets as the window title, and the
 * type that chooses the list.
 */
package com.obtenex.chat.activity;

import android.app.Activity;
import android.content.Intent;

import com.obtenex.chat.base.BaseActivity;

/**
 * 喜欢列表  type 0 谁喜欢我  1 我喜欢谁  2 相互喜欢
 */
public class MyFollowActivity extends BaseActivity {

    public static void start(Activity activity, String title, int type) {
        activity.startActivity(new Intent(activity, MyFollowActivity.class).putExtra("title", title).putExtra("type", type));
    }
}
