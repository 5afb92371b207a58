/*
 * Signs in, opens LibraryActivity and presses one of its query buttons. It then reads back every
 * adapter item, one per line, or the latest toast text when no adapter appears. The expected
 * strings are the portal's data for two users. The last test also shows that a changed base_url
 * takes effect on the next press in the same activity.
 */
package com.belsario.book;

import static org.junit.Assert.assertEquals;

import android.widget.ListAdapter;
import android.widget.ListView;

import com.belsario.PortalTestBase;
import com.belsario.R;
import com.belsario.book.view.LibraryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LibraryTest extends PortalTestBase {
    LibraryActivity library;

    /** Signs in, opens the library and presses the button: the lines shown, or the toast. */
    String show(String user, int button) {
        // The password is chosen from the user name: s2021001 ends in 1 and gets pass123, while
        // s2021002 gets pass456.
        signIn(user, user.endsWith("1") ? "pass123" : "pass456");
        library = Robolectric.buildActivity(LibraryActivity.class).setup().get();
        return press(button);
    }

    String press(int button) {
        ListView list = library.findViewById(R.id.library_list);
        // Clearing both the adapter and the toast makes the wait below react to this press, not to
        // one left from an earlier press.
        list.setAdapter(null);
        ShadowToast.reset();
        library.findViewById(button).performClick();
        waitFor(() -> list.getAdapter() != null || ShadowToast.getLatestToast() != null);
        ListAdapter shown = list.getAdapter();
        if (shown == null) {
            return ShadowToast.getTextOfLatestToast();
        }
        StringBuilder lines = new StringBuilder();
        for (int i = 0; i < shown.getCount(); i++) {
            lines.append(shown.getItem(i)).append('\n');
        }
        return lines.toString();
    }

    @Test
    public void readerInfo() {
        assertEquals("姓名：张三\n证件号：2021001\n读者类型：本科生\n可借册数：10\n已借册数：2\n",
                show("s2021001", R.id.library_reader));
    }

    @Test
    public void borrowedBooksAndAUserWithNone() {
        assertEquals("数据结构  严蔚敏  2021-09-06 ~ 2021-10-06\n线性代数  同济大学数学系  2021-09-13 ~ 2021-10-13\n",
                show("s2021001", R.id.library_circs));
        // A user with no borrowed books gets a toast and no adapter, so press returns the toast
        // text.
        assertEquals("暂无数据", show("s2021002", R.id.library_circs));
    }

    @Test
    public void debts() {
        assertEquals("题名：高等数学  欠费类型：超期罚款  金额：1.50\n", show("s2021001", R.id.library_debts));
    }

    @Test
    public void preArrivals() {
        assertEquals("操作系统  1962380  2021-09-20 ~ 2021-09-27\n", show("s2021001", R.id.library_pregs));
    }

    @Test
    public void searchSucceedsOrShowsItsError() throws Exception {
        assertEquals("检索成功\n", show("s2021001", R.id.library_query));
        // After this, the next press in the same activity goes to a port where nothing listens,
        // and the network error toast comes back in place of list lines.
        setBaseUrl(deadUrl());
        assertEquals("网络连接失败，请稍后重试", press(R.id.library_query));
    }
}
