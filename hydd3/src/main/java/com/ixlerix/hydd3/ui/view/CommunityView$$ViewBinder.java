/*
 * Copies the two views that CommunityView needs out of an inflated layout into its fields, and
 * releases them again. ButterKnife.bind drives this, and each required lookup fails if its id is
 * missing from the layout.
 */
package com.ixlerix.hydd3.ui.view;

import android.view.View;

import butterknife.ButterKnife;

import com.ixlerix.hydd3.R;

public class CommunityView$$ViewBinder<T extends CommunityView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_community, "field 'listView'");
    target.listView = finder.castView(view, R.id.lv_community, "field 'listView'");
    view = finder.findRequiredView(source, R.id.refresh_loading_more, "field 'vRefresh'");
    target.vRefresh = finder.castView(view, R.id.refresh_loading_more, "field 'vRefresh'");
  }

  /**
   * Releases only the references; the views themselves are left untouched.
   */
  @Override public void unbind(T target) {
    target.listView = null;
    target.vRefresh = null;
  }
}
