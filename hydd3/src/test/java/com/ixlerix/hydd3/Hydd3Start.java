/*
 * Walks the app as a person would, in one Robolectric test against a stub server that is stopped
 * at the end even on failure: launch, plates, the mall and flash sales, a saved user's pages,
 * sign-up, about, the privacy password and a video pick. Screens are reached by tapping views and
 * turning each started Intent into a real activity with open(), so every screen is built from the
 * Intent the app made. click() first drains starts left from earlier, so next() returns the one
 * the tap made. show() waits a second, prints the visible texts and draws the window into a PNG
 * numbered by shots.
 */
package com.ixlerix.hydd3;

import static com.ixlerix.hydd3.Hydd3Env.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.MediaStore.Video.Media;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ixlerix.hydd3.dao.UserDao;
import com.ixlerix.hydd3.dao.domain.shop.ItemPanic;
import com.ixlerix.hydd3.dao.domain.user.UserDo;
import com.ixlerix.hydd3.ui.activity.AboutUsActivity;
import com.ixlerix.hydd3.ui.activity.FlashSaleActivity;
import com.ixlerix.hydd3.ui.activity.PersonBuyVipActivity;
import com.ixlerix.hydd3.ui.activity.PrivacyPasswordActivity;
import com.ixlerix.hydd3.ui.activity.RegisterActivity;
import com.ixlerix.hydd3.ui.activity.ReplyMyActivity;
import com.ixlerix.hydd3.util.JsonUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.FakeMediaProvider;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import javax.imageio.ImageIO;

import stubserver.AccountRoutes;
import stubserver.StubServer;

/**
 * The start of hydd3 (README "Starting hydd3"): the stub server, the LAUNCHER activity of the manifest
 * and the screens a person reaches from it; prints each screen's texts and saves it as target/start-N-Name.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class Hydd3Start {
    /**
     * Counts saved screens across the run and gives each file name its N. Numbering starts at 1
     * because show() increments before use.
     */
    private int shots;

    @Test
    public void start() throws Exception {
        StubServer stub = StubServer.start();
        try {
            // 1. the launcher: the community feed
            Activity home = open(Hydd3Env.context().getPackageManager().getLaunchIntentForPackage(Hydd3Env.context().getPackageName()));
            ListView feed = home.findViewById(R.id.lv_community);
            waitFor("the community feed", () -> feed.getCount() > 10);
            show(home);

            // 2. the plates, their second page, a plate of it and its posts
            Activity plates = open(tap(home.findViewById(R.id.tx_plate)));
            ListView list = plates.findViewById(R.id.lv_module);
            waitFor("the plates", () -> list.getCount() > 50);
            // Selecting row 49 brings the list to the end of the loaded rows, which asks for the
            // next page. The wait then needs more than 100 rows.
            list.setSelection(49);
            waitFor("the second page", () -> list.getCount() > 100);
            list.setSelection(60);
            show(plates);
            // getChildAt indexes visible children, so position 60 is shifted by the first visible
            // position. For example, with 55 first visible, child 5 is tapped.
            Activity plate = open(tap(list.getChildAt(60 - list.getFirstVisiblePosition())));
            String pid = plate.getIntent().getStringExtra("pid");
            waitFor("the plate's posts", () -> {
                // The plate's posts are requested with the plate's pid as sid. The log is read
                // under the stub's lock.
                synchronized (stub) {
                    return stub.log.stream().anyMatch(r -> pid.equals(r.param("sid")));
                }
            });
            show(plate);

            // 3. the mall tab; the flash sales of the server (1 buying, 2 soon, 3 ended)
            click(tab(home, "商城"));
            waitFor("the mall", () -> ((RecyclerView) home.findViewById(R.id.my_recycler_view)).getAdapter().getItemCount() > 20);
            show(home);
            ArrayList<ItemPanic> sales = new ArrayList<>(JsonUtil.Json2List("[{'panicBuyId':1,'name':'上午场','state':0},"
                    + "{'panicBuyId':2,'name':'晚间场','state':1},{'panicBuyId':3,'name':'昨日场','state':2}]", ItemPanic.class));
            show(open(new Intent(Hydd3Env.context(), FlashSaleActivity.class).putExtra(FlashSaleActivity.ITEM_PANICS, sales)));

            // 4. a saved user (uid 4 of hydd3.json) as restored at the start, in a new home: my page, cart, orders, VIP, replies
            UserDo saved = Hydd3Env.login(4);
            saved.setNick("大山");
            UserDao.getInstance(Hydd3Env.context()).updateUser(saved);
            MainActivity mine = Robolectric.setupActivity(MainActivity.class);
            click(tab(mine, "我的"));
            // A non-empty post counter shows the counters have loaded.
            waitFor("my counters", () -> ((TextView) mine.findViewById(R.id.postCount)).length() > 0);
            show(mine);
            click(tab(mine, "购物车"));
            waitFor("the cart", () -> ((ListView) mine.findViewById(R.id.cart_list)).getCount() > 0);
            show(mine);
            // Returns to the 我的 tab, which holds the order and VIP entries tapped next.
            click(tab(mine, "我的"));
            Activity orders = open(tap(mine.findViewById(R.id.own_layout_order)));
            waitFor("the orders", () -> ((ListView) orders.findViewById(R.id.listView)).getCount() > 10);
            show(orders);
            PersonBuyVipActivity vip = (PersonBuyVipActivity) open(tap(mine.findViewById(R.id.own_layout_vip)));
            ListView plans = vip.findViewById(R.id.vip_listView);
            waitFor("the plans", () -> vip.getVipModelId() != 0);
            click(plans.findViewById(R.id.layout_more));
            waitFor("all plans", () -> plans.getChildCount() > 3);
            // Row 2 among the visible children, after layout_more has expanded the list.
            click(plans.getChildAt(2).findViewById(R.id.mainLayout));
            click(vip.findViewById(R.id.text_payway));
            click(ShadowDialog.getLatestDialog().findViewById(R.id.layout_wechat));
            open(tap(vip.findViewById(R.id.btn)));
            System.out.println("   plan " + vip.getVipModelId() + " by WeChat, toast: " + ShadowToast.getTextOfLatestToast());
            show(vip);
            show(Robolectric.setupActivity(ReplyMyActivity.class));

            // 5. sign-up by phone, the profile with a face, the home of the new user
            String phone = "13912345678";
            Activity register = Robolectric.setupActivity(RegisterActivity.class);
            // RegisterActivity opens with a notice dialog, which is dismissed first.
            choose("知道了");
            type(register, R.id.register_et_phone, phone);
            type(register, R.id.register_et_password, "secret1");
            type(register, R.id.register_et_password2, "secret1");
            click(register.findViewById(R.id.register_get_phoneCode));
            // AccountRoutes records the code sent for each phone, and the test types that code
            // back.
            waitFor("the code", () -> AccountRoutes.code(phone) != null);
            type(register, R.id.register_et_code, AccountRoutes.code(phone));
            show(register);
            Activity info = open(tap(register.findViewById(R.id.register_btn)));
            type(info, R.id.register_info_nick, "新草莓");
            // Each pair is an id suffix and the label to tap in the dialog that opens. For
            // example, register_info_sex is looked up by name, then 女 is chosen.
            String[][] choices = {{"sex", "女"}, {"age", "确定"}, {"location", "确定"}, {"state", "恋爱中"}, {"purpose", "交朋友"}};
            for (String[] choice : choices) {
                click(info.findViewById(info.getResources().getIdentifier("register_info_" + choice[0], "id", info.getPackageName())));
                choose(choice[1]);
            }
            File face = new File(Hydd3Env.context().getCacheDir(), "face.png");
            // A new 120×120 RGB image is written as a PNG; its file URI is the picker's answer
            // below.
            ImageIO.write(new BufferedImage(120, 120, BufferedImage.TYPE_INT_RGB), "png", face);
            click(info.findViewById(R.id.register_face_icon));
            // Item 0 of the face dialog starts a picker screen. That screen's own request for a
            // result is answered with RESULT_OK and the PNG's URI.
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
            Activity picker = open(next());
            shadowOf(picker).receiveResult(shadowOf(picker).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                    new Intent().setData(Uri.fromFile(face)));
            show(info);
            Activity newHome = open(tap(info.findViewById(R.id.register_btn)));
            click(tab(newHome, "我的"));
            show(newHome);

            // 6. about, the privacy password, a local video for a post
            Activity about = Robolectric.setupActivity(AboutUsActivity.class);
            click(about.findViewById(R.id.layout_check_new));
            waitFor("the update check", () -> ((TextView) about.findViewById(R.id.text_version_remand)).length() > 0);
            show(about);
            ActivityController<PrivacyPasswordActivity> privacy = Robolectric.buildActivity(PrivacyPasswordActivity.class,
                    new Intent().putExtra(PrivacyPasswordActivity.PrivacyPasswordSet, true)).setup();
            show(privacy.get());
            // The password is typed twice, to set it and then to confirm it. Each wait ends when
            // the field is cleared for the next entry or the screen finishes.
            for (int i = 0; i < 2; i++) {
                type(privacy.get(), R.id.password_text, "123456");
                waitFor("the password", () -> ((EditText) privacy.get().findViewById(R.id.password_text)).length() == 0 || privacy.get().isFinishing());
            }
            System.out.println("   toast: " + ShadowToast.getTextOfLatestToast());
            privacy.pause().stop().destroy();
            // the app started again from the launcher (as a new process starts): the password is asked first
            F.PRE_SYSTEM_STATE = F.SystemState.ORIGIN;
            open(Hydd3Env.context().getPackageManager().getLaunchIntentForPackage(Hydd3Env.context().getPackageName()));
            Activity unlock = open(next());
            show(unlock);
            type(unlock, R.id.password_text, "123456");
            waitFor("the unlock", unlock::isFinishing);
            // FakeMediaProvider serves the MediaStore authority, so the two inserted videos of 75
            // s are in the content the video screen can query.
            Robolectric.setupContentProvider(FakeMediaProvider.class, MediaStore.AUTHORITY);
            for (String title : new String[]{"walk", "sea"}) {
                ContentValues video = new ContentValues();
                video.put(Media.DISPLAY_NAME, title + ".mp4");
                video.put(Media.TITLE, title);
                video.put(Media.DURATION, 75_000L);
                Hydd3Env.context().getContentResolver().insert(Media.EXTERNAL_CONTENT_URI, video);
            }
            click(tab(newHome, "社区"));
            click(newHome.findViewById(R.id.iv_send_forums));
            // The send button opens a popup window rather than a screen; its content view holds
            // more_video.
            View menu = shadowOf(newHome.getApplication()).getLatestPopupWindow().getContentView();
            show(open(tap(menu.findViewById(R.id.more_video))));
        } finally {
            stub.stop();
        }
    }

    /** Taps the view as a person does (a plain list row through its list); drops screens started before. */
    private static void click(View view) throws InterruptedException {
        // Takes starts queued by earlier taps, turning the looper between takes, so afterwards the
        // queue holds only what this tap starts.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            waitFor("a looper turn", () -> true);
        }
        // A row with no click listener of its own is tapped through its ListView. The list's item
        // listener then gets the position and id a real tap would give.
        if (!view.hasOnClickListeners() && view.getParent() instanceof ListView) {
            ListView list = (ListView) view.getParent();
            int position = list.getPositionForView(view);
            list.performItemClick(view, position, list.getItemIdAtPosition(position));
        } else {
            view.performClick();
        }
        // One looper turn lets handlers posted by the tap run before the caller reads the result.
        waitFor("the tap", () -> true);
    }

    /** Taps the view; answers the screen that starts. */
    private static Intent tap(View view) throws InterruptedException {
        click(view);
        return next();
    }

    /** The next screen started, waited for. */
    private static Intent next() throws InterruptedException {
        // peek only checks for a start without taking it; get then takes it off the queue.
        waitFor("a screen", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static Activity open(Intent intent) throws Exception {
        // The class is loaded from the Intent's component, so the Intent must name one explicitly.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static View tab(Activity home, String title) {
        ArrayList<View> found = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches text that contains the title, ignoring case. The first
        // match is used, and none found throws IndexOutOfBoundsException.
        home.findViewById(R.id.main_tabs).findViewsWithText(found, title, View.FIND_VIEWS_WITH_TEXT);
        return found.get(0);
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Taps the view of the latest dialog that shows the label. */
    private static void choose(String label) throws InterruptedException {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ArrayList<View> found = new ArrayList<>();
        // Searches the dialog's whole window, so both buttons and list items match. The wait then
        // holds until the dialog closes.
        dialog.getWindow().getDecorView().findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
        waitFor(label, () -> !dialog.isShowing());
    }

    /** Prints the screen's texts and saves it as target/start-N-Name.png. */
    private void show(Activity activity) throws Exception {
        // One second of wall time, with the looper turning, lets pictures and delayed posts arrive
        // before the capture.
        long end = System.currentTimeMillis() + 1000;
        waitFor("the pictures", () -> System.currentTimeMillis() > end);
        String name = activity.getClass().getSimpleName();
        System.out.println("== " + name);
        View root = activity.getWindow().getDecorView();
        System.out.print(Hydd3Env.texts(root));
        // The bitmap takes the decor view's laid-out size; @Config sets the screen to 360×720 dp
        // at xhdpi.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory; target must already exist, or
        // FileOutputStream throws.
        File png = new File("target", "start-" + (++shots) + "-" + name + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   saved " + png.getAbsolutePath());
    }
}
