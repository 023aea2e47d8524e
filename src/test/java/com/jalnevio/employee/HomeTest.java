/*
 * Robolectric tests for the signed-in home screen: its tabs, drawer and Back confirmation; the
 * profile, about and promotion screens reached from it; the update offer and download; the
 * network-poll service; and a web-form screen's JavaScript bridge. Each test signs in through
 * BackendRule against a fake backend that the rule field sets up per test, then drives views and
 * checks the next started activity, dialogs, toasts and stored values. The small helpers find a
 * fragment by type, send a full Back press, and advance the main looper while drawing so
 * animations finish.
 */
package com.jalnevio.employee;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.jalnevio.employee.activity.AboutSoftwareActivity;
import com.jalnevio.employee.activity.AddCustomerArchiveActivity;
import com.jalnevio.employee.activity.HomeActivity;
import com.jalnevio.employee.activity.LawContentWebActivity;
import com.jalnevio.employee.activity.LunboLinkUrlWeb;
import com.jalnevio.employee.activity.MyCustomerActivity;
import com.jalnevio.employee.activity.MyInforActivity;
import com.jalnevio.employee.activity.MyMessageAllActivity;
import com.jalnevio.employee.activity.SetIpActivity;
import com.jalnevio.employee.base.AppStatusTracker;
import com.jalnevio.employee.cusview.AutoScrollBannerViewPager;
import com.jalnevio.employee.entity.AdvertInfoListAPIEntity;
import com.jalnevio.employee.fragment.EmployeeFragment;
import com.jalnevio.employee.fragment.MessageFragment;
import com.jalnevio.employee.services.CheckNetWorkService;
import com.jalnevio.employee.utils.Constants;
import com.yuyh.library.imgsel.ImgSelActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import androidx.test.platform.app.InstrumentationRegistry;

import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import javax.imageio.ImageIO;

import static com.jalnevio.employee.Screens.open;
import static com.jalnevio.employee.AccountTest.tap;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home shell, its tabs and drawer, the update, the network poll, the web forms. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * Gives each test its own fake backend; tests reach its store and routes through the backend
     * field, for example to raise the offered version or to stop the server.
     */
    @Rule
    public BackendRule server = new BackendRule();

    /**
     * Runs before each test so every one starts with the shared tracker reporting the logged-in
     * status, whatever an earlier test left in that singleton.
     */
    @Before
    public void started() {
        AppStatusTracker.getInstance().setmAppStauts(Constants.APP_STATUS_LOGIN_IN);
    }

    /**
     * Returns the first attached fragment that is an instance of the type, so a subclass also
     * matches.
     */
    private static <T extends Fragment> T page(HomeActivity home, Class<T> type) {
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        // An absent page fails the test with the fragment type's simple name rather than returning
        // null.
        throw new AssertionError(type.getSimpleName());
    }

    /**
     * Sends both the down and the up half of a Back press, so the screen sees a whole press
     * whichever event it acts on.
     */
    private static void back(HomeActivity home) {
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    /** Lets the drawer's slide run: frames are drawn as time passes. */
    private static void settle(HomeActivity home) {
        // A small throwaway canvas is enough: the pixels are never read, only the draw pass
        // matters.
        Canvas canvas = new Canvas(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888));
        // Twenty 50 ms steps advance one second of simulated time; drawing the decor view after
        // each step makes the drawer continue its settle animation, which moves only while frames
        // are drawn.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            home.getWindow().getDecorView().draw(canvas);
        }
    }

    /** A tab shows its page and title; Back asks 是否确认退出 and leaves only on 确定. */
    @Test
    public void tabsSwitchPagesAndBackAsksFirst() throws Exception {
        // The title before any tab is tapped belongs to the first page, and no dialog may be
        // showing yet.
        HomeActivity home = BackendRule.signIn();
        assertEquals("星河应用", home.getmToolBarHelper().getTvTitle().getText().toString());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        home.findViewById(R.id.rb_install).performClick();
        // The fourth radio button selects pager item 3, the message page, which also hides the
        // toolbar's left icon.
        assertEquals(3, ((ViewPager) home.findViewById(R.id.vp_main)).getCurrentItem());
        assertEquals("消息", home.getmToolBarHelper().getTvTitle().getText().toString());
        assertEquals(View.GONE, home.getmToolBarHelper().getIvLeft().getVisibility());
        tap(page(home, MessageFragment.class).getView().findViewById(R.id.layout_two));
        assertEquals(MyMessageAllActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        back(home);
        // Back only shows the confirmation dialog; the activity is not finishing until its
        // positive button is pressed.
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        assertFalse(home.isFinishing());
        d.findViewById(R.id.btn_pos).performClick();
        assertTrue(home.isFinishing());
    }

    /** The drawer shows the synced name. */
    @Test
    public void drawerShowsMe() throws Exception {
        HomeActivity home = BackendRule.signIn();
        DrawerLayout drawer = (DrawerLayout) home.findViewById(R.id.drawer_layout);
        // The toolbar's left icon opens the drawer; settle is needed before isDrawerOpen turns
        // true, and again after Back before it turns false.
        home.getmToolBarHelper().getIvLeft().performClick();
        settle(home);
        assertTrue(drawer.isDrawerOpen(Gravity.LEFT));
        assertEquals("王芳", ((TextView) home.findViewById(R.id.tv_employee_name)).getText().toString());
        back(home);
        settle(home);
        assertFalse(drawer.isDrawerOpen(Gravity.LEFT));
        // With the drawer open, Back only closes it and does not reach the exit confirmation.
        assertFalse(home.isFinishing());
    }

    /** 个人信息 shows the account; the picked picture shows as the avatar there and in the drawer (pictures decoded for real). */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void myInfoShowsThePickedAvatar() throws Exception {
        // Native graphics mode makes the image loader decode a real JPEG, so the ImageView ends up
        // holding a BitmapDrawable.
        HomeActivity home = BackendRule.signIn();
        tap(home.findViewById(R.id.ll_person));
        MyInforActivity info = open(home, MyInforActivity.class);
        assertEquals("星河美容旗舰店", ((TextView) info.findViewById(R.id.tv_shopcode_name)).getText().toString());
        assertEquals("S00000000001", ((TextView) info.findViewById(R.id.tv_shopcode_num)).getText().toString());
        assertEquals("13800000001", ((TextView) info.findViewById(R.id.tv_phone)).getText().toString());
        tap(info.findViewById(R.id.tv_edit));
        Intent pick = shadowOf(info).getNextStartedActivity();
        assertEquals(ImgSelActivity.class.getName(), pick.getComponent().getClassName());
        // A 40×40 black JPEG written under the public DCIM folder stands as the picture the user
        // chose.
        File me = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "me.jpg");
        me.getParentFile().mkdirs();
        ImageIO.write(new BufferedImage(40, 40, BufferedImage.TYPE_INT_RGB), "jpg", me);
        // The picker's reply is faked: a "result" string-array extra with the one path, delivered
        // with RESULT_OK against the intent that started the picker.
        Intent result = new Intent().putStringArrayListExtra("result", new ArrayList<>(Arrays.asList(me.getPath())));
        shadowOf(info).receiveResult(pick, Activity.RESULT_OK, result);
        // The chosen path is stored as the head image before any loading completes, and the
        // profile avatar then loads from it asynchronously.
        assertEquals(me.getPath(), Constants.getHeadImage(info));
        ImageView photo = (ImageView) info.findViewById(R.id.imagev_photo);
        BackendRule.waitUntil(() -> photo.getDrawable() instanceof BitmapDrawable);

        // Pausing and resuming Home is what makes the drawer re-read the stored head image and
        // load it into its own avatar.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(home);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(home);
        ImageView head = (ImageView) home.findViewById(R.id.iv_head);
        BackendRule.waitUntil(() -> head.getDrawable() instanceof BitmapDrawable);
    }

    /** About shows the version and opens the legal page; five quick taps on the logo open Set IP. */
    @Test
    public void aboutOpensLegalTextAndFiveTapsOpenSetIp() throws Exception {
        HomeActivity home = BackendRule.signIn();
        tap(home.findViewById(R.id.drawerv_view_about));
        AboutSoftwareActivity about = open(home, AboutSoftwareActivity.class);
        assertEquals("当前版本 1.0 版", ((TextView) about.findViewById(R.id.tv_soft_version)).getText().toString());
        tap(about.findViewById(R.id.tv_xieyi));
        LawContentWebActivity law = open(about, LawContentWebActivity.class);
        assertEquals("http://ms.company.example/Interface/lawcontent.html",
                shadowOf((WebView) law.findViewById(R.id.web_view)).getLastLoadedUrl());

        // Idling ten seconds first lets any earlier tap timing on the logo lapse, so the count
        // below starts at zero.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        View logo = about.findViewById(R.id.rl_logo);
        // Four taps 200 ms apart still count as quick, yet start nothing; the fifth is the one
        // that opens Set IP.
        for (int i = 0; i < 4; i++) {
            logo.performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }
        assertNull(shadowOf(about).getNextStartedActivity());
        logo.performClick();
        assertEquals(SetIpActivity.class.getName(), shadowOf(about).getNextStartedActivity().getComponent().getClassName());
    }

    /** The shop's promotions are listed; a row, the centre image and a banner open their link. */
    @Test
    public void promotionsOpenTheirPages() throws Exception {
        HomeActivity home = BackendRule.signIn();
        View tab = page(home, EmployeeFragment.class).getView();
        ListView list = (ListView) tab.findViewById(R.id.listv_preferential_activitis);
        // The list fills asynchronously; the wait ends once the adapter holds both promotions.
        BackendRule.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        // Row 1 is built straight from the adapter, and the same row and position are passed to
        // performItemClick so the listener sees the second promotion.
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("会员日", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("每月8日会员专享礼", ((TextView) row.findViewById(R.id.tv_info)).getText().toString());
        list.performItemClick(row, 1, 1);
        LunboLinkUrlWeb web = open(home, LunboLinkUrlWeb.class);
        assertEquals("http://employee.company.example/pages/advert2.html",
                shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());

        // The centre image and the banner do not open a screen that is built here; only the
        // linkUrl extra of the started intent is checked.
        tab.findViewById(R.id.imagev_big_picture).performClick();
        assertEquals("http://employee.company.example/pages/advert1.html",
                shadowOf(home).getNextStartedActivity().getStringExtra("linkUrl"));
        ((ViewGroup) tab.findViewById(R.id.vp_banner)).getChildAt(0).performClick();
        // Only the common prefix is checked, since which banner page sits at child 0 depends on
        // how far the pager has scrolled.
        assertTrue(shadowOf(home).getNextStartedActivity().getStringExtra("linkUrl").startsWith("http://employee.company.example/pages/advert"));
    }

    /** After the banner has turned, a longer list (the server's after the cached one) gets a point each, the first lit. */
    @Test
    public void aLongerBannerListAfterTheBannerTurned() throws Exception {
        HomeActivity home = BackendRule.signIn();
        View tab = page(home, EmployeeFragment.class).getView();
        ViewGroup points = (ViewGroup) tab.findViewById(R.id.ll_points);
        // The two points show the first banner list has been bound.
        BackendRule.waitUntil(() -> points.getChildCount() == 2);
        // Idling just over four seconds lets the banner's automatic scroll turn at least once
        // before the new list arrives.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4100));
        List<AdvertInfoListAPIEntity.ContentBean.BannerListBean> banners = new ArrayList<>();
        for (int i = 1; i <= 4; i++) {
            AdvertInfoListAPIEntity.ContentBean.BannerListBean banner = new AdvertInfoListAPIEntity.ContentBean.BannerListBean();
            banner.setBannerName("http://employee.company.example/images/banner" + i + ".png");
            banners.add(banner);
        }
        ((AutoScrollBannerViewPager) tab.findViewById(R.id.viewpager_vp)).setAdapter(banners);
        assertEquals(4, points.getChildCount());
        for (int i = 0; i < 4; i++) {
            // Each banner gets a point, and only the first is enabled, whatever page the pager had
            // turned to.
            assertEquals(i == 0, points.getChildAt(i).isEnabled());
        }
    }

    /** Adverts answered after Home has closed close nothing and are still kept for the next start. */
    @Test
    public void advertsAnsweredAfterHomeClosedAreStillKept() throws Exception {
        // Home's first advert reply is saved to the cache, cleared, then replayed later so the
        // check can only pass through a save made after the second Home is gone.
        HomeActivity home = BackendRule.signIn();
        // the first Home's own adverts are kept first
        BackendRule.waitUntil(() -> !Constants.getAdvertInfoListInfo(home).isEmpty());
        String adverts = Constants.getAdvertInfoListInfo(home);
        Constants.saveAdvertInfoListInfo(home, "");
        // the adverts answer only once that Home has closed
        CountDownLatch closed = new CountDownLatch(1);
        // The backend thread blocks on the latch, so the second Home's advert request stays
        // unanswered until countDown.
        server.backend.route("/interface/GetAdvertInfoList.aspx", null, req -> {
            closed.await();
            return adverts;
        });
        // A second Home is created and taken all the way through destroy while its request is
        // still pending.
        Robolectric.buildActivity(HomeActivity.class, home.getIntent()).setup().pause().stop().destroy();
        closed.countDown();
        // The late reply must still rewrite the cache with the same adverts, and must not crash on
        // the closed screen.
        BackendRule.waitUntil(() -> adverts.equals(Constants.getAdvertInfoListInfo(home)));
    }

    /** A shortcut without the permission shows the refusal and opens nothing; a permitted one opens. */
    @Test
    public void shortcutsFollowThePermissions() throws Exception {
        // The second account holds the customer permission but not the job-allocation one.
        HomeActivity home = BackendRule.signIn("13800000002", "123456");
        View tab = page(home, EmployeeFragment.class).getView();
        tab.findViewById(R.id.layout_job_allocation).performClick();
        assertEquals("您没有此权限", ShadowToast.getTextOfLatestToast());
        // A refused shortcut shows the toast and starts nothing.
        assertNull(shadowOf(home).getNextStartedActivity());
        tab.findViewById(R.id.layout_emp_customer).performClick();
        assertEquals(MyCustomerActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    /** A newer version is offered with its description; 确定 downloads the package, which is not installed unless signed as this app. */
    @Test
    public void newerVersionIsOfferedAndDownloaded() throws Exception {
        // Raising the backend's latest versionCode to 2 before sign-in makes the app find a newer
        // version than its own on startup.
        server.backend.store().settings().getJSONObject("latestVersion").put("versionCode", 2);
        HomeActivity home = BackendRule.signIn();
        BackendRule.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("修复已知问题", shadowOf(offer).getMessage().toString());
        // The cancel button is shown, so the offer can be declined.
        assertTrue(offer.getButton(DialogInterface.BUTTON_NEGATIVE).isShown());
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        File apk = new File(Environment.getExternalStorageDirectory(), "apks/employee.apk");
        // The download runs in the background; the wait ends once the file exists, then its bytes
        // must match the backend's served package exactly.
        BackendRule.waitUntil(apk::isFile);
        assertArrayEquals(Files.readAllBytes(new File("stubs/backend/pages/employee.apk").toPath()), Files.readAllBytes(apk.toPath()));
        shadowOf(Looper.getMainLooper()).idle();
        // After the main looper drains, no installer is started, since the downloaded stub is not
        // signed as this app.
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    /** The poll finds both servers reachable, and neither once the backend is gone. */
    @Test
    public void networkPollFollowsTheServers() throws Exception {
        HomeActivity home = BackendRule.signIn();
        // Home starts several services, so the started intents are taken in order until the
        // network-check one is found.
        Intent started = shadowOf(home).getNextStartedService();
        while (!CheckNetWorkService.class.getName().equals(started.getComponent().getClassName())) {
            started = shadowOf(home).getNextStartedService();
        }
        // Robolectric does not run started services by itself; the service is built from the
        // captured intent and created by hand.
        ServiceController<CheckNetWorkService> poll = Robolectric.buildService(CheckNetWorkService.class, started).create();
        // Both static flags, one per server, must become true while the backend answers.
        BackendRule.waitUntil(() -> CheckNetWorkService.NETWORK_INNER_STATE && CheckNetWorkService.NETWORK_OUTTER_STATE);
        // Stopping the backend must turn both flags false on a later poll; destroying the service
        // afterwards ends the polling.
        server.backend.stop();
        BackendRule.waitUntil(() -> !CheckNetWorkService.NETWORK_INNER_STATE && !CheckNetWorkService.NETWORK_OUTTER_STATE);
        poll.destroy();
    }

    /** A web-form screen, opened as a host would, shows its page; the page's 返回 calls the app's goBack, which closes it. */
    @Test
    public void webFormPageClosesThroughGoBack() throws Exception {
        HomeActivity home = BackendRule.signIn();
        // The screen is built directly with a plain intent, the way a host would open it.
        AddCustomerArchiveActivity form = Robolectric.buildActivity(AddCustomerArchiveActivity.class,
                new Intent(home, AddCustomerArchiveActivity.class)).setup().get();
        WebView web = (WebView) form.findViewById(R.id.web_view);
        // The page is fetched from the URL the WebView was asked to load, since Robolectric's
        // WebView renders nothing.
        String page = WorksTest.get(shadowOf(web).getLastLoadedUrl());
        assertTrue(page.contains("<h3>添加客户资料</h3>\n<p>星河美容旗舰店 王芳</p>\n<button onclick=\"android.INTERFACE_goBack()\">返回</button>"));
        // What the button's script does: call the interface registered as "android".
        Object android = shadowOf(web).getJavascriptInterface("android");
        // The bridge method is found by reflection on the registered object, as the page's script
        // would call it by name.
        android.getClass().getMethod("INTERFACE_goBack").invoke(android);
        // The close is posted to the main looper, so it must be idled before isFinishing turns
        // true.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(form.isFinishing());
    }
}
