/*
 * Binds RegisterActivity's seven annotated fields to views in the registration layout, and
 * attaches a listener that forwards to OnClick on five views: back, the agreement icon and its
 * row, the get-code text and the register button. register_agree and register_get_phoneCode are
 * both fields and click targets, so one lookup serves both purposes. unbind clears the seven
 * fields but leaves the listeners on the views.
 */
package com.ixlerix.hydd3.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixlerix.hydd3.R;

public class RegisterActivity$$ViewBinder<T extends RegisterActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_name, "field 'title_name'");
    target.title_name = finder.castView(view, R.id.title_name, "field 'title_name'");
    view = finder.findRequiredView(source, R.id.register_et_phone, "field 'register_et_phone'");
    target.register_et_phone = finder.castView(view, R.id.register_et_phone, "field 'register_et_phone'");
    view = finder.findRequiredView(source, R.id.register_et_code, "field 'register_et_code'");
    target.register_et_code = finder.castView(view, R.id.register_et_code, "field 'register_et_code'");
    view = finder.findRequiredView(source, R.id.register_et_password, "field 'register_et_password'");
    target.register_et_password = finder.castView(view, R.id.register_et_password, "field 'register_et_password'");
    view = finder.findRequiredView(source, R.id.register_et_password2, "field 'register_et_password2'");
    target.register_et_password2 = finder.castView(view, R.id.register_et_password2, "field 'register_et_password2'");
    // The same view object is stored in the field and given the listener, so taps on the icon
    // reach OnClick carrying the register_agree id.
    view = finder.findRequiredView(source, R.id.register_agree, "field 'register_agree' and method 'OnClick'");
    target.register_agree = finder.castView(view, R.id.register_agree, "field 'register_agree'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.OnClick(p0);
        }
      });
    // The get-code text is bound the same way; OnClick decides from phoneMsgIsSend whether the tap
    // sends a request.
    view = finder.findRequiredView(source, R.id.register_get_phoneCode, "field 'register_get_phoneCode' and method 'OnClick'");
    target.register_get_phoneCode = finder.castView(view, R.id.register_get_phoneCode, "field 'register_get_phoneCode'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.OnClick(p0);
        }
      });
    // register_btn, register_agree_layout and back are looked up only to attach listeners; the
    // activity keeps no field for them.
    view = finder.findRequiredView(source, R.id.register_btn, "method 'OnClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.OnClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.register_agree_layout, "method 'OnClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.OnClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.back, "method 'OnClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.OnClick(p0);
        }
      });
  }

  /**
   * Only fields are nulled here; the anonymous listeners set in bind still hold the final target
   * reference.
   */
  @Override public void unbind(T target) {
    target.title_name = null;
    target.register_et_phone = null;
    target.register_et_code = null;
    target.register_et_password = null;
    target.register_et_password2 = null;
    target.register_agree = null;
    target.register_get_phoneCode = null;
  }
}
