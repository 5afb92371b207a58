/*
 * Drives the book card screen against the local portal. Each test signs in through PortalTestBase,
 * opens BookCardActivity, and runs the main looper until the list, the error view or the no-data
 * view shows. In every outcome (records, a reply that is not XML, or no records) the test also
 * checks that the latest dialog has closed.
 */
package com.belsario.book;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.widget.ListView;

import com.belsario.PortalTestBase;
import com.belsario.R;
import com.belsario.book.request.BookInfoRequest;
import com.belsario.book.view.BookCardActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class BookCardTest extends PortalTestBase {

    /**
     * The activity is built only after signIn returns, so its first load already has the signed-in
     * session.
     */
    BookCardActivity open(String user, String password) {
        signIn(user, password);
        return Robolectric.buildActivity(BookCardActivity.class).setup().get();
    }

    @Test
    public void theRecordsShowOneALine() {
        ListView list = open("s2021001", "pass123").findViewById(R.id.book_card_list);
        waitFor(() -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getCount());
        // Each record is one adapter item, a single string with its fields joined by two spaces.
        assertEquals("数据结构  1945166  2021-09-06  2021-10-06", list.getAdapter().getItem(0));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aReplyThatIsNotXmlEndsTheLoadWithTheError() throws Exception {
        BookCardActivity card = open("s2021001", "pass123");
        // This starts the usual load, then hands the request an unclosed root element as its
        // reply. The failed parse must still close the dialog and show the error view.
        card.getBookInfo();
        BookInfoRequest.getInstance(card, card).taskexecute("<root>", false);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(View.VISIBLE, card.findViewById(R.id.book_card_err).getVisibility());
    }

    @Test
    public void aUserWithNoneSeesTheNoDataText() {
        BookCardActivity card = open("s2021002", "pass456");
        View noData = card.findViewById(R.id.book_card_no_data);
        waitFor(() -> noData.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, card.findViewById(R.id.book_card_list).getVisibility());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
