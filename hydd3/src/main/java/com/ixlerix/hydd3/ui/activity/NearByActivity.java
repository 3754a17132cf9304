package com.ixlerix.hydd3.ui.activity;

import android.os.Bundle;

/**
 * 附近的小草莓 (posts nearby). activityInstance is the open one; needRefresh asks it to reload.
 */
public class NearByActivity extends PlainActivity {

    public static NearByActivity activityInstance;
    public boolean needRefresh;

    public NearByActivity() {
        super("附近的小草莓");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activityInstance = this;
    }

    @Override
    protected void onDestroy() {
        if (activityInstance == this) {
            activityInstance = null;
        }
        super.onDestroy();
    }
}
