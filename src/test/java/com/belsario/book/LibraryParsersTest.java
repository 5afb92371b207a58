/*
 * Checks the library JSON parsers and the book XML parser, with no server involved. In KEY, the
 * key object maps the column ids c1 to c3 onto field names. Each parser reads the value rows
 * through that map, so the tests only vary the rows.
 */
package com.belsario.book;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.belsario.book.parse.BorrowedBook;
import com.belsario.book.parse.DebtParser;
import com.belsario.book.parse.KeyValue;
import com.belsario.book.parse.PreArrivalBook;
import com.belsario.book.xml.BookXmlParser;

import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LibraryParsersTest {
    /**
     * The string is left open so that each test can append its own value part and the closing
     * brace.
     */
    static final String KEY = "{\"key\":{\"c1\":\"title\",\"c2\":\"barcode\",\"c3\":\"dueDay\"},\"value\":";

    /**
     * Renders a KeyValue list as "key=value " pairs, so that a whole row can be compared as one
     * string.
     */
    static String pairs(List keyValues) {
        StringBuilder text = new StringBuilder();
        for (Object item : keyValues) {
            text.append(((KeyValue) item).getKey()).append('=').append(((KeyValue) item).getValue()).append(' ');
        }
        return text.toString();
    }

    @Test
    public void columnsAreReadThroughTheKeyMap() throws Exception {
        JSONObject rows = new JSONObject(KEY + "[{\"c1\":\"X\",\"c2\":\"B1\"}]}");
        BorrowedBook book = (BorrowedBook) BorrowedBook.parseBorrowedBooks(rows).get(0);
        assertEquals("X", book.title);
        // A mapped column that the row lacks becomes the empty string. A field that has no column
        // in the key, such as author, stays null.
        assertEquals("", book.dueDay);
        assertNull(book.author);
        assertEquals("B1", ((PreArrivalBook) PreArrivalBook.parsePreArrivals(rows).get(0)).barcode);
        assertEquals("title=X barcode=B1 dueDay= ", pairs((List) DebtParser.parseDebts(rows).get(0)));
        // A single object as the value, instead of an array, still parses into one row through the
        // same key map.
        assertEquals("title=X barcode= dueDay= ",
                pairs(KeyValue.parseKeyValues(new JSONObject(KEY + "{\"c1\":\"X\"}}"))));
    }

    @Test
    public void anEmptyValueArrayIsNull() throws Exception {
        // An empty value array gives null, not an empty list, from all three list parsers.
        JSONObject none = new JSONObject(KEY + "[]}");
        assertNull(BorrowedBook.parseBorrowedBooks(none));
        assertNull(PreArrivalBook.parsePreArrivals(none));
        assertNull(DebtParser.parseDebts(none));
    }

    @Test
    public void bookXmlErrorIsNullAndNoMsgEmpty() throws Exception {
        // An error element gives null, while a root with no records gives an empty result.
        assertNull(BookXmlParser.parse("<root><error>x</error></root>"));
        assertTrue(BookXmlParser.parse("<root/>").isEmpty());
    }
}
