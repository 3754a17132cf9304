/*
 * Drives the SMS-code sign-in screen against the StubServer. PaoniuRoutes.INBOX holds the code the
 * server sent to each phone number. The helpers set field text and click while idling the main
 * looper. requestCode waits until the button reads 59s and then returns that number's code from
 * the inbox. The tests cover a successful sign-in; refusals of empty, malformed and wrong input;
 * and the static helpers for phone numbers, MD5, the sign string and OsEnum.
 */
package com.selnedex.paoniu.verificationCode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.selnedex.paoniu.Await;
import com.selnedex.paoniu.R;
import com.selnedex.paoniu.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.PaoniuRoutes;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {
    private StubServer server;
    private RegisterActivity activity;

    @Before
    public void start() throws Exception {
        server = StubServer.start();
        // Each test gets a fresh activity, so a countdown left running by one test never disables
        // the button in another.
        activity = Robolectric.setupActivity(RegisterActivity.class);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private void type(int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** A tap, then the looper runs (ButterKnife's debouncing lets the next tap through after it). */
    private void click(int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Asks the service for a code: the countdown runs once it is sent; answers the code sent. */
    private String requestCode(String phone) {
        type(R.id.edit_account, phone);
        click(R.id.get_verification);
        TextView button = activity.findViewById(R.id.get_verification);
        Await.until("the countdown", () -> "59s".equals(button.getText().toString()));
        // While counting down, the button stays disabled and the progress view is GONE.
        assertFalse(button.isEnabled());
        assertEquals(View.GONE, activity.findViewById(R.id.progress).getVisibility());
        // INBOX is keyed by phone number, so each test reads the code for its own number.
        return PaoniuRoutes.INBOX.get(phone);
    }

    @Test
    public void smsCodeSignsInAndOpensHome() {
        String code = requestCode("13812345678");
        type(R.id.edit_verification, code);
        // Typing the code is enough to enable the register button.
        assertTrue(activity.findViewById(R.id.tv_register).isEnabled());
        click(R.id.tv_register);

        // A successful sign-in opens MainActivity and finishes the login screen.
        Await.started(MainActivity.class);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void getAndCheckRefuseEmptyBadAndWrongInput() {
        click(R.id.get_verification);
        assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());
        // This number has eleven digits but starts with 12, which the mobile rule refuses, unlike
        // numbers starting 13 or 19.
        type(R.id.edit_account, "12812345678");
        click(R.id.get_verification);
        assertEquals("输入的号码不符合手机号码规则", ShadowToast.getTextOfLatestToast());

        String code = requestCode("13912345678");
        click(R.id.tv_register);
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());

        // This always picks a wrong code: 111111 if the sent code happens to be 000000, and 000000
        // otherwise.
        type(R.id.edit_verification, code.equals("000000") ? "111111" : "000000");
        click(R.id.tv_register);
        // The refusal arrives asynchronously, and after it the register button is enabled again
        // and the progress view is hidden.
        Await.until("the refusal", () -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(activity.findViewById(R.id.tv_register).isEnabled());
        assertEquals(View.GONE, activity.findViewById(R.id.progress).getVisibility());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void mobileNumberRule() {
        assertTrue(StringUtil.isMobileNO("13812345678") && StringUtil.isMobileNO("19912345678"));
        // The bad cases are a 12 prefix, ten digits, twelve digits, a letter, and the empty
        // string.
        for (String bad : new String[]{"12812345678", "1381234567", "138123456789", "1381234567a", ""}) {
            assertFalse(bad, StringUtil.isMobileNO(bad));
        }
    }

    @Test
    public void md5DigestSignAndOsEnumLookups() {
        // The MD5 of "abc" is the standard test vector, given as lowercase hex.
        assertEquals("900150983cd24fb0d6963f7d28e17f72", MD5.getMessageDigest("abc".getBytes()));
        // getSign takes ccode, phone, randStr and time in that order and joins them with the
        // separators shown, without hashing the result.
        assertEquals("ccode=12*phone=1&randStr=5%time=9", MD5.getSign("12", "1", 5, 9));
        assertEquals(OsEnum.ANDROID, OsEnum.getType((byte) 1));
        // getType gives null for an unknown code instead of throwing, and valid refuses negative
        // codes such as −1.
        assertNull(OsEnum.getType((byte) 3));
        assertTrue(OsEnum.valid((byte) 2));
        assertFalse(OsEnum.valid((byte) -1));
    }
}
