/*
 * Dialog telling the user they are in no guild; the constructor is private, so show, which builds
 * and shows a new one, is the way to open it.
 */
package com.obtenex.chat.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * 未加入公会的提示
 */
public class CompanyTipDialog extends AlertDialog {

    private CompanyTipDialog(Activity activity) {
        super(activity);
        setMessage("你还没有加入公会");
        setButton(BUTTON_NEGATIVE, "关闭", (DialogInterface.OnClickListener) null);
    }

    public static void show(Activity activity) {
        new CompanyTipDialog(activity).show();
    }
}
