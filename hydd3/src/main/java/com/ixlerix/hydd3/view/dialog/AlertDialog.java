/*
 * Wraps an Android Dialog built from R.layout.dialog_alert. builder() creates the dialog and finds
 * its title and message views, and every other method uses the dialog field, so builder() must
 * come first. Subclasses extend builder(), calling super.builder() before adding their own views
 * through addContent. Setters return this for chaining, and each makes visible the view it fills.
 */
package com.ixlerix.hydd3.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ixlerix.hydd3.R;

/**
 * A dialog built step by step: builder() first, then title, message and up to two buttons, then
 * show(). A button runs its listener and closes the dialog.
 */
public class AlertDialog {

    protected final Context context;
    /**
     * Null until builder() runs; protected so subclasses can change its cancel behaviour.
     */
    protected Dialog dialog;
    private TextView title;
    private TextView msg;

    public AlertDialog(Context context) {
        this.context = context;
    }

    public AlertDialog builder() {
        dialog = new Dialog(context, R.style.AlertDialogStyle);
        dialog.setContentView(R.layout.dialog_alert);
        title = dialog.findViewById(R.id.dialog_title);
        msg = dialog.findViewById(R.id.dialog_msg);
        return this;
    }

    public AlertDialog setTitle(String text) {
        title.setText(text);
        title.setVisibility(View.VISIBLE);
        return this;
    }

    public AlertDialog setMsg(String text) {
        msg.setText(text);
        msg.setVisibility(View.VISIBLE);
        return this;
    }

    public AlertDialog setPositiveButton(String text, View.OnClickListener listener) {
        button(R.id.dialog_positive, text, listener);
        return this;
    }

    public AlertDialog setNegativeButton(String text, View.OnClickListener listener) {
        button(R.id.dialog_negative, text, listener);
        return this;
    }

    private void button(int id, String text, final View.OnClickListener listener) {
        // Calling a setter twice for the same button replaces its text and its click handler.
        Button button = dialog.findViewById(id);
        button.setText(text);
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null listener makes the button only close the dialog; ConfirmDialog's first
                // button relies on this.
                if (listener != null) {
                    listener.onClick(v);
                }
                // Dismissing after the listener lets it still read the dialog's views before the
                // dialog closes.
                dialog.dismiss();
            }
        });
    }

    /**
     * Puts a view of the dialog's own below the message.
     */
    protected void addContent(View view) {
        ((FrameLayout) dialog.findViewById(R.id.dialog_content)).addView(view);
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
