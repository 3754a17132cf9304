/*
 * Finds the community list view and its refresh layout in the fragment's inflated view, stores
 * them in the fragment's listView and vRefresh fields, and sets both fields back to null on
 * unbind.
 */
package com.ixlerix.hydd3.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.ixlerix.hydd3.R;

public class CommunityFragment$$ViewBinder<T extends CommunityFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the layout has no view with this id, and the quoted field name
    // appears in that error. castView then converts the found view to the field's type.
    view = finder.findRequiredView(source, R.id.lv_community, "field 'listView'");
    target.listView = finder.castView(view, R.id.lv_community, "field 'listView'");
    view = finder.findRequiredView(source, R.id.refresh_loading_more, "field 'vRefresh'");
    target.vRefresh = finder.castView(view, R.id.refresh_loading_more, "field 'vRefresh'");
  }

  /**
   * Clears the bound views so the fragment no longer holds them after unbinding.
   */
  @Override public void unbind(T target) {
    target.listView = null;
    target.vRefresh = null;
  }
}
