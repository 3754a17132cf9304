package com.ixlerix.hydd3;

import static com.ixlerix.hydd3.Hydd3Env.context;
import static com.ixlerix.hydd3.Hydd3Env.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.function.Predicate;

import javax.imageio.ImageIO;

import cn.finalteam.galleryfinal.GalleryPickActivity;
import stubserver.AccountRoutes;
import stubserver.StubServer;

/**
 * Sign-up by phone, the profile with its face upload, and reporting a user, against the stub server.
 */
@RunWith(RobolectricTestRunner.class)
public class RegisterReportTest {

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

    private int requests(String path) {
        synchronized (stub) {
            return (int) stub.log.stream().filter(r -> r.path.equals(path)).count();
        }
    }

    private static void click(Activity activity, int id) throws InterruptedException {
        activity.findViewById(id).performClick();
        waitFor("a click", () -> true);
    }

    private static void toast(String text) throws InterruptedException {
        waitFor(text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
        ShadowToast.reset();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static View find(View view, Predicate<View> which) {
        if (which.test(view)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), which);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Clicks the row or button with that text in the latest dialog. */
    private static void choose(String label) throws InterruptedException {
        Dialog dialog = ShadowDialog.getLatestDialog();
        find(dialog.getWindow().getDecorView(), v -> v instanceof TextView && label.equals(((TextView) v).getText().toString()))
                .performClick();
        waitFor(label, () -> !dialog.isShowing());
    }

    /** A picture file, picked through the album choice and the picker stand-in. */
    private static File pick(Activity activity, int id) throws Exception {
        File file = new File(context().getCacheDir(), "pick" + System.nanoTime() + ".png");
        ImageIO.write(new BufferedImage(30, 20, BufferedImage.TYPE_INT_RGB), "png", file);
        click(activity, id);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Intent open = shadowOf(activity).getNextStartedActivity();
        GalleryPickActivity picker = Robolectric.buildActivity(GalleryPickActivity.class, open).setup().get();
        ShadowActivity.IntentForResult system = shadowOf(picker).getNextStartedActivityForResult();
        shadowOf(picker).receiveResult(system.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        return file;
    }

    private static byte[] get(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return StubServer.readAll(in);
        }
    }

    private static boolean loading() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog instanceof ProgressDialog && dialog.isShowing();
    }

    /** A sign-up code the server sent to PHONE. */
    private static String code() throws Exception {
        get(F.HOST + "user/phone/code?phone=" + PHONE);
        return AccountRoutes.code(PHONE);
    }

    private static RegisterInfoActivity profile() throws Exception {
        Intent intent = new Intent(context(), RegisterInfoActivity.class).putExtra("UserPhoneNumber", PHONE)
                .putExtra("UserPhonePassWord", "secret1").putExtra("UserPhoneCode", code());
        return Robolectric.buildActivity(RegisterInfoActivity.class, intent).setup().get();
    }

    @Test
    public void registerByPhoneChecksTheSmsCode() throws Exception {
        RegisterActivity activity = Robolectric.setupActivity(RegisterActivity.class);
        Dialog tips = ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.prohibit_tips), ((TextView) tips.findViewById(R.id.dialog_msg)).getText().toString());
        choose("知道了");
        assertFalse(activity.isFinishing());

        ImageView agree = activity.findViewById(R.id.register_agree);
        click(activity, R.id.register_agree);
        assertEquals(R.drawable.register_agree_n, shadowOf(agree.getDrawable()).getCreatedFromResId());
        click(activity, R.id.register_agree_layout);
        assertTrue(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_msg)).getText().toString()
                .startsWith("用户使用协议\n1. 注册即表示"));
        choose("同意");
        assertEquals(R.drawable.register_agree_p, shadowOf(agree.getDrawable()).getCreatedFromResId());

        ((EditText) activity.findViewById(R.id.register_et_phone)).setText(PHONE);
        click(activity, R.id.register_get_phoneCode);
        waitFor("the countdown", () -> text(activity, R.id.register_get_phoneCode).matches("\\d+ 秒"));
        ((EditText) activity.findViewById(R.id.register_et_code)).setText(AccountRoutes.code(PHONE));
        ((EditText) activity.findViewById(R.id.register_et_password)).setText("secret1");
        ((EditText) activity.findViewById(R.id.register_et_password2)).setText("secret1");
        click(activity, R.id.register_btn);
        waitFor("the profile screen", activity::isFinishing);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(RegisterInfoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(PHONE, next.getStringExtra("UserPhoneNumber"));
        assertEquals("secret1", next.getStringExtra("UserPhonePassWord"));
        assertEquals(AccountRoutes.code(PHONE), next.getStringExtra("UserPhoneCode"));
        assertFalse(loading());
    }

    @Test
    public void registerChecksInOrderAndAWrongCodeFreesTheCodeButton() throws Exception {
        RegisterActivity activity = Robolectric.setupActivity(RegisterActivity.class);
        choose("知道了");
        EditText phone = activity.findViewById(R.id.register_et_phone);
        EditText password = activity.findViewById(R.id.register_et_password);
        EditText password2 = activity.findViewById(R.id.register_et_password2);
        ConnectivityManager cm = (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        click(activity, R.id.register_get_phoneCode);
        toast("网络异常");
        click(activity, R.id.register_agree);
        click(activity, R.id.register_btn);
        toast("请先同意用户协议");
        click(activity, R.id.register_agree);
        click(activity, R.id.register_btn);
        toast("网络异常");
        shadowOf(cm).setActiveNetworkInfo(network);

        String[][] steps = {{"", "", "", "未填写手机号"}, {"1391234", "", "", "留个能发验证号码的手机号码吧~"},
                {PHONE, "", "", "未填写密码"}, {PHONE, "abc", "abd", "两次密码不一致"}, {PHONE, "abc", "abc", "密码长度至少6位才安全哟~"}};
        for (String[] step : steps) {
            phone.setText(step[0]);
            password.setText(step[1]);
            password2.setText(step[2]);
            click(activity, R.id.register_btn);
            toast(step[3]);
            if (!step[0].equals(PHONE)) {
                click(activity, R.id.register_get_phoneCode);
                toast(step[3]);
            }
        }
        assertEquals(0, requests("/user/phone/code"));

        // a registered phone gets no code; the button works again
        phone.setText("13800000001");
        click(activity, R.id.register_get_phoneCode);
        toast("该手机号已注册");
        assertEquals("重新获取", text(activity, R.id.register_get_phoneCode));
        phone.setText(PHONE);
        click(activity, R.id.register_get_phoneCode);
        waitFor("the code", () -> AccountRoutes.code(PHONE) != null);
        click(activity, R.id.register_get_phoneCode);
        assertEquals(2, requests("/user/phone/code"));

        // a wrong code: its message, the loading dialog closed, the code button free during the countdown
        password.setText("secret1");
        password2.setText("secret1");
        ((EditText) activity.findViewById(R.id.register_et_code)).setText("000000".equals(AccountRoutes.code(PHONE)) ? "111111" : "000000");
        click(activity, R.id.register_btn);
        toast("验证码错误");
        assertFalse(loading());
        assertFalse(activity.isFinishing());
        click(activity, R.id.register_get_phoneCode);
        waitFor("a new code", () -> requests("/user/phone/code") == 3);
    }

    @Test
    public void completedProfileUploadsTheFaceAndLogsTheNewUserIn() throws Exception {
        RegisterInfoActivity activity = profile();
        ((EditText) activity.findViewById(R.id.register_info_nick)).setText("新草莓");
        click(activity, R.id.register_info_sex);
        choose("女");
        click(activity, R.id.register_info_age);
        DatePicker date = (DatePicker) find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), v -> v instanceof DatePicker);
        assertEquals(DateUtil.getyyyyMMdd(DateUtil.age2Birth((byte) 20)),
                String.format("%d-%02d-%02d", date.getYear(), date.getMonth() + 1, date.getDayOfMonth()));
        date.updateDate(1995, 4, 6);
        choose("确定");
        assertEquals("1995-05-06", text(activity, R.id.register_info_age));
        click(activity, R.id.register_info_location);
        choose("确定");
        assertEquals("北京 北京市 东城区", text(activity, R.id.register_info_location));
        waitFor("the config", () -> PropertiesUtil.getInstance().getString(PropertiesUtil.SpKey.RegisterGlobalModel, null) != null);
        click(activity, R.id.register_info_state);
        choose("恋爱中");
        click(activity, R.id.register_info_purpose);
        choose("交朋友");
        File face = pick(activity, R.id.register_face_icon);
        assertTrue(((ImageView) activity.findViewById(R.id.register_face_icon)).getDrawable() != null);

        click(activity, R.id.register_btn);
        waitFor("the home screen", activity::isFinishing);
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(F.iS_LOGIN);
        assertEquals(6, F.user.getUid());
        assertEquals(6, UserDao.getInstance(context()).getUser().getUid());
        assertEquals("新草莓", F.user.getNick());
        assertEquals(2, F.user.getSex());
        assertEquals(110101, F.user.getAreaCode());
        assertEquals(2, F.user.getDid());
        assertEquals("1995-05-06", DateUtil.getyyyyMMdd(F.user.getBirth()));
        assertTrue(F.user.getFace().startsWith("http://images.cdn.example/"));
        assertTrue(Arrays.equals(Files.readAllBytes(face.toPath()), get(F.user.getFace())));
    }

    @Test
    public void profileChecksInOrderAndAFailedUploadLeavesTheFaceEmpty() throws Exception {
        RegisterInfoActivity activity = profile();
        waitFor("the config", () -> PropertiesUtil.getInstance().getString(PropertiesUtil.SpKey.RegisterGlobalModel, null) != null);
        click(activity, R.id.register_btn);
        toast("名字太短哟~");
        ((EditText) activity.findViewById(R.id.register_info_nick)).setText("新草莓");
        String[][] steps = {{"性别还没有填写哟~", "register_info_sex", "男"}, {"年龄还没有填写哟~", "register_info_age", "确定"},
                {"地址还没有填写哟~", "register_info_location", "确定"}, {"状态还没有填写哟~", "register_info_state", "单身"},
                {"交友目的还没有填写哟~", "register_info_purpose", "找对象"}};
        for (String[] step : steps) {
            click(activity, R.id.register_btn);
            toast(step[0]);
            click(activity, activity.getResources().getIdentifier(step[1], "id", activity.getPackageName()));
            choose(step[2]);
        }
        click(activity, R.id.register_btn);
        toast("头像还没有选择哟~");

        File face = pick(activity, R.id.register_face_icon);
        byte[] bytes = Files.readAllBytes(face.toPath());
        assertTrue(face.delete());
        click(activity, R.id.register_btn);
        toast("图片上传失败");
        assertEquals(0, requests("/user/register"));
        Files.write(face.toPath(), bytes);
        click(activity, R.id.register_btn);
        waitFor("the home screen", activity::isFinishing);
        assertEquals(2, requests("/qiniu/token"));

        // the cached config is read first: a second screen asks for none
        Robolectric.buildActivity(RegisterInfoActivity.class).setup();
        waitFor("", () -> true);
        assertEquals(1, requests("/config/register"));
    }

    private static AccusationActivity accusation() {
        Intent intent = new Intent(context(), AccusationActivity.class).putExtra("tUserId", 2L);
        return Robolectric.buildActivity(AccusationActivity.class, intent).setup().get();
    }

    @Test
    public void reportWithScreenshot() throws Exception {
        Hydd3Env.login(1);
        AccusationActivity activity = accusation();
        File shot = pick(activity, R.id.image_accusation);
        click(activity, R.id.accusation_type);
        choose("辱骂");
        assertEquals("辱骂", text(activity, R.id.accusation_type));
        ((EditText) activity.findViewById(R.id.accusation_reason)).setText("发广告骚扰");
        click(activity, R.id.btn_submit);
        waitFor("the report", activity::isFinishing);
        assertEquals("举报成功，我们会尽快处理", ShadowToast.getTextOfLatestToast());
        assertFalse(loading());
        StubServer.Request report = stub.log.stream().filter(r -> r.path.equals("/user/report")).findFirst().get();
        assertEquals("2", report.param("tUserId"));
        assertEquals("2", report.param("type"));
        assertEquals("1", report.param("uid"));
        assertTrue(report.param("picUrl").startsWith("http://image.media-host.example/"));
        assertTrue(Arrays.equals(Files.readAllBytes(shot.toPath()), get(report.param("picUrl"))));
    }

    @Test
    public void reportChecksInOrderAndASecondSubmitReusesTheUpload() throws Exception {
        AccusationActivity activity = accusation();
        EditText reason = activity.findViewById(R.id.accusation_reason);
        click(activity, R.id.btn_submit);
        toast("请上传截图");
        pick(activity, R.id.image_accusation);
        click(activity, R.id.btn_submit);
        toast("请选择举报类型");
        click(activity, R.id.accusation_type);
        choose("其他");
        click(activity, R.id.btn_submit);
        toast("请输入举报原因");
        reason.setText("骗钱");
        click(activity, R.id.btn_submit);
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        Hydd3Env.login(1);
        reason.setText(new String(new char[201]).replace('\0', '骗'));
        click(activity, R.id.btn_submit);
        toast("举报原因不能超过200字");
        assertFalse(loading());
        reason.setText("骗钱");
        click(activity, R.id.btn_submit);
        waitFor("the report", activity::isFinishing);
        assertEquals(1, requests("/qiniu/token"));
        synchronized (stub) {
            Object[] pictures = stub.log.stream().filter(r -> r.path.equals("/user/report")).map(r -> r.param("picUrl")).distinct().toArray();
            assertEquals(1, pictures.length);
        }
        assertEquals(2, requests("/user/report"));

        // a failed upload ends the loading too
        AccusationActivity again = accusation();
        File shot = pick(again, R.id.image_accusation);
        click(again, R.id.accusation_type);
        choose("色情");
        ((EditText) again.findViewById(R.id.accusation_reason)).setText("骗钱");
        assertTrue(shot.delete());
        click(again, R.id.btn_submit);
        toast("图片上传失败");
        assertFalse(loading());
    }
}
