/*
 * ButterKnife binder that looks up the community tab fragment's views in the inflated layout by
 * id, stores six of them in the fragment's fields and routes clicks from five views to the
 * fragment's single OnClick method. bind must run before the fragment touches those fields; unbind
 * clears the fields again.
 */
package com.ixlerix.hydd3.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixlerix.hydd3.R;

public class TabCommunityFragment$$ViewBinder<T extends TabCommunityFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.viewpager, "field 'viewpager'");
    target.viewpager = finder.castView(view, R.id.viewpager, "field 'viewpager'");
    view = finder.findRequiredView(source, R.id.img_sign_check, "field 'img_sign_check' and method 'OnClick'");
    target.img_sign_check = finder.castView(view, R.id.img_sign_check, "field 'img_sign_check'");
    // Each listener is a DebouncingOnClickListener, so rapid repeated taps are dropped rather than
    // each reaching OnClick; every handler passes the tapped view on, and OnClick tells the views
    // apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tabLayout, "field 'tabLayout'");
    target.tabLayout = finder.castView(view, R.id.tabLayout, "field 'tabLayout'");
    view = finder.findRequiredView(source, R.id.tab_community, "field 'tab_community' and method 'OnClick'");
    target.tab_community = finder.castView(view, R.id.tab_community, "field 'tab_community'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tab_reward, "field 'tab_reward' and method 'OnClick'");
    target.tab_reward = finder.castView(view, R.id.tab_reward, "field 'tab_reward'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_reward, "field 'layout_reward'");
    target.layout_reward = finder.castView(view, R.id.layout_reward, "field 'layout_reward'");
    // tx_plate and iv_send_forums only get a click listener; the fragment keeps no field for them.
    view = finder.findRequiredView(source, R.id.tx_plate, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_send_forums, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  /**
   * Only the six stored fields are nulled; the click listeners stay attached to the views.
   */
  @Override
  public void unbind(T target) {
    target.viewpager = null;
    target.img_sign_check = null;
    target.tabLayout = null;
    target.tab_community = null;
    target.tab_reward = null;
    target.layout_reward = null;
  }
}
