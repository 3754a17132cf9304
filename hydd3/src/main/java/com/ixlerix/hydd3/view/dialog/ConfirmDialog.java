package com.ixlerix.hydd3.view.dialog;

import android.app.Activity;
import android.view.View;

/**
 * A notice with one or two buttons: the first only closes it, the second also runs the listener.
 */
public class ConfirmDialog extends AlertDialog {

    public ConfirmDialog(Activity activity) {
        super(activity);
        builder();
    }

    /**
     * A touch outside closes it (as the first button does).
     */
    public void setCanceledOnTouchOutside() {
        dialog.setCanceledOnTouchOutside(true);
    }

    /**
     * @param title      none when null
     * @param cancelable whether the back key closes it
     * @param twoButtons whether the second button shows
     */
    public void showTips(String title, String msg, boolean cancelable, boolean twoButtons, String firstText,
                         String secondText, View.OnClickListener secondClick) {
        if (title != null) {
            setTitle(title);
        }
        setMsg(msg);
        dialog.setCancelable(cancelable);
        setNegativeButton(firstText, null);
        if (twoButtons) {
            setPositiveButton(secondText, secondClick);
        }
        show();
    }
}
