package com.ixlerix.hydd3.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.ixlerix.hydd3.F;
import com.ixlerix.hydd3.ui.activity.BaseActivity;
import com.ixlerix.hydd3.ui.activity.PrivacyPasswordActivity;
import com.ixlerix.hydd3.util.PropertiesUtil;

import butterknife.ButterKnife;
import cn.finalteam.galleryfinal.GalleryFinal;

/**
 * Base of every screen: sets its layout, binds its views (ButterKnife), then runs initHead,
 * initContent, initLocation and initLogic in that order. BaseActivity registers each screen in
 * activityCache first and keeps the app's foreground state and TalkingData calls.
 */
public abstract class BaseAppCompatActivity extends BaseActivity {

    private final int layoutResId;
    protected InputMethodManager imm;
    private ProgressDialog loadingDialog;

    /**
     * @param control whether this screen takes part in the foreground bookkeeping and leaves
     *                activityCache when destroyed (BaseActivity.control)
     */
    public BaseAppCompatActivity(@LayoutRes int layoutResId, boolean control) {
        this.layoutResId = layoutResId;
        this.control = control;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layoutResId);
        ButterKnife.bind(this);
        initHead();
        initContent();
        initLocation();
        initLogic();
    }

    /**
     * When the app comes to the foreground (its start or back from the background) with privacy
     * protection on, the password is asked first (PrivacyPasswordActivity in unlock mode).
     */
    @Override
    protected void onResume() {
        if (control && (F.PRE_SYSTEM_STATE == F.SystemState.ORIGIN || F.PRE_SYSTEM_STATE == F.SystemState.BACK)
                && PropertiesUtil.getInstance().getBoolean(PropertiesUtil.SpKey.LockScreenSwitch, false)
                && !PrivacyPasswordActivity.isOpen) {
            F.PRE_SYSTEM_STATE = F.SystemState.LOCK;
            startActivity(new Intent(this, PrivacyPasswordActivity.class));
        }
        super.onResume();
    }

    protected void initHead() {
    }

    protected void initContent() {
    }

    protected void initLocation() {
    }

    protected void initLogic() {
    }

    /**
     * The newest live screen of that class, or null.
     */
    @SuppressWarnings("unchecked")
    public static <T extends BaseAppCompatActivity> T getActivity(Class<T> cls) {
        for (int i = activityCache.size() - 1; i >= 0; i--) {
            BaseActivity activity = activityCache.get(i);
            if (cls.isInstance(activity) && !activity.isDestroyed()) {
                return (T) activity;
            }
        }
        return null;
    }

    public void showLoadingDialog(String msg) {
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(this);
            loadingDialog.setCanceledOnTouchOutside(false);
        }
        loadingDialog.setMessage(msg);
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    public void showToastLong(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
    }

    public void showToastPic(String msg, Context context) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Shows or hides the soft keyboard for the focused view.
     */
    public void softKeyboard(boolean show) {
        if (imm == null) {
            imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        }
        View focus = getCurrentFocus();
        if (focus == null) {
            return;
        }
        if (show) {
            imm.showSoftInput(focus, InputMethodManager.SHOW_IMPLICIT);
        } else {
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    public void setRefreshLayoutColor(SwipeRefreshLayout refreshLayout) {
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
    }

    public View getLocalView(@LayoutRes int layoutRes) {
        return LayoutInflater.from(this).inflate(layoutRes, null);
    }

    /**
     * Asks msg in a dialog over activity, titled when title is given; ok ("确定" when null) closes
     * it and calls onOk, cancel ("取消" when null) only closes it.
     */
    public void showConfirmDialog(String title, String msg, String okText, String cancelText,
                                  View.OnClickListener onOk, Activity activity) {
        com.ixlerix.hydd3.view.dialog.AlertDialog dialog = new com.ixlerix.hydd3.view.dialog.AlertDialog(activity).builder();
        if (title != null) {
            dialog.setTitle(title);
        }
        dialog.setMsg(msg).setPositiveButton(okText == null ? "确定" : okText, onOk)
                .setNegativeButton(cancelText == null ? "取消" : cancelText, null).show();
    }

    /**
     * Offers the album (title is the choice's label); the picture picked there goes to callback with
     * requestCode. The picker (GalleryFinal stand-in) picks one picture and does not crop, so count,
     * cropWidth, cropHeight and crop are not used.
     */
    public void showPhotoChoseDialog(String title, int count, int cropWidth, int cropHeight, boolean crop,
                                     final int requestCode, final GalleryFinal.OnHanlderResultCallback callback) {
        new AlertDialog.Builder(this).setItems(new String[]{title}, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                GalleryFinal.openGallerySingle(BaseAppCompatActivity.this, requestCode, callback);
            }
        }).show();
    }

    /**
     * A dialog with title, msg and one button (btnText) that closes it and runs listener;
     * cancelable: whether back or a touch outside also closes it.
     */
    public void showDataFailDialog(String title, String msg, String btnText, boolean cancelable,
                                   final View.OnClickListener listener, Activity activity) {
        final AlertDialog dialog = new AlertDialog.Builder(activity).setTitle(title).setMessage(msg)
                .setPositiveButton(btnText, null).setCancelable(cancelable).show();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onClick(view);
                }
            }
        });
    }
}
