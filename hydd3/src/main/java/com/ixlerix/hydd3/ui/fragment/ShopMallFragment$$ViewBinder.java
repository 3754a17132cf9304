/*
 * Connects ShopMallFragment's fields and click handlers to its views. bind stores the recycler
 * view, swipe container and return-top layout on the target and adds debouncing click listeners.
 * Return-top clicks go to setShop_return_top, navigation clicks to go_Nav and search clicks to
 * OnClick. unbind clears the three fields, but the listeners remain on the views.
 */
package com.ixlerix.hydd3.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixlerix.hydd3.R;

public class ShopMallFragment$$ViewBinder<T extends com.ixlerix.hydd3.ui.fragment.ShopMallFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.my_recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.my_recycler_view, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.swipe_container, "field 'mSwipeContainer'");
    target.mSwipeContainer = finder.castView(view, R.id.swipe_container, "field 'mSwipeContainer'");
    // This one view serves as both a field and a click target, so it is looked up once and used
    // for both.
    view = finder.findRequiredView(source, R.id.shop_return_top, "field 'shop_return_top' and method 'setShop_return_top'");
    target.shop_return_top = finder.castView(view, R.id.shop_return_top, "field 'shop_return_top'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setShop_return_top(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.go_Nav, "method 'go_Nav'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.go_Nav(p0);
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
    target.recyclerView = null;
    target.mSwipeContainer = null;
    target.shop_return_top = null;
  }
}
