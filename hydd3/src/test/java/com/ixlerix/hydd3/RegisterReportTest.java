/*
 * Exercises phone sign-up, the profile screen that follows it, and the report screen under
 * Robolectric, against a stub server restarted for each test. Helpers click a view and spin the
 * looper, optionally waiting for a given toast. Others find a dialog's view by its exact text and
 * click it, or pick an image as a user would: write a small PNG to the cache dir, choose the first
 * item of the source dialog, and return the file's Uri as the gallery result. profile() asks the
 * stub for an SMS code first, so the intent can carry it, then waits for the sign-up config to
 * reach preferences.
 */
package com.ixlerix.hydd3;

import static com.ixlerix.hydd3.Hydd3Env.context;
import static com.ixlerix.hydd3.Hydd3Env.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixlerix.hydd3.dao.UserDao;
import com.ixlerix.hydd3.ui.activity.AccusationActivity;
import com.ixlerix.hydd3.ui.activity.LoginActivity;
import com.ixlerix.hydd3.ui.activity.RegisterActivity;
import com.ixlerix.hydd3.ui.activity.RegisterInfoActivity;
import com.ixlerix.hydd3.util.DateUtil;
import com.ixlerix.hydd3.util.PropertiesUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.net.URL;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import cn.finalteam.galleryfinal.GalleryPickActivity;
import stubserver.AccountRoutes;
import stubserver.StubServer;

/** Sign-up by phone, the profile with its face upload, reporting a user. */
@RunWith(RobolectricTestRunner.class)
public class RegisterReportTest {

    /**
     * The phone every sign-up uses; AccountRoutes.code(PHONE) gives the code issued for it, and
     * the waits treat null as not yet issued.
     */
    private static final String PHONE = "13912345678";
    private StubServer stub;

    @Before
    public void setUp() throws Exception {
        stub = StubServer.start();
    }

    @After
    public void tearDown() {
        stub.stop();
    }

    /**
     * Counts logged requests whose path equals this one exactly, reading the log under the stub's
     * lock.
     */
    private long requests(String path) {
        synchronized (stub) {
            return stub.log.stream().filter(r -> r.path.equals(path)).count();
        }
    }

    private static void click(Activity activity, int id) throws InterruptedException {
        activity.findViewById(id).performClick();
        // An always-true wait lets the work queued by the click run before the caller checks its
        // result.
        waitFor("a click", () -> true);
    }

    private static void click(Activity activity, int id, String toast) throws InterruptedException {
        // Clearing the recorded toasts first means the wait matches a toast shown by this click,
        // not an earlier one with the same text.
        ShadowToast.reset();
        click(activity, id);
        waitFor(toast, () -> ShadowToast.showedToast(toast));
    }

    private static void set(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static void fill(Activity activity, String phone, String password, String password2) {
        set(activity, R.id.register_et_phone, phone);
        set(activity, R.id.register_et_password, password);
        set(activity, R.id.register_et_password2, password2);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String dialogMsg() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_msg)).getText().toString();
    }

    private static String started(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    private static View find(View view, String label) {
        // Depth-first search: returns view if it is a TextView whose text equals label, else the
        // first match among its children in order. It returns null if nothing matches, which makes
        // the caller's performClick throw.
        View found = view instanceof TextView && label.contentEquals(((TextView) view).getText()) ? view : null;
        for (int i = 0; found == null && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            found = find(((ViewGroup) view).getChildAt(i), label);
        }
        return found;
    }

    /** Clicks id, then the dialog's view with that text. */
    private static void choose(Activity activity, int id, String label) throws InterruptedException {
        click(activity, id);
        choose(label);
    }

    private static void choose(String label) throws InterruptedException {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Searching from the decor view lets the text of a button or of any custom view in the
        // dialog be matched.
        find(dialog.getWindow().getDecorView(), label).performClick();
        // Waits until the dialog closes, so the next step sees the screen after the choice.
        waitFor(label, () -> !dialog.isShowing());
    }

    /** A new picture, picked as a user does. */
    private static File pick(Activity activity, int id) throws Exception {
        // nanoTime gives each pick its own file, so deleting one in a test touches no other.
        File file = new File(context().getCacheDir(), "pick" + System.nanoTime() + ".png");
        // A 30 by 20 RGB image left black; its bytes are later compared with what the server
        // serves back.
        ImageIO.write(new BufferedImage(30, 20, BufferedImage.TYPE_INT_RGB), "png", file);
        click(activity, id);
        // Item 0 of the source dialog leads to the gallery picker, which is built from the intent
        // the activity started.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        GalleryPickActivity picker = Robolectric.buildActivity(GalleryPickActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        // The picker's own request for a result is answered with RESULT_OK and the file's Uri, as
        // a gallery would.
        shadowOf(picker).receiveResult(shadowOf(picker).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(file)));
        return file;
    }

    private static byte[] get(String url) throws Exception {
        // Reads the whole response body from a plain URL stream, so the stub must be running.
        return StubServer.readAll(new URL(url).openStream());
    }

    /** The profile screen of a phone sign-up, its config loaded. */
    private static RegisterInfoActivity profile() throws Exception {
        get(F.HOST + "user/phone/code?phone=" + PHONE);
        Intent intent = new Intent(context(), RegisterInfoActivity.class).putExtra("UserPhoneNumber", PHONE)
                .putExtra("UserPhonePassWord", "secret1").putExtra("UserPhoneCode", AccountRoutes.code(PHONE));
        RegisterInfoActivity activity = Robolectric.buildActivity(RegisterInfoActivity.class, intent).setup().get();
        // The screen stores its config in preferences under RegisterGlobalModel, and the test
        // waits for it before returning.
        waitFor("the config", () -> PropertiesUtil.getInstance().getString(PropertiesUtil.SpKey.RegisterGlobalModel, null) != null);
        return activity;
    }

    private static AccusationActivity accusation() {
        // tUserId 2 is the reported user, and the report request must carry it back.
        Intent intent = new Intent(context(), AccusationActivity.class).putExtra("tUserId", 2L);
        return Robolectric.buildActivity(AccusationActivity.class, intent).setup().get();
    }

    @Test
    public void registerByPhoneChecksTheSmsCode() throws Exception {
        RegisterActivity activity = Robolectric.setupActivity(RegisterActivity.class);
        // The screen opens with the prohibit_tips dialog, which is dismissed before anything else.
        assertEquals(activity.getString(R.string.prohibit_tips), dialogMsg());
        choose("知道了");

        ImageView agree = activity.findViewById(R.id.register_agree);
        click(activity, R.id.register_agree);
        // A click on the icon shows register_agree_n; agreeing in the terms dialog opened by the
        // row shows register_agree_p again.
        assertEquals(R.drawable.register_agree_n, shadowOf(agree.getDrawable()).getCreatedFromResId());
        click(activity, R.id.register_agree_layout);
        assertEquals("用户使用协议", dialogMsg().split("\n")[0]);
        choose("同意");
        assertEquals(R.drawable.register_agree_p, shadowOf(agree.getDrawable()).getCreatedFromResId());

        fill(activity, PHONE, "secret1", "secret1");
        click(activity, R.id.register_get_phoneCode);
        // A running countdown shows the seconds on the code button.
        waitFor("the countdown", () -> text(activity, R.id.register_get_phoneCode).matches("\\d+ 秒"));
        set(activity, R.id.register_et_code, AccountRoutes.code(PHONE));
        click(activity, R.id.register_btn);
        // The screen finishes once the code checks out and passes phone, password and code to the
        // profile screen.
        waitFor("the profile screen", activity::isFinishing);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(RegisterInfoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(PHONE + " secret1 " + AccountRoutes.code(PHONE), next.getStringExtra("UserPhoneNumber") + " "
                + next.getStringExtra("UserPhonePassWord") + " " + next.getStringExtra("UserPhoneCode"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void registerChecksInOrderAndAWrongCodeFreesTheCodeButton() throws Exception {
        RegisterActivity activity = Robolectric.setupActivity(RegisterActivity.class);
        choose("知道了");
        NetworkInfo network = context().getSystemService(ConnectivityManager.class).getActiveNetworkInfo();
        // With the active network marked disconnected, both buttons stop at the network check. For
        // the sign-up button, the agreement check still runs before it.
        shadowOf(network).setConnectionStatus(NetworkInfo.State.DISCONNECTED);
        click(activity, R.id.register_get_phoneCode, "网络异常");
        click(activity, R.id.register_agree);
        click(activity, R.id.register_btn, "请先同意用户协议");
        click(activity, R.id.register_agree);
        click(activity, R.id.register_btn, "网络异常");
        shadowOf(network).setConnectionStatus(NetworkInfo.State.CONNECTED);

        // Each row holds phone, password, repeat and the expected toast, in the order the checks
        // run, each row fixing the error before it. The code button is also tried on the rows
        // where the phone is the fault.
        String[][] steps = {{"", "", "", "未填写手机号"}, {"1391234", "", "", "留个能发验证号码的手机号码吧~"},
                {PHONE, "", "", "未填写密码"}, {PHONE, "abc", "abd", "两次密码不一致"}, {PHONE, "abc", "abc", "密码长度至少6位才安全哟~"}};
        for (String[] step : steps) {
            fill(activity, step[0], step[1], step[2]);
            click(activity, R.id.register_btn, step[3]);
            if (!step[0].equals(PHONE)) {
                click(activity, R.id.register_get_phoneCode, step[3]);
            }
        }

        set(activity, R.id.register_et_phone, "13800000001");
        // Asking a code for this number fails with a toast, and the button shows its reset text.
        click(activity, R.id.register_get_phoneCode, "该手机号已注册");
        assertEquals("重新获取", text(activity, R.id.register_get_phoneCode));
        set(activity, R.id.register_et_phone, PHONE);
        click(activity, R.id.register_get_phoneCode);
        waitFor("the code", () -> AccountRoutes.code(PHONE) != null);
        // A click while the countdown runs sends nothing: the two requests are the one for the
        // refused number and the one for PHONE.
        click(activity, R.id.register_get_phoneCode);
        assertEquals(2, requests("/user/phone/code"));

        // a wrong code frees the code button during the countdown
        fill(activity, PHONE, "secret1", "secret1");
        set(activity, R.id.register_et_code, "12345");
        // A wrong code ends the loading dialog and keeps the screen open. The code button then
        // sends a third request even though a countdown was running.
        click(activity, R.id.register_btn, "验证码错误");
        assertFalse(ShadowDialog.getLatestDialog().isShowing() || activity.isFinishing());
        click(activity, R.id.register_get_phoneCode);
        waitFor("a new code", () -> requests("/user/phone/code") == 3);
    }

    @Test
    public void completedProfileUploadsTheFaceAndLogsTheNewUserIn() throws Exception {
        RegisterInfoActivity activity = profile();
        set(activity, R.id.register_info_nick, "新草莓");
        // Each choose opens a dialog and picks in it: sex, the default age and location, state and
        // purpose.
        choose(activity, R.id.register_info_sex, "女");
        choose(activity, R.id.register_info_age, "确定");
        choose(activity, R.id.register_info_location, "确定");
        // Accepting the location dialog's defaults gives this area.
        assertEquals("北京 北京市 东城区", text(activity, R.id.register_info_location));
        choose(activity, R.id.register_info_state, "恋爱中");
        choose(activity, R.id.register_info_purpose, "交朋友");
        File face = pick(activity, R.id.register_face_icon);

        click(activity, R.id.register_btn);
        waitFor("the home screen", activity::isFinishing);
        assertEquals(MainActivity.class.getName(), started(activity));
        // The new user is both stored by UserDao and logged in, uid 6 in each, with the nick, sex,
        // area code and did from the chosen values.
        assertEquals("6 6 true 新草莓 2 110101 2", UserDao.getInstance(context()).getUser().getUid() + " " + F.user.getUid() + " " + F.iS_LOGIN + " " + F.user.getNick() + " "
                + F.user.getSex() + " " + F.user.getAreaCode() + " " + F.user.getDid());
        // The face URL must serve exactly the bytes of the picked file, which shows the upload
        // reached the server.
        assertArrayEquals(Files.readAllBytes(face.toPath()), get(F.user.getFace()));
    }

    @Test
    public void profileChecksInOrderAndAFailedUploadLeavesTheFaceEmpty() throws Exception {
        RegisterInfoActivity activity = profile();
        // With nothing filled, the nick check fails first; after that, each loop step shows the
        // next missing field's toast and then fills that field.
        click(activity, R.id.register_btn, "名字太短哟~");
        set(activity, R.id.register_info_nick, "新草莓");
        String[][] steps = {{"性别还没有填写哟~", "register_info_sex", "男"}, {"年龄还没有填写哟~", "register_info_age", "确定"},
                {"地址还没有填写哟~", "register_info_location", "确定"}, {"状态还没有填写哟~", "register_info_state", "单身"},
                {"交友目的还没有填写哟~", "register_info_purpose", "找对象"}};
        for (String[] step : steps) {
            click(activity, R.id.register_btn, step[0]);
            // The table holds ids as names, so each one is looked up through the resources.
            choose(activity, activity.getResources().getIdentifier(step[1], "id", activity.getPackageName()), step[2]);
        }
        // The age dialog's default is the birth date of a 20-year-old, shown as yyyyMMdd.
        assertEquals(DateUtil.getyyyyMMdd(DateUtil.age2Birth((byte) 20)), text(activity, R.id.register_info_age));
        click(activity, R.id.register_btn, "头像还没有选择哟~");

        // Deleting the picked file makes the upload fail. Each submit then asks for a new upload
        // token and never reaches register.
        pick(activity, R.id.register_face_icon).delete();
        click(activity, R.id.register_btn, "图片上传失败");
        click(activity, R.id.register_btn, "图片上传失败");
        assertEquals(2, requests("/qiniu/token"));
        assertEquals(0, requests("/user/register"));

        // the cached config is read first
        RegisterInfoActivity second = Robolectric.buildActivity(RegisterInfoActivity.class).setup().get();
        choose(second, R.id.register_info_state, "已婚");
    }

    @Test
    public void reportSendsTheScreenshotOnce() throws Exception {
        // Logged in as uid 1, which the report sends as uid.
        Hydd3Env.login(1);
        AccusationActivity activity = accusation();
        File shot = pick(activity, R.id.image_accusation);
        choose(activity, R.id.accusation_type, "辱骂");
        set(activity, R.id.accusation_reason, new String(new char[201]).replace('\0', '骂'));
        click(activity, R.id.btn_submit, "举报原因不能超过200字");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // the second submit reuses the upload
        set(activity, R.id.accusation_reason, "发广告骚扰");
        // Two report requests but one token: the first, too-long submit already reached
        // /user/report, and its upload is reused by the second.
        click(activity, R.id.btn_submit, "举报成功，我们会尽快处理");
        assertFalse(ShadowDialog.getLatestDialog().isShowing() || !activity.isFinishing());
        assertEquals(1, requests("/qiniu/token"));
        assertEquals(2, requests("/user/report"));
        StubServer.Request report = stub.log.stream().filter(r -> r.path.equals("/user/report")).reduce((a, b) -> b).get();
        // tUserId comes from the intent, type from the chosen item, and uid from the logged-in
        // user.
        assertEquals("2 2 1", report.param("tUserId") + " " + report.param("type") + " " + report.param("uid"));
        assertArrayEquals(Files.readAllBytes(shot.toPath()), get(report.param("picUrl")));
    }

    @Test
    public void reportChecksInOrder() throws Exception {
        AccusationActivity activity = accusation();
        // Each toast names the first missing input, in order: screenshot, type, reason.
        click(activity, R.id.btn_submit, "请上传截图");
        File shot = pick(activity, R.id.image_accusation);
        click(activity, R.id.btn_submit, "请选择举报类型");
        choose(activity, R.id.accusation_type, "其他");
        click(activity, R.id.btn_submit, "请输入举报原因");
        set(activity, R.id.accusation_reason, "骗钱");
        // With every input filled, this submit leads to the login screen.
        click(activity, R.id.btn_submit);
        assertEquals(LoginActivity.class.getName(), started(activity));

        // a failed upload ends the loading too
        Hydd3Env.login(1);
        // Deleting the screenshot makes the upload fail, and the loading dialog must still close.
        shot.delete();
        click(activity, R.id.btn_submit, "图片上传失败");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
