/*
 * Viewer-list screen opened by start with no extras, so BaseActivity leaves the title unchanged.
 */
package com.obtenex.chat.activity;

import android.app.Activity;
import android.content.Intent;

import com.obtenex.chat.base.BaseActivity;

/**
 * 谁看过我（SVIP）
 */
public class WhoSawTaActivity extends BaseActivity {

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, WhoSawTaActivity.class));
    }
}
