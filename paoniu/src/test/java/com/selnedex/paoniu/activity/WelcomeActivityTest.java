/*
 * Opens the splash screen against the StubServer and polls with Await until its image view has a
 * drawable. It then checks that the request log shows the image was fetched from the media host.
 */
package com.selnedex.paoniu.activity;

import static org.junit.Assert.assertTrue;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.selnedex.paoniu.Await;
import com.selnedex.paoniu.R;
import com.selnedex.paoniu.verificationCode.RegisterActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {
    private StubServer server;

    @Before
    public void startServer() throws Exception {
        server = StubServer.start();
    }

    @After
    public void stopServer() {
        Glide.tearDown();
        server.stop();
    }

    @Test
    public void splashLoadsItsImageThenOpensLoginAndFinishes() {
        WelcomeActivity welcome = Robolectric.setupActivity(WelcomeActivity.class);
        ImageView icon = welcome.findViewById(R.id.img_icon);

        // The image loads off the main thread, so it is awaited rather than asserted right after
        // setup.
        Await.until("the splash image", () -> icon.getDrawable() != null);
        assertTrue(server.log.stream().anyMatch(r -> "media.example".equals(r.host) && r.path.endsWith("15644699188927100.png")));

        // Starting RegisterActivity and finishing the splash both happen off the main thread, so
        // each one is awaited.
        Await.started(RegisterActivity.class);
        // the timer's thread starts the login, then finishes the splash
        Await.until("the splash to finish", welcome::isFinishing);
    }
}
