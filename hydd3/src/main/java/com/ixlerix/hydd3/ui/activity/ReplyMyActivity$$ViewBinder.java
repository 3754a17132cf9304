/*
 * Fills the four annotated view fields of the reply list screen from the layout and clears them on
 * unbind. No click listener is attached here; the back arrow's listener is set in initContent.
 */
package com.ixlerix.hydd3.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.ixlerix.hydd3.R;

public class ReplyMyActivity$$ViewBinder<T extends com.ixlerix.hydd3.ui.activity.ReplyMyActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.back, "field 'back'");
        target.back = finder.castView(view, R.id.back, "field 'back'");
        view = finder.findRequiredView(source, R.id.title_name, "field 'title_name'");
        target.title_name = finder.castView(view, R.id.title_name, "field 'title_name'");
        view = finder.findRequiredView(source, R.id.tv_no_data, "field 'tv_no_data'");
        target.tv_no_data = finder.castView(view, R.id.tv_no_data, "field 'tv_no_data'");
        view = finder.findRequiredView(source, R.id.lv_reply_my, "field 'lv_reply_my'");
        target.lv_reply_my = finder.castView(view, R.id.lv_reply_my, "field 'lv_reply_my'");
    }

    /**
     * Setting the fields to null drops the activity's references to the views once it unbinds.
     */
    @Override public void unbind(T target) {
        target.back = null;
        target.title_name = null;
        target.tv_no_data = null;
        target.lv_reply_my = null;
    }
}
