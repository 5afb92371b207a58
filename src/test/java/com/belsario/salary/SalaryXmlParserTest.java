/*
 * Tests SalaryXmlParser.parseSalary on a root element holding zero, one or two msg elements built
 * by msg(). They check which msg fills the SalaryInfo and that a missing child throws.
 */
package com.belsario.salary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.belsario.salary.model.SalaryInfo;
import com.belsario.salary.xml.SalaryXmlParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SalaryXmlParserTest {
    /**
     * Each name becomes one child element of a msg, in this order.
     */
    static final String[] FIELDS = ("xj fubu wj zb shb gw syys sfje jgh sf yfhj fb sybx ffyf tz df "
            + "kkhj qtkk bl fgf gt gjj sk").split(" ");

    /**
     * xj and wj get the given values and every other child gets "1". leaveOut names a child to
     * omit; "" omits none, since no name in FIELDS is empty.
     */
    static String msg(String xj, String wj, String leaveOut) {
        StringBuilder xml = new StringBuilder("<msg>");
        for (String field : FIELDS) {
            if (!field.equals(leaveOut)) {
                String value = field.equals("xj") ? xj : field.equals("wj") ? wj : "1";
                xml.append('<').append(field).append('>').append(value).append("</").append(field).append('>');
            }
        }
        return xml.append("</msg>").toString();
    }

    @Test
    public void oneMsgFillsTheSlip() throws Exception {
        SalaryInfo info = SalaryXmlParser.parseSalary(null, "<root>" + msg("3000", "120", "") + "</root>");
        assertEquals("3000", info.getXj());
        assertEquals("120", info.getWj());
    }

    @Test
    public void theLastOfTwoMsgsWins() throws Exception {
        SalaryInfo info = SalaryXmlParser.parseSalary(null,
                "<root>" + msg("3000", "120", "") + msg("3500", "150", "") + "</root>");
        assertEquals("3500", info.getXj());
        assertEquals("150", info.getWj());
    }

    @Test
    public void noMsgLeavesTheSlipEmpty() throws Exception {
        assertNull(SalaryXmlParser.parseSalary(null, "<root/>").getXj());
    }

    /**
     * Omitting a single child, here gjj, makes parsing throw a NullPointerException rather than
     * leave that value unset.
     */
    @Test(expected = NullPointerException.class)
    public void aMissingChildThrows() throws Exception {
        SalaryXmlParser.parseSalary(null, "<root>" + msg("3000", "120", "gjj") + "</root>");
    }
}
