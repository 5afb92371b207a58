/*
 * Checks the four classroom reply parsers. Each one turns an XML list reply into items whose
 * fields come from the child elements of each item. Malformed XML, plain non-XML text and a null
 * reply come back as null rather than throwing.
 */
package com.belsario.classroom.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.belsario.classroom.model.ChoiceItem;
import com.belsario.classroom.model.RoomItem;

import org.junit.Test;

public class ClassroomParsersTest {

    @Test
    public void goodRepliesGiveTheirItems() {
        ChoiceItem campus = CampusResponse.parse(
                "<list><item><xqdm>1</xqdm><xqmc>南校区</xqmc></item></list>").getItems().get(0);
        assertEquals("1 南校区", campus.code + " " + campus.name);
        // The trailing empty item has no child elements; it must not stop the first item from
        // being read with its code and name.
        ChoiceItem category = CategoryResponse.parse("<list><item><jslbdm>01</jslbdm>"
                + "<jslb>多媒体</jslb></item><item/></list>").getItems().get(0);
        assertEquals("01 多媒体", category.code + " " + category.name);
        assertEquals("第1节", PeriodTimeResponse.parse("<list><item><jcmc>第1节</jcmc></item>"
                + "<item><jcmc>第2节</jcmc></item></list>").getItems().get(0).name);
        RoomItem room = IdleClassroomResponse.parse("<list><item><jsmc>A1</jsmc><lh>楼A</lh>"
                + "<zws>80</zws></item></list>").getItems().get(0);
        assertEquals("A1 楼A 80", room.name + " " + room.building + " " + room.seats);
        // A well-formed but empty list gives a result with zero items, not null, so callers can
        // tell an empty answer from a broken one.
        assertEquals(0, IdleClassroomResponse.parse("<list/>").getItems().size());
    }

    @Test
    public void malformedRepliesGiveNull() {
        // Neither the item element nor the xqdm element is ever closed, so the document is not
        // well-formed XML and every parser must give up on it.
        String bad = "<list><item><xqdm>1</list>";
        assertNull(CampusResponse.parse(bad));
        assertNull(CategoryResponse.parse(bad));
        // Plain text with no markup at all must also give null, not an exception.
        assertNull(PeriodTimeResponse.parse("java.net.SocketTimeoutException"));
        assertNull(IdleClassroomResponse.parse(bad));
        assertNull(IdleClassroomResponse.parse(null));
    }
}
