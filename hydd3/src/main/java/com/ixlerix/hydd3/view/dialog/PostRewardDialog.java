/*
 * A Dialog without a title, built from R.layout.dialog_post_reward in its constructor, which sets
 * the picture, the message, the first button's text and the cancel rules. The button does nothing
 * until setOneClick gives it a listener, and a click closes the dialog only if that listener does
 * so.
 */
package com.ixlerix.hydd3.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.support.annotation.DrawableRes;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixlerix.hydd3.R;

/**
 * A picture, a message and a button (setOneClick); the caller gives no second button.
 */
public class PostRewardDialog extends Dialog {

    private final Button btnOne;

    public PostRewardDialog(Activity activity, boolean cancelable, boolean canceledOnTouchOutside, @DrawableRes int imageRes,
                            String msg, String oneText, String twoText, View.OnClickListener twoClick) {
        super(activity);
        // Must come before setContentView, since a window feature cannot be requested once content
        // is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_post_reward);
        setCancelable(cancelable);
        setCanceledOnTouchOutside(canceledOnTouchOutside);
        ((ImageView) findViewById(R.id.dialog_image)).setImageResource(imageRes);
        ((TextView) findViewById(R.id.dialog_msg)).setText(msg);
        btnOne = findViewById(R.id.dialog_btn_one);
        btnOne.setText(oneText);
    }

    public void setOneClick(View.OnClickListener listener) {
        btnOne.setOnClickListener(listener);
    }

    public void showDialog() {
        show();
    }
}
