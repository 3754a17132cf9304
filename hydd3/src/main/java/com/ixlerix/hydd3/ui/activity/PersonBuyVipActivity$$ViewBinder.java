/*
 * Wires PersonBuyVipActivity's views through ButterKnife. bind finds each required view in source
 * and stores it in the target field. Clicks on btn_Reload, back, text_payway and btn go through
 * debounced listeners to target.OnClick, which switches on the view id, and unbind nulls the six
 * fields.
 */
package com.ixlerix.hydd3.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixlerix.hydd3.R;

public class PersonBuyVipActivity$$ViewBinder<T extends PersonBuyVipActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // vip_listView is a field only and gets no click listener.
    view = finder.findRequiredView(source, R.id.vip_listView, "field 'vip_listView'");
    target.vip_listView = finder.castView(view, R.id.vip_listView, "field 'vip_listView'");
    // btn_Reload is both a field and a click source, so its view gets the cast and a listener.
    view = finder.findRequiredView(source, R.id.btn_Reload, "field 'btn_Reload' and method 'OnClick'");
    target.btn_Reload = finder.castView(view, R.id.btn_Reload, "field 'btn_Reload'");
    // DebouncingOnClickListener ignores a click that arrives while an earlier one is still
    // pending, so a quick double tap calls OnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'OnClick'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title_name, "field 'title_name'");
    target.title_name = finder.castView(view, R.id.title_name, "field 'title_name'");
    view = finder.findRequiredView(source, R.id.bottom_layout, "field 'bottom_layout'");
    target.bottom_layout = finder.castView(view, R.id.bottom_layout, "field 'bottom_layout'");
    view = finder.findRequiredView(source, R.id.text_payway, "field 'text_payway' and method 'OnClick'");
    target.text_payway = finder.castView(view, R.id.text_payway, "field 'text_payway'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // btn is only a click source with no field, so unbind leaves it out.
    view = finder.findRequiredView(source, R.id.btn, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared; the listeners set in bind stay attached to their views.
    target.vip_listView = null;
    target.btn_Reload = null;
    target.back = null;
    target.title_name = null;
    target.bottom_layout = null;
    target.text_payway = null;
  }
}
