/*
 * Finds the plate list view and its refresh layout in the fragment's inflated view, stores them in
 * the fragment's lv_module and vRefresh fields, and sets both fields back to null on unbind.
 */
package com.ixlerix.hydd3.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.ixlerix.hydd3.R;

public class ModuleFragment$$ViewBinder<T extends ModuleFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_module, "field 'lv_module'");
    target.lv_module = finder.castView(view, R.id.lv_module, "field 'lv_module'");
    // The refresh layout is found by R.id.refreshLayout. As with the list, a missing or wrongly
    // typed view stops binding with an error that names the field.
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'vRefresh'");
    target.vRefresh = finder.castView(view, R.id.refreshLayout, "field 'vRefresh'");
  }

  /**
   * Clears the bound views so the fragment no longer holds them after unbinding.
   */
  @Override public void unbind(T target) {
    target.lv_module = null;
    target.vRefresh = null;
  }
}
