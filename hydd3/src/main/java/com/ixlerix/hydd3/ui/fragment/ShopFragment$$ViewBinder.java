/*
 * Connects ShopFragment's fields and click handlers to its views. bind looks up the refresh layout
 * and list view in the source and stores them on the target, then sends clicks on the navigation
 * and search views to target.OnClick through debouncing listeners, so both clicks share one
 * handler. unbind clears only the two fields, and the click listeners stay on the views.
 */
package com.ixlerix.hydd3.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixlerix.hydd3.R;

public class ShopFragment$$ViewBinder<T extends com.ixlerix.hydd3.ui.fragment.ShopFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView looks the id up in the source and fails if that view is absent; the
    // description string names the binding in that failure.
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
    view = finder.findRequiredView(source, R.id.go_Nav, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_search, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.refreshLayout = null;
    target.listView = null;
  }
}
