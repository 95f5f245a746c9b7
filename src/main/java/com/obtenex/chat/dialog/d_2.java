package com.obtenex.chat.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * 未加入公会的提示
 */
public class d_2 extends AlertDialog {

    private d_2(Activity activity) {
        super(activity);
        setMessage("你还没有加入公会");
        setButton(BUTTON_NEGATIVE, "关闭", (DialogInterface.OnClickListener) null);
    }

    public static void a(Activity activity) {
        new d_2(activity).show();
    }
}
