/*
 * Calls downloadFile synchronously against the StubServer and checks both the body text and that
 * the first logged request went to the file host. The server stops in finally even when an
 * assertion fails.
 */
package com.selnedex.paoniu.retrofits;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class RetrofitFactoryTest {

    @Test
    public void downloadFileFetchesTheNamedFileFromTheFileHost() throws Exception {
        StubServer server = StubServer.start();
        try {
            String file = RetrofitFactory.getInstance().createRetrofitservice().downloadFile().execute().body().string();
            assertEquals("stand-in file: weixin_1320.apk", file);
            assertEquals("files.example", server.log.get(0).host);
        } finally {
            server.stop();
        }
    }
}
