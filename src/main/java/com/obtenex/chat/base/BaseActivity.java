/*
 * Base for the app's screens: sets the window title from a title extra, shows one reusable loading
 * dialog, and reads the signed-in user's id through AppManager.
 */
package com.obtenex.chat.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;

public class BaseActivity extends Activity {
    private ProgressDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String title = getIntent().getStringExtra("title");
        if (title != null) {
            setTitle(title);
        }
    }

    public void showLoadingDialog() {
        // Created once per activity, so repeated calls reuse the same dialog.
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(this);
            loadingDialog.setMessage("加载中");
        }
        loadingDialog.show();
    }

    public void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    public int getLoginUserId() {
        // Read from the cached user; with nothing stored, t_id is 0.
        return AppManager.getInstance().getUserInfo().t_id;
    }
}
