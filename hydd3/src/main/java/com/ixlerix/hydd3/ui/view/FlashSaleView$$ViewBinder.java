/*
 * Connects FlashSaleView to its inflated layout: it copies seven required views into the target's
 * fields and routes clicks on btn_refresh to the target's OnClick. Each required lookup fails if
 * its id is missing. unbind clears the seven fields again.
 */
package com.ixlerix.hydd3.ui.view;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixlerix.hydd3.R;

public class FlashSaleView$$ViewBinder<T extends FlashSaleView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.layout_no_something, "field 'layout_no_something'");
    target.layout_no_something = finder.castView(view, R.id.layout_no_something, "field 'layout_no_something'");
    view = finder.findRequiredView(source, R.id.layout_none, "field 'layout_none'");
    target.layout_none = finder.castView(view, R.id.layout_none, "field 'layout_none'");
    view = finder.findRequiredView(source, R.id.ac_name, "field 'ac_name'");
    target.ac_name = finder.castView(view, R.id.ac_name, "field 'ac_name'");
    view = finder.findRequiredView(source, R.id.tv_state, "field 'tv_state'");
    target.tv_state = finder.castView(view, R.id.tv_state, "field 'tv_state'");
    view = finder.findRequiredView(source, R.id.downTimer, "field 'downTimer'");
    target.downTimer = finder.castView(view, R.id.downTimer, "field 'downTimer'");
    view = finder.findRequiredView(source, R.id.btn_refresh, "method 'OnClick'");
    // The debouncing listener drops repeat clicks that arrive before the current one is handled,
    // so one quick double tap reaches OnClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.OnClick(p0);
      }
    });
  }

  /**
   * The refresh button's click listener is not removed here; it keeps its reference to the target
   * after the fields are cleared.
   */
  @Override public void unbind(T target) {
    target.refreshLayout = null;
    target.recyclerView = null;
    target.layout_no_something = null;
    target.layout_none = null;
    target.ac_name = null;
    target.tv_state = null;
    target.downTimer = null;
  }
}
