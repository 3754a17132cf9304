/*
 * Shows the about screen: a title built from the app name, a fixed update date, the installed
 * version name, and tappable rows for back, update check and user agreement. initContent reads
 * this package's info and then fills the views, so packageInfo is set before initView reads
 * versionName. If the lookup fails, the exception is only printed and packageInfo stays null. An
 * update check runs only with a network connection, shows a loading dialog, and hands
 * CheckUpdateTask a handler that writes the up-to-date note.
 */
package com.ixlerix.hydd3.ui.activity;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.ixlerix.hydd3.F;
import com.ixlerix.hydd3.R;
import com.ixlerix.hydd3.base.BaseAppCompatActivity;
import com.ixlerix.hydd3.task.CheckUpdateTask;
import com.ixlerix.hydd3.util.netstate.TANetWorkUtil;

public class AboutUsActivity extends BaseAppCompatActivity implements View.OnClickListener {
    private PackageInfo packageInfo;

    public AboutUsActivity() {
        super(R.layout.activity_about_us, true);
    }

    protected void initLogic() {
    }

    @Override
    protected void initContent() {
        try {
            // Flags 0 request only the basic package info, which already includes versionName.
            packageInfo = getApplicationContext().getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        initView();
    }

    @Override
    protected void initHead() {
    }

    @Override
    protected void initLocation() {

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Only the back and update-check rows have a branch in onClick.
     */
    private void initView() {
        ((TextView) findViewById(R.id.title_name)).setText("关于" + getString(R.string.app_name));
        ((TextView) findViewById(R.id.update_time)).setText("2016.5.8");
        ((TextView) findViewById(R.id.text_version)).setText(getString(R.string.app_name) + packageInfo.versionName);
        findViewById(R.id.back).setVisibility(View.VISIBLE);
        findViewById(R.id.back).setOnClickListener(this);
        //检查最新
        findViewById(R.id.layout_check_new).setOnClickListener(this);
        //用户协议
        findViewById(R.id.text_user_agreement).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_check_new://进行新版本检测
                // Without a network connection it only shows a toast and returns before the
                // loading dialog appears.
                if (!TANetWorkUtil.isNetworkAvailable(mBaseContext)) {
                    Toast.makeText(mBaseContext, R.string.network_false, Toast.LENGTH_SHORT).show();
                    return;
                }
                showLoadingDialog("正在加载...");
                // The task receives the version code as a string, the beta flag, the handler and
                // this activity.
                new CheckUpdateTask(F.versionCode + "", F.Beta, new Handler() {
                    // Created in onClick on the UI thread, so this runs there; any message it
                    // receives sets the up-to-date text.
                    @Override
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        ((TextView) findViewById(R.id.text_version_remand)).setText("已是最新版本！");
                    }
                }, this).request(0);
                break;
            case R.id.back:
                finish();
                break;
        }
    }
}
