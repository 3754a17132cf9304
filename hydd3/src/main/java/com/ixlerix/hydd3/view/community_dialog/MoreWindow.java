/*
 * A full-screen popup with a translucent black backdrop and a menu view inside it. init() must run
 * once before showMoreWindow, because it sets the content and the menu field. showMoreWindow then
 * sets the menu's bottom margin and shows the popup at the bottom of the anchor's window. Every
 * click, whether on the backdrop, the video entry or close, dismisses it; the video entry first
 * starts MediaRecorderActivity with "type" 0.
 */
package com.ixlerix.hydd3.view.community_dialog;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import com.ixlerix.hydd3.R;
import com.ixlerix.hydd3.recorder.activity.MediaRecorderActivity;
import com.ixlerix.hydd3.util.ScreenUtil;

/**
 * The post menu over the whole screen: its entry opens the video picker for a community post;
 * a tap elsewhere or on close shuts it.
 */
public class MoreWindow extends PopupWindow implements View.OnClickListener {

    private final Activity activity;
    private View menu;

    public MoreWindow(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    public void init() {
        View content = LayoutInflater.from(activity).inflate(R.layout.popup_more_window, null);
        menu = content.findViewById(R.id.more_menu);
        // The root view takes clicks so that a tap on the backdrop closes the window.
        content.setOnClickListener(this);
        content.findViewById(R.id.more_video).setOnClickListener(this);
        content.findViewById(R.id.more_close).setOnClickListener(this);
        setContentView(content);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setBackgroundDrawable(new ColorDrawable(0x99000000));
        // Focusable, so the popup takes key events and the back key closes it.
        setFocusable(true);
    }

    /**
     * @param bottomMargin dp between the menu and the screen's bottom
     */
    public void showMoreWindow(View anchor, int bottomMargin) {
        ((FrameLayout.LayoutParams) menu.getLayoutParams()).bottomMargin = ScreenUtil.dip2px(activity, bottomMargin);
        // The margin is set before showing, so the first layout already places the menu at that
        // height.
        showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.more_video) {
            activity.startActivity(new Intent(activity, MediaRecorderActivity.class).putExtra("type", 0));
        }
        dismiss();
    }
}
