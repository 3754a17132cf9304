/*
 * Connects PrivacyPasswordActivity's annotated view fields to the views in its inflated layout,
 * and sends taps on the back button to the activity's OnClick method. bind must run before the
 * activity uses those fields. unbind sets all five fields back to null.
 */
package com.ixlerix.hydd3.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixlerix.hydd3.R;

public class PrivacyPasswordActivity$$ViewBinder<T extends PrivacyPasswordActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView raises an error with the quoted description if the id is not in the layout,
    // so all five ids here must exist in the bound layout.
    view = finder.findRequiredView(source, R.id.password_text, "field 'eText'");
    target.eText = finder.castView(view, R.id.password_text, "field 'eText'");
    view = finder.findRequiredView(source, R.id.title_name, "field 'title_name'");
    target.title_name = finder.castView(view, R.id.title_name, "field 'title_name'");
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'OnClick'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    // The debouncing listener ignores a tap that arrives right after one it has just passed on,
    // then forwards the view to OnClick, which switches on its id.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.OnClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.text1, "field 'text1'");
    target.text1 = finder.castView(view, R.id.text1, "field 'text1'");
    view = finder.findRequiredView(source, R.id.text2, "field 'text2'");
    target.text2 = finder.castView(view, R.id.text2, "field 'text2'");
  }

  @Override public void unbind(T target) {
    target.eText = null;
    target.title_name = null;
    target.back = null;
    target.text1 = null;
    target.text2 = null;
  }
}
