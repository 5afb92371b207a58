/*
 * Robolectric tests for the microblog screens: the account list in BolgListActivity and the
 * per-account timeline in MicroBolgActivity, both run against the portal reached through
 * PortalTestBase. Most tests sign in before building an activity, wait until a view condition
 * reflects the portal's reply, then check view contents, started intents or the parameters of the
 * portal's last request. openTimeline is the shared way into a timeline: it signs in, starts
 * MicroBolgActivity with userid and bac_url extras, and returns the RecyclerView once its adapter
 * holds any item. The text helper reads the TextView with a given id under a parent.
 */
package com.belsario.business.mh.microblog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.TransitionDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.belsario.PortalTestBase;
import com.belsario.R;
import com.belsario.business.mh.microblog.view.BolgListActivity;
import com.belsario.business.mh.microblog.view.MicroBolgActivity;
import com.belsario.business.mh.microblog.view.custom.BaseRecyclerAdapter;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MicroblogTest extends PortalTestBase {

    @Test
    public void listShowsFirstPageOfAccountsAndTapOpensTimeline() {
        signIn("s2021001", "pass123");
        BolgListActivity list = Robolectric.buildActivity(BolgListActivity.class).setup().get();
        ListView lv = list.findViewById(R.id.mb_list);
        // The adapter checks come after this wait so they see the applied reply rather than an
        // unfilled list; the next line then confirms the loading view has gone.
        waitFor(() -> lv.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, list.findViewById(R.id.loading).getVisibility());
        assertEquals(5, lv.getAdapter().getCount());
        // Passing a null convertView inflates a fresh row for position 1, so the check does not
        // depend on the ListView having laid out its children.
        View row = lv.getAdapter().getView(1, null, lv);
        assertEquals("图书馆", text(row, R.id.item_bolglist));
        assertEquals("暂无简介", text(row, R.id.item_tvdes));

        // Clicking position 1 must start MicroBolgActivity for that same account, carrying its id
        // and its background image URL under portal.url()/img/.
        shadowOf(lv).performItemClick(1);
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(MicroBolgActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("mb02", next.getStringExtra("userid"));
        assertEquals(portal.url() + "/img/mb02_bg.png", next.getStringExtra("bac_url"));
    }

    @Test
    public void headerShowsProfileAboveFirstPageOfPosts() {
        RecyclerView recycler = openTimeline("mb01");
        // BaseRecyclerAdapter keeps the header view itself, so the profile fields are read from it
        // directly rather than through a view holder.
        View head = ((BaseRecyclerAdapter) recycler.getAdapter()).getHeaderView();
        assertEquals("校团委", text(head, R.id.head_name));
        assertEquals("关注  12", text(head, R.id.head_friends));
        assertEquals("340  粉丝", text(head, R.id.head_followers));
        assertEquals("青春在这里", text(head, R.id.head_reason));
        // The gender icon is identified by the drawable resource it was created from, which the
        // Robolectric shadow records.
        assertEquals(R.drawable.list_male,
                shadowOf(head.findViewById(R.id.head_gender).getBackground()).getCreatedFromResId());
        assertEquals(View.VISIBLE, head.findViewById(R.id.head_verified).getVisibility());
        // The count includes the header, so position 1 holds the first and newest post.
        assertEquals(6, recycler.getAdapter().getItemCount());
        View newest = recycler.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("2021-10-08 09:30", text(newest, R.id.bolg_time));
        assertEquals("志愿者招募开始报名", text(newest, R.id.bolg_context));
        // This post has no picture, so its image view is GONE; the next test covers a post that
        // has one.
        assertEquals(View.GONE, newest.findViewById(R.id.bolg_nivcontext).getVisibility());

        // No signature: the nickname; no gender, not verified: no icons.
        head = ((BaseRecyclerAdapter) openTimeline("mb04").getAdapter()).getHeaderView();
        assertEquals("小会", text(head, R.id.head_reason));
        assertEquals(View.GONE, head.findViewById(R.id.head_gender).getVisibility());
        assertEquals(View.GONE, head.findViewById(R.id.head_verified).getVisibility());
    }

    @Test
    public void aPostsPictureShowsAndStaysThroughALayoutPass() {
        RecyclerView recycler = openTimeline("mb01");
        recycler.scrollToPosition(3);
        // scrollToPosition only requests a layout, and idling the main looper runs it so a view
        // holder for position 3 exists.
        shadowOf(Looper.getMainLooper()).idle();
        // the third post, 篮球赛决赛, has a picture
        ImageView picture = recycler.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.bolg_nivcontext);
        // Each poll advances the main looper by 100 ms so the image load's posted work can run;
        // the loaded image arrives wrapped in a TransitionDrawable.
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return picture.getDrawable() instanceof TransitionDrawable;
        });
        // A further layout pass must not replace the bound image: layer 1 of the transition still
        // has to be the Glide drawable afterwards.
        picture.requestLayout();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(((TransitionDrawable) picture.getDrawable()).getDrawable(1) instanceof GlideDrawable);
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPage() {
        RecyclerView recycler = openTimeline("mb01");
        long t = SystemClock.uptimeMillis();
        // Every event shares down time t, as MotionEvent needs for one gesture.
        recycler.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 400, 0));
        for (int i = 1; i <= 10; i++) {
            // Ten moves 100 ms apart, each 300 px higher: y runs 100, -200 and so on to -2600, a
            // 3000 px upward drag toward the end of the list.
            recycler.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 100, MotionEvent.ACTION_MOVE,
                    50, 400 - i * 300, 0));
        }
        // Lifting at the last move's point 100 ms later ends the drag, and the one-second idle
        // lets any resulting scroll and load run.
        recycler.dispatchTouchEvent(MotionEvent.obtain(t, t + 1100, MotionEvent.ACTION_UP, 50, -2600, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Eight items are the six already shown plus page 2's; the last request's page parameter
        // confirms which page was fetched.
        waitFor(() -> recycler.getAdapter().getItemCount() == 8);
        assertEquals("2", portal.lastRequest().get("page"));
    }

    @Test
    public void pullToRefreshReplacesTheListWithPageOne() throws Exception {
        RecyclerView recycler = openTimeline("mb01");
        SwipeRefreshLayout swipe = pull(recycler);
        // A count of 6 rather than 11 after the refresh shows page 1 replaced the list instead of
        // being appended to it.
        waitFor(() -> !swipe.isRefreshing());
        assertEquals("1", portal.lastRequest().get("page"));
        assertEquals(6, recycler.getAdapter().getItemCount());
    }

    @Test
    public void failuresShowTheirMessage() throws Exception {
        // No sign-in: the portal refuses the token.
        Robolectric.buildActivity(BolgListActivity.class).setup();
        // Here the refusal only has to surface as a dialog.
        waitFor(() -> ShadowDialog.getLatestDialog() != null);

        signIn("s2021001", "pass123");
        // Clearing earlier toasts makes the wait below see only this activity's toast.
        ShadowToast.reset();
        setBaseUrl(deadUrl());
        BolgListActivity list = Robolectric.buildActivity(BolgListActivity.class).setup().get();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("网络连接失败，请稍后重试", ShadowToast.getTextOfLatestToast());
        // After the network failure the loading view stays on screen.
        assertTrue(list.findViewById(R.id.loading).isShown());
    }

    @Test
    public void aTimelineWithNoPostsStopsItsRefresh() throws Exception {
        signIn("s2021001", "pass123");
        RecyclerView recycler = Robolectric.buildActivity(MicroBolgActivity.class,
                new Intent().putExtra("userid", "mb07")).setup().get().findViewById(R.id.mbrecycler);
        // Waiting until the portal has been asked about mb07 puts the pull after the first load's
        // request.
        waitFor(() -> "mb07".equals(portal.lastRequest().get("userId")));
        SwipeRefreshLayout swipe = pull(recycler);
        // Even with no posts the refreshing flag must clear, and the adapter stays empty.
        waitFor(() -> !swipe.isRefreshing());
        assertEquals(0, recycler.getAdapter().getItemCount());
    }

    private RecyclerView openTimeline(String userId) {
        signIn("s2021001", "pass123");
        // bac_url follows the same portal.url()/img/<userid>_bg.png pattern that the first test
        // sees the list screen send for mb02.
        Intent intent = new Intent().putExtra("userid", userId)
                .putExtra("bac_url", portal.url() + "/img/" + userId + "_bg.png");
        RecyclerView recycler = Robolectric.buildActivity(MicroBolgActivity.class, intent).setup().get()
                .findViewById(R.id.mbrecycler);
        // Any item at all means the first reply has been bound.
        waitFor(() -> recycler.getAdapter().getItemCount() > 0);
        return recycler;
    }

    private static String text(View parent, int id) {
        // The view with that id must exist and be a TextView, or this throws.
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
