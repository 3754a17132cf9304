/*
 * Binds the registration screen's views to the activity's fields and routes their clicks to its
 * OnClick handler. bind looks up each required view, casts it into the matching field and, for
 * clickable views, attaches a debouncing listener that forwards to target.OnClick, where the view
 * id picks the action. The back and register buttons only get a listener and no field. unbind
 * clears the fields again.
 */
package com.ixlerix.hydd3.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixlerix.hydd3.R;

public class RegisterInfoActivity$$ViewBinder<T extends com.ixlerix.hydd3.ui.activity.RegisterInfoActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the given description, naming the field or method, when the
        // layout lacks the id, so layout ids and field names must stay in step.
        view = finder.findRequiredView(source, R.id.title_name, "field 'title_name'");
        target.title_name = finder.castView(view, R.id.title_name, "field 'title_name'");
        view = finder.findRequiredView(source, R.id.register_info_nick, "field 'register_info_nick'");
        target.register_info_nick = finder.castView(view, R.id.register_info_nick, "field 'register_info_nick'");
        view = finder.findRequiredView(source, R.id.register_info_sex, "field 'register_info_sex' and method 'OnClick'");
        target.register_info_sex = finder.castView(view, R.id.register_info_sex, "field 'register_info_sex'");
        // DebouncingOnClickListener is shared ButterKnife behavior: it drops a click that arrives
        // while an earlier click from any bound view is still pending, which guards against double
        // submits.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View view) {
                target.OnClick(view);
            }
        });
        view = finder.findRequiredView(source, R.id.register_info_age, "field 'register_info_age' and method 'OnClick'");
        target.register_info_age = finder.castView(view, R.id.register_info_age, "field 'register_info_age'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View view) {
                target.OnClick(view);
            }
        });
        view = finder.findRequiredView(source, R.id.register_info_location, "field 'register_info_location' and method 'OnClick'");
        target.register_info_location = finder.castView(view, R.id.register_info_location, "field 'register_info_location'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View view) {
                target.OnClick(view);
            }
        });
        view = finder.findRequiredView(source, R.id.register_info_state, "field 'register_info_state' and method 'OnClick'");
        target.register_info_state = finder.castView(view, R.id.register_info_state, "field 'register_info_state'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View view) {
                target.OnClick(view);
            }
        });
        view = finder.findRequiredView(source, R.id.register_info_purpose, "field 'register_info_purpose' and method 'OnClick'");
        target.register_info_purpose = finder.castView(view, R.id.register_info_purpose, "field 'register_info_purpose'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View view) {
                target.OnClick(view);
            }
        });
        view = finder.findRequiredView(source, R.id.register_face_icon, "field 'face' and method 'OnClick'");
        target.face = finder.castView(view, R.id.register_face_icon, "field 'face'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View view) {
                target.OnClick(view);
            }
        });
        // Back and register have no field in the activity, only OnClick handling, so they are
        // looked up just to attach listeners.
        view = finder.findRequiredView(source, R.id.back, "method 'OnClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View view) {
                target.OnClick(view);
            }
        });
        view = finder.findRequiredView(source, R.id.register_btn, "method 'OnClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View view) {
                target.OnClick(view);
            }
        });
    }

    /**
     * Only the fields are cleared. The listeners stay on the views and still reference the target.
     */
    @Override public void unbind(T target) {
        target.title_name = null;
        target.register_info_nick = null;
        target.register_info_sex = null;
        target.register_info_age = null;
        target.register_info_location = null;
        target.register_info_state = null;
        target.register_info_purpose = null;
        target.face = null;
    }
}
