/*
 * Binds RewardView's three view fields by id from the inflated layout and sends taps on none_text
 * to the view's OnClick method; unbind clears those fields again.
 */
package com.ixlerix.hydd3.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixlerix.hydd3.R;

/**
 * Generated code from Butter Knife. Do not modify!
 */
public class RewardView$$ViewBinder<T extends RewardView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.list, "field 'list'");
    target.list = finder.castView(view, R.id.list, "field 'list'");
    // One lookup serves both the field and the click handler, and findRequiredView fails the whole
    // bind if the id is absent from the layout.
    view = finder.findRequiredView(source, R.id.none_text, "field 'none_text' and method 'OnClick'");
    target.none_text = finder.castView(view, R.id.none_text, "field 'none_text'");
    // The debouncing listener drops repeat taps that arrive before it re-enables.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.OnClick(p0);
      }
    });
  }

  /**
   * Nulling the fields lets the bound views be released once the target is unbound.
   */
  @Override public void unbind(T target) {
    target.refreshLayout = null;
    target.list = null;
    target.none_text = null;
  }
}
