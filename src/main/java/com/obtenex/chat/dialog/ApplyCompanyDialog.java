/*
 * Dialog titled with the apply-company text and one close button.
 */
package com.obtenex.chat.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.obtenex.chat.R;

/**
 * 申请公会
 */
public class ApplyCompanyDialog extends AlertDialog {

    public ApplyCompanyDialog(Activity activity) {
        super(activity);
        setTitle(R.string.apply_company);
        // A null listener leaves the button only to dismiss; the cast picks which setButton
        // overload is called.
        setButton(BUTTON_NEGATIVE, "关闭", (DialogInterface.OnClickListener) null);
    }
}
