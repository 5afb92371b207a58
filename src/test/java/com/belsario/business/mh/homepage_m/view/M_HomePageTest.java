/*
 * Exercises M_HomePageAty against the local portal: news tabs in a view pager, paged news lists
 * that end in a loading row, the app centre grid, the shortcuts, and reloading when connectivity
 * returns. Because Robolectric draws no frames, the helpers move scrolling, pull-to-refresh and
 * tab changes along by advancing the main looper's clock. PortalTestBase resets base_url before
 * each test. The one test that changes subscriptions restores the defaults in a finally block.
 */
package com.belsario.business.mh.homepage_m.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.belsario.PortalTestBase;
import com.belsario.R;
import com.belsario.business.mh.appcenter.data.AppItem;
import com.belsario.core.view.ConfirmDialog;
import com.belsario.webmodule.view.WebModuleOaActivity;

import java.time.Duration;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class M_HomePageTest extends PortalTestBase {

    /** The home page once its tabs, the first page of the first tab and the app centre are in. */
    private static M_HomePageAty open() {
        // Tabs, the first list and the grid each come from separate requests answered on
        // background threads. Waiting for all three keeps later assertions from reading
        // half-loaded views.
        M_HomePageAty home = Robolectric.buildActivity(M_HomePageAty.class).setup().get();
        waitFor(() -> home.tabContainer.getChildCount() == 4 && list(home, 0).getAdapter().getItemCount() > 0
                && grid(home).getCount() > 0);
        return home;
    }

    private static RecyclerView list(M_HomePageAty home, int page) {
        // The list is read from the fragment that the pager adapter currently returns for that
        // page, so after the page is rebuilt this gives a new RecyclerView.
        return (RecyclerView) home.pagerAdapter.getItem(page).getView().findViewById(R.id.mhp_news_recycler);
    }

    private static GridView grid(M_HomePageAty home) {
        return (GridView) home.findViewById(R.id.fmgm_cs_nsgv);
    }

    /** The row at that position, scrolled to the top. */
    private static View row(RecyclerView list, int position) {
        // Scrolling first gets the row laid out, because findViewHolderForAdapterPosition returns
        // null for positions that are off screen.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(RecyclerView list, int position, int id) {
        return ((TextView) row(list, position).findViewById(id)).getText().toString();
    }

    private static void scrollToEnd(RecyclerView list) {
        // Scrolls to the last position, which is the loading row. Two seconds of looper time let
        // the smooth scroll finish, so the list's end-of-list handling runs.
        list.smoothScrollToPosition(list.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /** Pulls the list down, as a finger would, and lets the reload start. */
    private static SwipeRefreshLayout pullToRefresh(RecyclerView list) throws Exception {
        SwipeRefreshLayout pull = pull(list);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        return pull;
    }

    /** Taps that tab, and lets the pager's scroll end as the frames drawn meanwhile would. */
    private static void turnTo(M_HomePageAty home, int tab) {
        home.tabContainer.getChildAt(tab).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        home.tabPager.computeScroll();
        home.tabPager.computeScroll();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private void connectivityChanged() {
        context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /** Lets requests that may still go out answer, and their replies land. */
    private static void settle() throws InterruptedException {
        // The sleep lets requests on background threads return, and idle then runs the results
        // they posted. Tests that expect nothing new use this before comparing.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void tabsAndTheFirstPageOfTheFirstType() {
        M_HomePageAty home = open();
        assertEquals("校园要闻", ((TextView) home.tabContainer.getChildAt(0)).getText().toString());
        assertEquals("招生就业", ((TextView) home.tabContainer.getChildAt(3)).getText().toString());
        RecyclerView list = list(home, 0);
        // 8 items and the loading row: a second page follows
        assertEquals(9, list.getAdapter().getItemCount());
        assertEquals("新校区奠基仪式举行", text(list, 0, R.id.type01_title));
        assertEquals("校办", text(list, 0, R.id.type01_from));
        // two images hide the third slot, three show it
        assertEquals(View.GONE, row(list, 2).findViewById(R.id.type23_iv3).getVisibility());
        assertEquals("校园银杏大道迎来最美时节", text(list, 3, R.id.type23_title));
        assertEquals(View.VISIBLE, row(list, 3).findViewById(R.id.type23_iv3).getVisibility());
    }

    @Test
    public void scrollingDownLoadsTheNextPageAndNothingPastTheLast() throws Exception {
        RecyclerView list = list(open(), 0);
        scrollToEnd(list);
        // Reaching the end requests page 2, and the count grows from 9 to 11.
        waitFor(() -> list.getAdapter().getItemCount() == 11);
        assertEquals("2", portal.lastRequest().get("page"));
        Map last = portal.lastRequest();
        // A second scroll to the end must send nothing. assertSame compares the request map by
        // identity, so even a repeated identical request would fail, which marks page 2 as the
        // last.
        scrollToEnd(list);
        settle();
        assertSame(last, portal.lastRequest());
        assertEquals(11, list.getAdapter().getItemCount());
    }

    @Test
    public void pullToRefreshGoesBackToPageOne() throws Exception {
        RecyclerView list = list(open(), 0);
        scrollToEnd(list);
        waitFor(() -> list.getAdapter().getItemCount() == 11);
        // The refresh drops the second page: the request asks for page 1, and the count falls back
        // to the first page's 9.
        SwipeRefreshLayout pull = pullToRefresh(list);
        waitFor(() -> !pull.isRefreshing());
        assertEquals("1", portal.lastRequest().get("page"));
        assertEquals(9, list.getAdapter().getItemCount());
    }

    @Test
    public void tappingANewsRowOpensItsPage() {
        M_HomePageAty home = open();
        // Row 1 is the second news item. Tapping it starts WebModuleOaActivity, with the item's
        // page address on the portal under "url".
        row(list(home, 0), 1).performClick();
        Intent page = shadowOf(home).getNextStartedActivity();
        assertEquals(WebModuleOaActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(portal.url() + "/page/m2", page.getStringExtra("url"));
    }

    @Test
    public void anEmptyFirstPageSaysSoAndItsTabIsSelected() {
        M_HomePageAty home = open();
        // The tab is clicked without turnTo, so the toast comes from the fourth tab's empty first
        // page, and that tab must still be coloured as selected.
        home.tabContainer.getChildAt(3).performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("暂无资讯", ShadowToast.getTextOfLatestToast());
        assertEquals(0, list(home, 3).getAdapter().getItemCount());
        assertEquals(home.selectedColor, ((TextView) home.tabContainer.getChildAt(3)).getCurrentTextColor());
    }

    @Test
    public void appCenterShowsCommonServicesOrTheSubscribedOnesWithTheSubscribeEntry() {
        M_HomePageAty home = open();
        // 7 of the 11 common services, in two rows
        assertEquals(7, grid(home).getCount());
        assertEquals("图书馆", ((AppItem) grid(home).getItemAtPosition(0)).getName());
        // Height of the app centre with seven services in two rows, kept to compare with the
        // signed-in grid below.
        int twoRows = home.findViewById(R.id.mhp_app_center).getLayoutParams().height;

        // Signed in as the second user with only 103 and 105 subscribed, a newly opened home page
        // shows those services. The finally block restores the default set for other tests.
        signIn("s2021002", "pass456");
        saveSubscriptions("103,105");
        try {
            M_HomePageAty signedIn = open();
            // Two subscribed services plus a last item without a name (the subscribe entry) make
            // three items in one row, so the height is half of twoRows.
            assertEquals(3, grid(signedIn).getCount());
            assertEquals("空闲教室", ((AppItem) grid(signedIn).getItemAtPosition(0)).getName());
            assertNull(((AppItem) grid(signedIn).getItemAtPosition(2)).getName());
            assertEquals(twoRows / 2, signedIn.findViewById(R.id.mhp_app_center).getLayoutParams().height);
        } finally {
            saveSubscriptions(DEFAULT_SUBSCRIPTIONS);
        }
    }

    @Test
    public void eachUninstalledAppIsOfferedForDownloadAndTheUsageReportShowsNoDialog() throws Exception {
        // logged out: the usage reports carry no valid token
        GridView grid = grid(open());
        // The wait sees this item's usage report reach the portal, and settle lets its reply land.
        // After that, the only dialog showing must be the download confirmation.
        grid.performItemClick(null, 5, grid.getItemIdAtPosition(5));
        waitFor(() -> "401".equals(portal.lastRequest().get("id")));
        settle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ConfirmDialog);
        assertTrue(dialog.isShowing());
        assertEquals("是否下载 移动办公 ?",
                ((TextView) dialog.findViewById(R.id.confirm_message)).getText().toString());
        // After the right button is pressed, tapping the seventh item shows the same dialog object
        // again, now naming that app.
        dialog.findViewById(R.id.confirm_right).performClick();
        grid.performItemClick(null, 6, grid.getItemIdAtPosition(6));
        assertTrue(dialog.isShowing());
        assertEquals("是否下载 校园导航 ?",
                ((TextView) dialog.findViewById(R.id.confirm_message)).getText().toString());
    }

    @Test
    public void aShortcutOpensItsPage() {
        M_HomePageAty home = open();
        ViewGroup shortcuts = (ViewGroup) home.findViewById(R.id.mhp_shortcuts);
        // Shortcuts arrive separately from what open() waits for, so this waits until all three
        // are in.
        waitFor(() -> shortcuts.getChildCount() == 3);
        shortcuts.getChildAt(0).performClick();
        Intent page = shadowOf(home).getNextStartedActivity();
        assertEquals(WebModuleOaActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(portal.url() + "/page/calendar", page.getStringExtra("url"));
        // 校园地图 has no URL: nothing opens
        shortcuts.getChildAt(2).performClick();
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void tabsMissedAtStartLoadWhenTheNetworkComesBack() throws Exception {
        // With base_url pointing at a closed port, the tab request fails, leaving the header
        // disabled and hidden and the pager disabled.
        setBaseUrl(deadUrl());
        M_HomePageAty home = Robolectric.buildActivity(M_HomePageAty.class).setup().get();
        View header = home.findViewById(R.id.m_header);
        waitFor(() -> !header.isEnabled());
        assertEquals(View.GONE, header.getVisibility());
        assertFalse(home.pagerEnabled);

        setBaseUrl(portal.url());
        // With the URL valid again, the connectivity broadcast makes the page retry the tabs it
        // missed.
        connectivityChanged();
        waitFor(() -> home.pagerEnabled);
        assertEquals(View.VISIBLE, header.getVisibility());
        assertEquals(4, home.tabContainer.getChildCount());
        // the current page's tab is marked as soon as the tabs show
        assertSame(home.tabContainer.getChildAt(0), home.selectedTab);
        assertEquals(home.selectedColor, home.selectedTab.getCurrentTextColor());
        // with the tabs in, a connectivity change loads nothing again
        HomePagerAdapter pages = home.pagerAdapter;
        connectivityChanged();
        settle();
        assertSame(pages, home.pagerAdapter);
    }

    @Test
    public void tabsHiddenAfterASwipeLeaveOnlyTheFirstMarked() throws Exception {
        M_HomePageAty home = open();
        // After the pager has moved to tab 2, a refresh that fails hides the tabs. The selection
        // goes back to the first tab, and tab 2 returns to the unselected colour.
        turnTo(home, 2);
        setBaseUrl(deadUrl());
        home.refresh();
        waitFor(() -> !home.pagerEnabled);
        assertSame(home.tabContainer.getChildAt(0), home.selectedTab);
        assertEquals(home.unselectedColor, ((TextView) home.tabContainer.getChildAt(2)).getCurrentTextColor());
    }

    @Test
    public void theConnectivityStateAtRegistrationLoadsNothingTwice() throws Exception {
        // A sticky broadcast reaches a receiver as soon as it registers, so the home page sees a
        // connectivity change while starting up. Because the adapter is still the same object,
        // that change did not load the tabs a second time.
        context.sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        M_HomePageAty home = open();
        HomePagerAdapter pages = home.pagerAdapter;
        settle();
        assertSame(pages, home.pagerAdapter);
    }

    @Test
    public void aRebuiltPageStartsAgainAtPageOne() {
        M_HomePageAty home = open();
        RecyclerView first = list(home, 0);
        // Loading page 2 into the first list and then turning to tab 3 and back makes the pager
        // rebuild page 0. The new list must start again from page 1 with 9 rows, not keep the 11.
        scrollToEnd(first);
        waitFor(() -> first.getAdapter().getItemCount() == 11);
        turnTo(home, 3);
        turnTo(home, 0);
        waitFor(() -> list(home, 0) != first && list(home, 0).getAdapter().getItemCount() > 0);
        assertEquals("新校区奠基仪式举行", text(list(home, 0), 0, R.id.type01_title));
        assertEquals(9, list(home, 0).getAdapter().getItemCount());
    }

    @Test
    public void tappingTheTrailingRowOpensNothing() {
        M_HomePageAty home = open();
        RecyclerView list = list(home, 0);
        // Row 8 is the trailing loading row after the first page's eight items, so tapping it has
        // no page to open.
        row(list, 8).performClick();
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void aFailedRefreshLeavesNoStaleRows() throws Exception {
        RecyclerView list = list(open(), 0);
        setBaseUrl(deadUrl());
        // A refresh against a dead URL ends in an error toast. The list must then hold no child
        // views left from the earlier rows.
        pullToRefresh(list);
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals(0, list.getChildCount());
    }
}
