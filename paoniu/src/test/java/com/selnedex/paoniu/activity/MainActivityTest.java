/*
 * Drives the home screen through Robolectric against a StubServer that is started before the test
 * and stopped after it. The fragment tagged "0" must show first. Tapping an image then starts
 * WebViewActivity on a fixed page. The test checks that the page's chrome client drives the
 * progress bar, that report and back work there, and that selecting the second tab swaps which
 * fragment is visible.
 */
package com.selnedex.paoniu.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.bumptech.glide.Glide;
import com.selnedex.paoniu.Await;
import com.selnedex.paoniu.R;
import com.selnedex.paoniu.view.X5WebView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private StubServer server;

    @Before
    public void startServer() throws Exception {
        server = StubServer.start();
    }

    @After
    public void stopServer() {
        // Glide keeps one process-wide instance, so it is torn down after each test to give the
        // next test a fresh one, before the server it loaded from stops.
        Glide.tearDown();
        server.stop();
    }

    @Test
    public void homeOpensALoveTestPageAndSwitchesToTheCards() {
        MainActivity home = Robolectric.setupActivity(MainActivity.class);
        // The fragments are found by the tags "0" and "1", and the assertions read "0" as the
        // love-test page and "1" as the cards.
        Fragment love = home.getSupportFragmentManager().findFragmentByTag("0");
        Fragment cards = home.getSupportFragmentManager().findFragmentByTag("1");
        assertTrue(love.isVisible() && cards.isHidden());

        home.findViewById(R.id.img_ur110).performClick();
        // Robolectric records a started activity but does not create it, so the test builds
        // WebViewActivity from the intent the tap started.
        Intent page = Await.started(WebViewActivity.class);
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, page).setup().get();
        X5WebView x5 = web.findViewById(R.id.mX5WebView);
        assertEquals("https://www.xinli001.com/ceshi/435", x5.getUrl());
        // getView is cast to the framework WebView so that Robolectric's shadow can return the
        // chrome client the activity installed.
        WebView system = (WebView) x5.getView();
        WebChromeClient chrome = shadowOf(system).getWebChromeClient();
        ProgressBar bar = web.findViewById(R.id.progressBar1);
        // At progress 40 the bar must take the value and stay VISIBLE, and at 100 it must become
        // GONE.
        chrome.onProgressChanged(system, 40);
        assertEquals(40, bar.getProgress());
        assertEquals(View.VISIBLE, bar.getVisibility());
        chrome.onProgressChanged(system, 100);
        assertEquals(View.GONE, bar.getVisibility());
        web.findViewById(R.id.jubao).performClick();
        assertEquals("举报成功！我们会及时进行处理", ShadowToast.getTextOfLatestToast());
        web.findViewById(R.id.img_back).performClick();
        assertTrue(web.isFinishing());

        ((TabLayout) home.findViewById(R.id.main_tabs)).getTabAt(1).select();
        // Idling the main looper runs the work the tab selection posted before fragment visibility
        // is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(love.isHidden() && cards.isVisible());
    }
}
