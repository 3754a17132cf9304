/*
 * Prepares process-wide state when the app starts. PropertiesUtil gets the application context,
 * TalkingData is started and the version code is read from the package info. The saved user is
 * then restored into F.user, and F.iS_LOGIN records whether one was found.
 */
package com.ixlerix.hydd3;

import android.app.Application;
import android.content.pm.PackageManager;

import com.ixlerix.hydd3.dao.UserDao;
import com.ixlerix.hydd3.util.PropertiesUtil;
import com.tendcloud.tenddata.TCAgent;

/**
 * Gives PropertiesUtil its context, starts TalkingData and restores the saved user into F.user.
 */
public class StrawberryApplication extends Application {

    @Override
    @SuppressWarnings("deprecation")
    public void onCreate() {
        super.onCreate();
        PropertiesUtil.init(this);
        TCAgent.init(this);
        try {
            F.versionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // Looking up the app's own package is not expected to fail; if it does, start-up stops
            // with an unchecked exception rather than going on with versionCode left at 0.
            throw new IllegalStateException(e);
        }
        F.user = UserDao.getInstance(this).getUser();
        F.iS_LOGIN = F.user != null;
    }
}
