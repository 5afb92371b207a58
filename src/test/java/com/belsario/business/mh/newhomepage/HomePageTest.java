/*
 * Robolectric tests for the home page N_HomePage: the login hand-off, banners, news, the service
 * grid and what each cell starts, download prompts for apps not installed, subscriptions,
 * rotation, recreation and the back key. The helpers chain together: home signs in and builds the
 * activity through a controller kept in a field so tests can drive its lifecycle later, then hands
 * it to loaded, which waits until the grid has more than three cells and position 2 is the
 * overview cell. open finds a cell by name, or the last cell when given null, clicks it and
 * returns the intent the activity started. names joins every cell's name with a trailing comma, so
 * a cell with no name shows as "null,".
 */
package com.belsario.business.mh.newhomepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.belsario.PortalTestBase;
import com.belsario.R;
import com.belsario.archives.business.archives.view.PersonnelListPage;
import com.belsario.book.view.LibraryActivity;
import com.belsario.business.mh.appcenter.data.AppClasses;
import com.belsario.business.mh.appcenter.data.AppItem;
import com.belsario.business.mh.appcenter.view.APKDownloadService;
import com.belsario.business.mh.homepage.view.SubFrameWork.NewSubscribePage;
import com.belsario.business.mh.login.view.N_MHLoginAty;
import com.belsario.business.mh.microblog.view.BolgListActivity;
import com.belsario.business.mh.newhomepage.view.N_HomePage;
import com.belsario.webmodule.view.OtherFlagActivity;
import com.belsario.webmodule.view.WebModuleOaActivity;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomePageTest extends PortalTestBase {

    /**
     * Set by home and by tests that build their own activity; configurationChange, pause, resume
     * and recreate act on it, so it must hold the controller of the activity under test.
     */
    private ActivityController<N_HomePage> controller;

    /** The home page of a user signed in beforehand, once its services have loaded. */
    private N_HomePage home(String user, String password) {
        signIn(user, password);
        controller = Robolectric.buildActivity(N_HomePage.class).setup();
        return loaded(controller.get());
    }

    /** Waits for the signed-in grid with the overview, which loads after banners and news. */
    private static N_HomePage loaded(N_HomePage home) {
        // The null check covers the time before the services view exists; requiring the overview
        // name at position 2, not only a count, means the cells have reached their final order.
        waitFor(() -> grid(home) != null && grid(home).getCount() > 3
                && "学校概况".equals(((AppItem) grid(home).getItemAtPosition(2)).getName()));
        return home;
    }

    private static GridView grid(N_HomePage home) {
        return (GridView) home.findViewById(R.id.n_fmg_cs_nsgv);
    }

    private static String names(GridView grid) {
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < grid.getCount(); i++) {
            // A null name is appended as the text "null", which is how the last cell appears in
            // the expected strings.
            names.append(((AppItem) grid.getItemAtPosition(i)).getName()).append(',');
        }
        return names.toString();
    }

    /** Taps the service of that name (null: the last cell, "更多") and gives what it started. */
    private static Intent open(N_HomePage home, String name) {
        GridView grid = grid(home);
        for (int i = 0; i < grid.getCount(); i++) {
            AppItem item = (AppItem) grid.getItemAtPosition(i);
            // With a null name the match is position count - 1; otherwise the first cell with an
            // equal name wins, so duplicates resolve to the earliest.
            if (name == null ? i == grid.getCount() - 1 : name.equals(item.getName())) {
                // Clicking through the GridView by position needs no laid-out child, so this works
                // before the grid has drawn.
                grid.performItemClick(null, i, grid.getItemIdAtPosition(i));
                // getNextStartedActivity also takes the intent off the shadow's queue, so each
                // call sees only what came after the previous one, or null if nothing started.
                return shadowOf(home).getNextStartedActivity();
            }
        }
        // Fails the test when no cell has that name.
        throw new AssertionError("no " + name);
    }

    @Test
    public void firstStartGoesToLoginAndBackThereClosesTheApp() {
        N_HomePage home = Robolectric.buildActivity(N_HomePage.class).setup().get();
        // Without a prior sign-in, setting up the home page starts the login screen.
        Intent loginIntent = shadowOf(home).getNextStartedActivity();
        assertEquals(N_MHLoginAty.class.getName(), loginIntent.getComponent().getClassName());
        N_MHLoginAty login = Robolectric.buildActivity(N_MHLoginAty.class, loginIntent).setup().get();
        login.onBackPressed();
        // Back on the login screen leaves whatever result code it sets, and delivering that result
        // must finish the home page.
        shadowOf(home).receiveResult(loginIntent, shadowOf(login).getResultCode(), null);
        assertTrue(home.isFinishing());
    }

    @Test
    public void afterLoginShowsSchoolBannersNewsAndServices() {
        controller = Robolectric.buildActivity(N_HomePage.class).setup();
        N_HomePage home = controller.get();
        Intent loginIntent = shadowOf(home).getNextStartedActivity();
        N_MHLoginAty login = Robolectric.buildActivity(N_MHLoginAty.class, loginIntent).setup().get();
        ((EditText) login.findViewById(R.id.login_user)).setText("s2021001");
        ((EditText) login.findViewById(R.id.login_password)).setText("pass123");
        login.findViewById(R.id.login_submit).performClick();
        // The submit click signs in asynchronously, so the test waits until the login screen
        // finishes before taking its result.
        waitFor(login::isFinishing);
        controller.pause().stop();
        // The home page is paused and stopped while login runs and gets the result before restart
        // and resume, the order in which Android returns to an activity.
        shadowOf(home).receiveResult(loginIntent, shadowOf(login).getResultCode(), null);
        controller.restart().resume();
        loaded(home);
        ListView news = (ListView) home.findViewById(R.id.nslv);
        // The banner pager is the first child of the cycleviewpage container.
        ViewPager banners = (ViewPager) ((ViewGroup) home.findViewById(R.id.cycleviewpage)).getChildAt(0);

        assertFalse(home.isFinishing());
        assertEquals("示范大学", ((TextView) home.findViewById(R.id.n_hopg_title)).getText().toString());
        assertEquals(2, banners.getAdapter().getCount());
        assertEquals(2, news.getCount());
        // Ten cells, ending with the unnamed cell that open(home, null) targets.
        assertEquals("学校资讯,学校风景,学校概况,图书馆,一卡通,数字档案,办事指南,教务系统,移动办公,null,",
                names(grid(home)));

        news.performItemClick(null, 0, 0);
        Intent page = shadowOf(home).getNextStartedActivity();
        assertEquals("图书馆延长开放时间", page.getStringExtra("title"));
        assertEquals(portal.url() + "/page/news2", page.getStringExtra("url"));
        home.findViewById(R.id.nhp_iv_cl).performClick();
        // The close button hides the whole news block.
        assertEquals(View.GONE, home.findViewById(R.id.nhp_news_block).getVisibility());
    }

    @Test
    public void eachKindOfServiceOpensItsScreen() {
        N_HomePage home = home("s2021001", "pass123");
        // Each kind of cell is routed differently: web cells start WebModuleOaActivity with title
        // and url extras, another kind OtherFlagActivity with a procode, the last cell opens
        // NewSubscribePage, and the library and news cells open their own activities.
        Intent web = open(home, "办事指南");
        assertEquals(WebModuleOaActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("办事指南", web.getStringExtra("title"));
        assertEquals(portal.url() + "/page/guide", web.getStringExtra("url"));
        Intent other = open(home, "教务系统");
        assertEquals(OtherFlagActivity.class.getName(), other.getComponent().getClassName());
        assertEquals("JW01", other.getStringExtra("procode"));
        assertEquals(portal.url() + "/page/overview", open(home, "学校概况").getStringExtra("url"));
        assertEquals(NewSubscribePage.class.getName(), open(home, null).getComponent().getClassName());
        Intent library = open(home, "图书馆");
        assertEquals(LibraryActivity.class.getName(), library.getComponent().getClassName());
        assertEquals("图书馆", library.getStringExtra("title"));
        assertEquals(BolgListActivity.class.getName(), open(home, "学校资讯").getComponent().getClassName());

        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage("com.example.office");
        ResolveInfo office = new ResolveInfo();
        office.activityInfo = new ActivityInfo();
        office.activityInfo.packageName = "com.example.office";
        office.activityInfo.name = "com.example.office.Main";
        // Registering a launcher activity for that package lets the PackageManager resolve it, so
        // the mobile office cell launches it directly; without it the next test gets the download
        // prompt instead.
        shadowOf(context.getPackageManager()).addResolveInfoForIntent(main, office);
        assertEquals("com.example.office.Main", open(home, "移动办公").getComponent().getClassName());
    }

    @Test
    public void uninstalledAppIsOfferedForDownloadAndInstalled() throws Exception {
        N_HomePage home = home("s2021001", "pass123");
        open(home, "移动办公");
        // The test waits until the portal has been asked about item 401 before reading the dialog.
        waitFor(() -> "401".equals(portal.lastRequest().get("id")));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("是否下载 移动办公 ?",
                ((TextView) dialog.findViewById(R.id.confirm_message)).getText().toString());
        // confirm_left accepts: the dialog closes and a download service is started.
        dialog.findViewById(R.id.confirm_left).performClick();
        assertFalse(dialog.isShowing());

        // The service intent carries the package URL under the _uri extra.
        Intent download = shadowOf(home).getNextStartedService();
        assertEquals(portal.url() + "/apk/office.apk", download.getStringExtra("_uri"));
        // Robolectric does not run a started service on its own, so the test builds one from the
        // captured intent and delivers the start command.
        APKDownloadService service = Robolectric.buildService(APKDownloadService.class, download)
                .create().startCommand(0, 1).get();
        // peek leaves the intent queued for the get on the next line.
        waitFor(() -> shadowOf(service).peekNextStartedActivity() != null);
        Intent installer = shadowOf(service).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, installer.getAction());
        assertEquals("application/vnd.android.package-archive", installer.getType());
        // The package is saved under the app's external Downloads directory, named after the app's
        // display name plus .apk.
        File apk = new File(service.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "移动办公.apk");
        assertEquals("stand-in package /apk/office.apk", new String(Files.readAllBytes(apk.toPath()), "UTF-8"));
    }

    @Test
    public void eachDownloadPromptNamesTheAppTapped() {
        signIn("s2021002", "pass456");
        // Both ids become this user's subscriptions and both lead to download prompts; the finally
        // block restores DEFAULT_SUBSCRIPTIONS even when an assertion fails, so later tests see
        // the usual grid.
        saveSubscriptions("401,402");
        try {
            N_HomePage home = loaded(Robolectric.buildActivity(N_HomePage.class).setup().get());
            open(home, "移动办公");
            Dialog dialog = ShadowDialog.getLatestDialog();
            // The first prompt is answered with confirm_right; the second tap must then show the
            // same Dialog object with the new app's name, so a reused dialog cannot keep the first
            // message.
            dialog.findViewById(R.id.confirm_right).performClick();
            open(home, "校园导航");
            assertTrue(dialog.isShowing());
            assertEquals("是否下载 校园导航 ?",
                    ((TextView) dialog.findViewById(R.id.confirm_message)).getText().toString());
        } finally {
            saveSubscriptions(DEFAULT_SUBSCRIPTIONS);
        }
    }

    @Test
    public void theMoreCellKeepsItsIconOnceTheGridIsLaidOut() throws Exception {
        GridView grid = grid(home("s2021001", "pass123"));
        // Equal child and item counts mean every cell, the last one included, has been laid out.
        waitFor(() -> grid.getChildCount() == grid.getCount());
        // The real sleep lets background image work post its results and the one-second idle
        // applies them; only then is the last cell's icon checked to still be the local hp_more
        // resource.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        NetworkImageView more = (NetworkImageView) grid.getChildAt(grid.getCount() - 1).findViewById(R.id.net_iv);
        assertEquals(R.drawable.hp_more, shadowOf(more.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void turningThePhoneKeepsTheHomePage() {
        N_HomePage home = home("s2021001", "pass123");
        // A copy of the current configuration with only the orientation changed.
        Configuration turned = new Configuration(home.getResources().getConfiguration());
        turned.orientation = Configuration.ORIENTATION_LANDSCAPE;
        controller.configurationChange(turned);
        // assertSame shows the controller kept the same instance, meaning the activity handled the
        // change itself rather than being recreated.
        assertSame(home, controller.get());
        assertEquals(names(grid(home)), names(grid(controller.get())));
    }

    @Test
    public void archivesOpenThePersonnelListOnlyWithPermission() {
        N_HomePage home = home("s2021002", "pass456");
        open(home, "数字档案");
        waitFor(() -> ShadowToast.getLatestToast() != null
                && "暂无权限".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(null, shadowOf(home).getNextStartedActivity());

        home = home("s2021001", "pass123");
        open(home, "数字档案");
        // home is reassigned above, so it is copied into an effectively final local for the
        // lambda.
        N_HomePage permitted = home;
        waitFor(() -> shadowOf(permitted).peekNextStartedActivity() != null);
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(PersonnelListPage.class.getName(), intent.getComponent().getClassName());
        PersonnelListPage page = Robolectric.buildActivity(PersonnelListPage.class, intent).setup().get();
        ListView list = (ListView) page.findViewById(R.id.personnel_lv);
        // Two personnel rows, each a Map read by its name key.
        waitFor(() -> list.getCount() == 2);
        assertEquals("王建国", ((java.util.Map) list.getItemAtPosition(0)).get("name"));
    }

    @Test
    public void withThePortalDownTheBannersHideAndTheNewsTellWhy() throws Exception {
        signIn("s2021001", "pass123");
        setBaseUrl(deadUrl());
        N_HomePage home = Robolectric.buildActivity(N_HomePage.class).setup().get();
        // With the portal unreachable the news shows the network error toast and the banner
        // container ends up GONE.
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("网络连接失败，请稍后重试", ShadowToast.getTextOfLatestToast());
        waitFor(() -> home.findViewById(R.id.cycleviewpage).getVisibility() == View.GONE);
    }

    @Test
    public void backTwiceExitsOnceDoesNot() {
        N_HomePage home = home("s2021001", "pass123");
        // The first back press only shows the exit hint; a second press with no time advanced in
        // between finishes the activity.
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(home.isFinishing());
        assertEquals("再按一次退出移动校园", ShadowToast.getTextOfLatestToast());
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(home.isFinishing());
        // other keys keep their usual handling
        assertFalse(home.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP,
                new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
    }

    @Test
    public void eachCellShowsOnceWithACachedOverviewAndWhenTheGridIsBuiltAgain() throws Exception {
        // The overview URL is stored under UrlConn in preference_store before the page starts,
        // setting up the cached case this test covers; the checks then require every cell exactly
        // once.
        context.getSharedPreferences("preference_store", 0).edit()
                .putString("UrlConn", portal.url() + "/page/overview").commit();
        N_HomePage home = home("s2021001", "pass123");
        String cells = "学校资讯,学校风景,学校概况,图书馆,一卡通,数字档案,办事指南,教务系统,移动办公,null,";
        settle();
        assertEquals(cells, names(grid(home)));

        android.app.Fragment services = home.getFragmentManager().findFragmentById(R.id.frame_service);
        home.getFragmentManager().beginTransaction().detach(services).commitNow();
        // Detaching and reattaching the services fragment builds its grid again; commitNow runs
        // each step at once, and the second settle lets the follow-up request answer before the
        // names are compared.
        home.getFragmentManager().beginTransaction().attach(services).commitNow();
        settle();
        assertEquals(cells, names(grid(home)));
    }

    /** Lets the school info request, which follows the services, answer. */
    private static void settle() throws InterruptedException {
        // The real sleep gives the network thread time to answer, and idle then runs what it
        // posted to the main looper.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aRestoredPageShowsItsServices() {
        home("s2021001", "pass123");
        // recreate goes through saved state into a new activity instance, which must load its grid
        // the same way.
        loaded(controller.recreate().get());
    }

    @Test
    public void aNewsImageAtASecureAddressLoadsAsGiven() {
        com.belsario.business.mh.homepage.view.adapter.NewsAdapter adapter =
                new com.belsario.business.mh.homepage.view.adapter.NewsAdapter(context);
        adapter.addItem("新闻", "2021-10-01", "校办", "https://127.0.0.1/img/n1.png");
        // The adapter is used on its own, outside any page, so only its handling of the address is
        // tested.
        View row = adapter.getView(0, null, new android.widget.FrameLayout(context));
        assertEquals("https://127.0.0.1/img/n1.png",
                ((NetworkImageView) row.findViewById(R.id.iv_newsImage)).getImageURL());
    }

    @Test
    public void subscriptionsChangeWithinTheLimitAndShowOnReturn() {
        N_HomePage home = home("s2021002", "pass456");
        // The intent from tapping the last cell builds the subscription page.
        NewSubscribePage page = Robolectric.buildActivity(NewSubscribePage.class, open(home, null))
                .setup().get();
        GridView subscribed = (GridView) page.findViewById(R.id.subscribe_grid);
        GridView others = (GridView) page.findViewById(R.id.subscribe_other_grid);
        waitFor(() -> subscribed.getCount() > 0);
        others.performItemClick(null, 0, 0);
        others.performItemClick(null, 0, 0);
        // Seven is the limit: a tap past it is refused with this toast, and the counts stand at 7
        // subscribed and 6 others.
        assertEquals("订阅最多7个", ShadowToast.getTextOfLatestToast());
        assertEquals(7, subscribed.getCount());
        assertEquals(6, others.getCount());

        page.findViewById(R.id.subscribe_edit).performClick();
        // In edit mode the delete button on subscribed cell 0 moves that app back to the others,
        // raising them to 7.
        subscribed.getAdapter().getView(0, null, subscribed).findViewById(R.id.item_delete).performClick();
        assertEquals(7, others.getCount());
        // A long press on position 5 starts a drag; the move over the first cell and the up then
        // drop it there.
        subscribed.getOnItemLongClickListener().onItemLongClick(subscribed, null, 5, 5);
        // Six children, one fewer after the delete.
        waitFor(() -> subscribed.getChildCount() == 6);
        View target = subscribed.getChildAt(0);
        subscribed.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE,
                target.getLeft() + 5, target.getTop() + 5, 0));
        subscribed.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        page.onBackPressed();
        // Back must finish the page, which saves the changes.
        waitFor(page::isFinishing);

        // Pausing and resuming the home page makes it show the saved subscriptions; the expected
        // names differ from the default only at position 3.
        controller.pause().resume();
        waitFor(() -> names(grid(home)).startsWith("学校资讯,学校风景,学校概况,借书证,"));
        assertEquals("学校资讯,学校风景,学校概况,借书证,一卡通,数字档案,办事指南,教务系统,移动办公,null,",
                names(grid(home)));
    }
}
