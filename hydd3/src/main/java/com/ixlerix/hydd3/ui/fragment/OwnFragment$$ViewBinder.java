/*
 * Connects an OwnFragment to the views of its inflated layout using ButterKnife. bind looks up
 * each view by resource id and does one of three things with it: stores it in a field of the
 * fragment, attaches a click listener, or both. Every click listener forwards the tapped view to
 * the fragment's single OnClick method, which tells the sources apart by view id. unbind clears
 * the stored references again; it does not detach the listeners.
 */
package com.ixlerix.hydd3.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixlerix.hydd3.R;

/**
 * The type bound on T lets bind and unbind write the fragment's package-private view fields
 * directly, so any renamed field or changed field type must match here.
 */
public class OwnFragment$$ViewBinder<T extends com.ixlerix.hydd3.ui.fragment.OwnFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an exception naming the description string when the layout lacks
    // the id. castView fails when the view's class does not match the field type, such as a
    // TextView id bound to an ImageView field.
    view = finder.findRequiredView(source, R.id.own_face, "field 'own_face'");
    target.own_face = finder.castView(view, R.id.own_face, "field 'own_face'");
    view = finder.findRequiredView(source, R.id.own_nick, "field 'own_nick'");
    target.own_nick = finder.castView(view, R.id.own_nick, "field 'own_nick'");
    view = finder.findRequiredView(source, R.id.own_age, "field 'own_age'");
    target.own_age = finder.castView(view, R.id.own_age, "field 'own_age'");
    view = finder.findRequiredView(source, R.id.own_sex, "field 'own_sex'");
    target.own_sex = finder.castView(view, R.id.own_sex, "field 'own_sex'");
    // own_layout and login_layout are the only ids that are both stored in a field and given a
    // click listener. That is why the description mentions both the field and OnClick, so a
    // missing-view error covers both uses.
    view = finder.findRequiredView(source, R.id.own_layout, "field 'own_logining_layout' and method 'OnClick'");
    target.own_logining_layout = finder.castView(view, R.id.own_layout, "field 'own_logining_layout'");
    // DebouncingOnClickListener drops a tap that arrives while an earlier one is still being
    // handled. OnClick therefore runs once per tap, even on rapid double taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // target is effectively final, so every listener keeps a reference to the fragment for as
        // long as the view holds the listener.
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.login_layout, "field 'login_layout' and method 'OnClick'");
    target.login_layout = finder.castView(view, R.id.login_layout, "field 'login_layout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // From here to the iv_lookMe3 binding, the views are only displayed and have no listener.
    // OwnFragment fills them from user and visitor data.
    view = finder.findRequiredView(source, R.id.vip_days, "field 'vip_days'");
    target.vip_days = finder.castView(view, R.id.vip_days, "field 'vip_days'");
    view = finder.findRequiredView(source, R.id.postCount, "field 'postCount'");
    target.postCount = finder.castView(view, R.id.postCount, "field 'postCount'");
    view = finder.findRequiredView(source, R.id.tv_jifen, "field 'tv_jifen'");
    target.tv_jifen = finder.castView(view, R.id.tv_jifen, "field 'tv_jifen'");
    view = finder.findRequiredView(source, R.id.tv_yulu, "field 'tv_yulu'");
    target.tv_yulu = finder.castView(view, R.id.tv_yulu, "field 'tv_yulu'");
    view = finder.findRequiredView(source, R.id.tv_level, "field 'tv_level'");
    target.tv_level = finder.castView(view, R.id.tv_level, "field 'tv_level'");
    view = finder.findRequiredView(source, R.id.incomplete_order, "field 'incomplete_order'");
    target.incomplete_order = finder.castView(view, R.id.incomplete_order, "field 'incomplete_order'");
    view = finder.findRequiredView(source, R.id.tv_gifts, "field 'tv_gifts'");
    target.tv_gifts = finder.castView(view, R.id.tv_gifts, "field 'tv_gifts'");
    view = finder.findRequiredView(source, R.id.tv_lookMe, "field 'tv_lookMe'");
    target.tv_lookMe = finder.castView(view, R.id.tv_lookMe, "field 'tv_lookMe'");
    view = finder.findRequiredView(source, R.id.layout_lookMe, "field 'layout_lookMe'");
    target.layout_lookMe = finder.castView(view, R.id.layout_lookMe, "field 'layout_lookMe'");
    view = finder.findRequiredView(source, R.id.iv_lookMe1, "field 'iv_lookMe1'");
    target.iv_lookMe1 = finder.castView(view, R.id.iv_lookMe1, "field 'iv_lookMe1'");
    view = finder.findRequiredView(source, R.id.iv_lookMe2, "field 'iv_lookMe2'");
    target.iv_lookMe2 = finder.castView(view, R.id.iv_lookMe2, "field 'iv_lookMe2'");
    view = finder.findRequiredView(source, R.id.iv_lookMe3, "field 'iv_lookMe3'");
    target.iv_lookMe3 = finder.castView(view, R.id.iv_lookMe3, "field 'iv_lookMe3'");
    // The thirteen ids from here down get a click listener but no field. Their views stay
    // reachable only through the listener callback.
    view = finder.findRequiredView(source, R.id.own_layout_vip, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.own_layout_look_me, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.own_layout_order, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.own_layout_official, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.own_layout_coupon, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_posts, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_jifen, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_yulu, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.own_layout_about, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.own_layout_my_strawberry, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.own_layout_gift, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.own_layout_setting, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_level, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  /**
   * Nulls exactly the eighteen fields assigned in bind, so the fragment keeps no reference to a
   * destroyed view hierarchy. OwnFragment calls this from onDestroyView.
   */
  @Override
  public void unbind(T target) {
    target.own_face = null;
    target.own_nick = null;
    target.own_age = null;
    target.own_sex = null;
    target.own_logining_layout = null;
    target.login_layout = null;
    target.vip_days = null;
    target.postCount = null;
    target.tv_jifen = null;
    target.tv_yulu = null;
    target.tv_level = null;
    target.incomplete_order = null;
    target.tv_gifts = null;
    target.tv_lookMe = null;
    target.layout_lookMe = null;
    target.iv_lookMe1 = null;
    target.iv_lookMe2 = null;
    target.iv_lookMe3 = null;
  }
}
