/*
 * Connects a RegisterActivity to its layout. The constructor finds each required view by id,
 * stores it in the activity's fields and attaches click listeners. Four of these views are also
 * kept here so that unbind can later take their listeners off. unbind reverses the constructor by
 * clearing the activity's fields and the listeners. After unbind the binding cannot be used again.
 */
package com.selnedex.paoniu.verificationCode;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selnedex.paoniu.R;

public class RegisterActivity_ViewBinding<T extends RegisterActivity> implements Unbinder
{
  /**
   * Holds the activity while bound; unbind sets it to null, and that null marks the binding as
   * cleared.
   */
  protected T target;
  /**
   * These four views are kept only so that unbind can remove their click listeners.
   */
  private View getVerificationClickedView;
  private View registerClickedView;
  private View userAgreementClickedView;
  private View privacyPolicyClickedView;
  
  @UiThread
  public RegisterActivity_ViewBinding(final T target, View source)
  {
    this.target = target;
    // findRequiredViewAsType throws if the id is missing from source, so a layout without any of
    // these views fails while binding instead of leaving a null field.
    target.edit_account = Utils.findRequiredViewAsType(source, R.id.edit_account, "field 'edit_account'", EditText.class);
    target.edit_verification = Utils.findRequiredViewAsType(source, R.id.edit_verification, "field 'edit_verification'", EditText.class);
    // The view is looked up once as a plain View so that it can carry the listener, then cast for
    // the typed field.
    getVerificationClickedView = Utils.findRequiredView(source, R.id.get_verification, "field 'get_verification' and method 'onViewClicked'");
    target.get_verification = Utils.castView(getVerificationClickedView, R.id.get_verification, "field 'get_verification'", TextView.class);
    // The debouncing listener ignores a click that comes right after another, so a quick double
    // tap runs the handler once.
    getVerificationClickedView.setOnClickListener(new DebouncingOnClickListener()
        {
          @Override
          public void doClick(View view)
          {
            // Each of the four clickable views calls the same onViewClicked, which must tell them
            // apart by the view it is given.
            target.onViewClicked(view);
          }
        });
    registerClickedView = Utils.findRequiredView(source, R.id.tv_register, "field 'tv_register' and method 'onViewClicked'");
    target.tv_register = Utils.castView(registerClickedView, R.id.tv_register, "field 'tv_register'", TextView.class);
    registerClickedView.setOnClickListener(new DebouncingOnClickListener()
        {
          @Override
          public void doClick(View view)
          {
            target.onViewClicked(view);
          }
        });
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", RelativeLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.llVerification = Utils.findRequiredViewAsType(source, R.id.ll_verification, "field 'llVerification'", LinearLayout.class);
    userAgreementClickedView = Utils.findRequiredView(source, R.id.userAgreementTv, "field 'userAgreementTv' and method 'onViewClicked'");
    target.userAgreementTv = Utils.castView(userAgreementClickedView, R.id.userAgreementTv, "field 'userAgreementTv'", TextView.class);
    userAgreementClickedView.setOnClickListener(new DebouncingOnClickListener()
        {
          @Override
          public void doClick(View view)
          {
            target.onViewClicked(view);
          }
        });
    privacyPolicyClickedView = Utils.findRequiredView(source, R.id.privacyPolicyTv, "field 'privacyPolicyTv' and method 'onViewClicked'");
    target.privacyPolicyTv = Utils.castView(privacyPolicyClickedView, R.id.privacyPolicyTv, "field 'privacyPolicyTv'", TextView.class);
    privacyPolicyClickedView.setOnClickListener(new DebouncingOnClickListener()
        {
          @Override
          public void doClick(View view)
          {
            target.onViewClicked(view);
          }
        });
  }
  
  /**
   * Subclasses that override this must call it, since it is the only step that clears the fields
   * and removes the listeners.
   */
  @Override
  @CallSuper
  public void unbind()
  {
    T target = this.target;
    // A second call fails here, because the first call set target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Setting the fields to null stops the activity from holding views after it is unbound.
    target.edit_account = null;
    target.edit_verification = null;
    target.get_verification = null;
    target.tv_register = null;
    target.progress = null;
    target.title = null;
    target.llVerification = null;
    target.userAgreementTv = null;
    target.privacyPolicyTv = null;
    // Removing the listener breaks the link from the view back to the activity through the
    // anonymous listener.
    getVerificationClickedView.setOnClickListener(null);
    getVerificationClickedView = null;
    registerClickedView.setOnClickListener(null);
    registerClickedView = null;
    userAgreementClickedView.setOnClickListener(null);
    userAgreementClickedView = null;
    privacyPolicyClickedView.setOnClickListener(null);
    privacyPolicyClickedView = null;
    // This is done last, so the check above only reports a binding as cleared after every step has
    // finished.
    this.target = null;
  }
}
