/*
 * Exercises the one-card screen against the test portal. The balance readout counts up to the
 * fetched value while the card id is saved to preferences, and the menu list either swaps
 * fragments into onecard_container or opens a web page. The bill and recharge lists page through
 * results, refresh and filter by date. Robolectric's main looper is moved on by hand in 16 ms
 * steps through idle, so animations and posted work advance only when a test asks. The helpers
 * select, texts, pull and pick wrap the taps, reads and drags that the tests repeat.
 */
package com.belsario.onecard.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.belsario.PortalTestBase;
import com.belsario.core.util.PrefUtil;
import com.belsario.onecard.R;
import com.belsario.webmodule.view.WebModuleOaActivity;

import java.lang.reflect.Method;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OneCardActivityTest extends PortalTestBase {

    /** Signs in and opens the screen, once the balance has answered. */
    private OneCardActivity open(String user, String password) {
        signIn(user, password);
        OneCardActivity activity = Robolectric.buildActivity(OneCardActivity.class).setup().get();
        TextView balance = (TextView) activity.findViewById(R.id.n_ocb_tv2);
        // Either outcome ends the wait: a saved card id for an account that has a card, or the
        // no-data text in the balance view for one that has none (s2021002).
        waitFor(() -> !ocid().isEmpty() || "暂无数据".equals(balance.getText().toString()));
        return activity;
    }

    private String ocid() {
        return PrefUtil.getString(context, "onecard", "ocid");
    }

    /** Moves the clock on frame by frame. */
    private static void idle(long ms) {
        // Each step is one 16 ms frame, and a time that is not a multiple of 16 rounds up. For
        // example, idle(10) runs a single 16 ms step, while idle(1000) runs 63 steps, or 1008 ms.
        for (long t = 0; t < ms; t += 16) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
    }

    private static Fragment select(OneCardActivity activity, int pos) {
        // Menu positions: 0 opens a web page, 1 bills, 2 recharge records and 3 the missing-card
        // screen; after one frame the fragment now in the container is returned.
        shadowOf((ListView) activity.findViewById(R.id.n_ocb_listview)).performItemClick(pos);
        idle(10);
        return activity.getSupportFragmentManager().findFragmentById(R.id.onecard_container);
    }

    /** Every shown text under view, one per line. */
    private static String texts(View view) {
        // A TextView ends the recursion with its own text, which also covers its subclasses such
        // as EditText and Button.
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "\n";
        }
        StringBuilder all = new StringBuilder();
        // The instanceof check in the loop condition means that a plain View, which is neither
        // text nor a group, adds nothing.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            all.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return all.toString();
    }

    @Test
    public void balanceCountsUpAndCardIdIsSaved() {
        signIn("s2021001", "pass123");
        // frames (and the layout passes that hold other messages back) come only as the clock
        // moves on
        ShadowChoreographer.setPaused(true);
        OneCardActivity activity = Robolectric.buildActivity(OneCardActivity.class).setup().get();
        TextView balance = (TextView) activity.findViewById(R.id.n_ocb_tv2);
        // While the Choreographer is paused, the reply is handled only as frames pass, so each
        // poll moves the clock on by one frame before checking the saved id.
        waitFor(() -> {
            idle(16);
            return "OC2021001".equals(ocid());
        });
        // After 1008 ms the count-up is partway, strictly between 0 and 128.5. After about 1.5 s
        // more it must rest on the final value, shown with two decimals.
        idle(1000);
        float halfway = Float.parseFloat(balance.getText().toString());
        assertTrue(halfway > 0 && halfway < 128.5f);
        idle(1500);
        assertEquals("128.50", balance.getText().toString());
        assertEquals("一卡通", ((TextView) activity.findViewById(R.id.onecard_title)).getText().toString());
    }

    @Test
    public void turningThePhoneKeepsTheScreen() {
        signIn("s2021001", "pass123");
        ActivityController<OneCardActivity> controller = Robolectric.buildActivity(OneCardActivity.class).setup();
        OneCardActivity activity = controller.get();
        // Only the orientation of a copy of the current configuration is changed. assertSame then
        // shows that the activity handles the change itself rather than being rebuilt.
        Configuration turned = new Configuration(activity.getResources().getConfiguration());
        turned.orientation = Configuration.ORIENTATION_LANDSCAPE;
        controller.configurationChange(turned);
        assertSame(activity, controller.get());
    }

    @Test
    public void theMenuStillWorksAfterTheActivityIsRecreated() {
        signIn("s2021001", "pass123");
        ActivityController<OneCardActivity> controller = Robolectric.buildActivity(OneCardActivity.class).setup();
        // After the activity is recreated, the container must hold exactly one child view and the
        // menu must still swap fragments into it.
        OneCardActivity activity = controller.recreate().get();
        assertEquals(1, ((ViewGroup) activity.findViewById(R.id.onecard_container)).getChildCount());
        assertTrue(select(activity, 1) instanceof BillListFragment);
    }

    @Test
    public void eachMenuEntryOpensItsScreen() {
        OneCardActivity activity = open("s2021001", "pass123");
        // The first entry starts WebModuleOaActivity on the portal's recharge page instead of
        // showing a fragment.
        select(activity, 0);
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebModuleOaActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(portal.url() + "/page/onecard_recharge", page.getStringExtra("url"));

        Class[] screens = {BillListFragment.class, RechargeRecordFragment.class, MissingCardFragment.class};
        // The index is pos - 1 because position 0 is the web entry. After each back press the
        // container returns to BalanceFragment, which stays at the bottom of the back stack.
        for (int pos = 1; pos <= 3; pos++) {
            assertTrue(screens[pos - 1].isInstance(select(activity, pos)));
            activity.onBackPressed();
            idle(10);
            assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.onecard_container)
                    instanceof BalanceFragment);
        }
    }

    @Test
    public void billsPageByPageThenRefreshBackToPageOne() throws Exception {
        OneCardActivity activity = open("s2021001", "pass123");
        BillListFragment bills = (BillListFragment) select(activity, 1);
        // The first page of bills arrives asynchronously.
        waitFor(() -> bills.billAdapter.getItemCount() > 0);
        // 10 bills under two month titles
        assertEquals(12, bills.billAdapter.getItemCount());
        // The pinned month bar starts on the month of the topmost row.
        assertEquals("2021年10月", bills.monthIndex.getText().toString());
        assertEquals("消费明细", ((TextView) activity.findViewById(R.id.onecard_title)).getText().toString());

        // Scrolling to the last row (index 11) makes the list ask for the next page; the 2 s of
        // frames let the smooth scroll finish.
        bills.billRecycler.smoothScrollToPosition(11);
        idle(2000);
        waitFor(() -> bills.billAdapter.getItemCount() > 12);
        // 2 more bills, the second under a new month
        assertEquals(15, bills.billAdapter.getItemCount());
        // The page counter advances only after the second page has been added.
        assertEquals(2, bills.page);

        // Reaching the end again asks for a third page; the portal has none, and a toast reports
        // that there are no more.
        bills.billRecycler.smoothScrollToPosition(14);
        idle(2000);
        waitFor(() -> "没有更多了".equals(ShadowToast.getTextOfLatestToast()));
        // the pinned bar follows the topmost row's month
        assertEquals("2021年09月", bills.monthIndex.getText().toString());

        // The list is put back at the top so that the swipe-refresh layout takes the pull rather
        // than the list scrolling.
        bills.billRecycler.scrollToPosition(0);
        idle(100);
        pull(bills.refresher);
        assertTrue(bills.refresher.isRefreshing());
        // A refresh resets the counter to page 1 and replaces the list with the first 12 rows
        // instead of appending to it.
        waitFor(() -> bills.page == 1 && bills.billAdapter.getItemCount() == 12);
        idle(1000);
        assertFalse(bills.refresher.isRefreshing());
    }

    @Test
    public void aFailedRefreshStopsTheSpinner() throws Exception {
        OneCardActivity activity = open("s2021001", "pass123");
        BillListFragment bills = (BillListFragment) select(activity, 1);
        waitFor(() -> bills.billAdapter.getItemCount() > 0);
        // Pointing the base URL at a dead address makes the refresh fail; the failure must still
        // stop the spinner, after showing the no-data toast.
        setBaseUrl(deadUrl());
        pull(bills.refresher);
        assertTrue(bills.refresher.isRefreshing());
        waitFor(() -> "暂无数据".equals(ShadowToast.getTextOfLatestToast()));
        idle(100);
        assertFalse(bills.refresher.isRefreshing());
    }

    /** A finger drag down the view, released. */
    private static void pull(ViewGroup view) throws Exception {
        // All the events share one timestamp. The finger goes down at y 10, moves through each y
        // in turn (repeating 10) and lifts at 600, a 590 px pull.
        long t = SystemClock.uptimeMillis();
        int[] ys = {10, 30, 200, 400, 600};
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, ys[0], 0));
        for (int y : ys) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, ys[4], 0));
        // Robolectric draws nothing, so the end of the spinner's settling animation, which starts
        // the refresh, is called by hand as draw() would, on the spinner and the list.
        Method animationEnd = View.class.getDeclaredMethod("onAnimationEnd");
        animationEnd.setAccessible(true);
        for (int i = 0; i < view.getChildCount(); i++) {
            animationEnd.invoke(view.getChildAt(i));
        }
    }

    @Test
    public void billsWithoutCardIdShowNoData() {
        // This account has no card id, so the saved id is empty and opening bills shows the
        // no-data toast.
        OneCardActivity activity = open("s2021002", "pass456");
        assertEquals("", ocid());
        select(activity, 1);
        assertEquals("暂无数据", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rechargeRecordsBetweenTwoPickedDates() {
        OneCardActivity activity = open("s2021001", "pass123");
        View screen = select(activity, 2).getView();
        // DatePickerDialog months are zero-based, so 8 and 9 become "09" and "10": the range runs
        // from 2021-09-01 to 2021-10-15. The date fields belong to the activity, not to the
        // fragment.
        pick(activity.startDateText, 2021, 8, 1);
        pick(activity.endDateText, 2021, 9, 15);
        assertEquals("2021-09-01", activity.startDateText.getText().toString());
        assertEquals("2021-10-15", activity.endDateText.getText().toString());
        screen.findViewById(R.id.recharge_query).performClick();
        // The wait ends once a "+" amount has been laid out. texts() reads the rows in layout
        // order, so the newer month comes first.
        waitFor(() -> texts(screen).contains("+"));
        idle(100);
        assertTrue(texts(screen).endsWith("2021年10月\n自助充值机\n2021-10-08 10:15\n+50.00\n"
                + "2021年09月\n自助充值机\n2021-09-05 14:30\n+200.00\n"));

        // a range with no recharges empties the list
        pick(activity.startDateText, 2021, 10, 1);
        // The start date is now 2021-11-01, later than both records (2021-10-08 and 2021-09-05).
        screen.findViewById(R.id.recharge_query).performClick();
        waitFor(() -> "暂无数据".equals(ShadowToast.getTextOfLatestToast()));
        // The earlier rows must be cleared, not left on screen next to the toast.
        assertFalse(texts(screen).contains("+"));
    }

    private static void pick(TextView date, int year, int month, int day) {
        // Tapping the date field opens a DatePickerDialog. The positive button writes the chosen
        // date back to the field, and one frame lets that take effect.
        date.performClick();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateDate(year, month, day);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(10);
    }
}
