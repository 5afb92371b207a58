/*
 * Calls the login service through RawRequest and waits for its callback. A reachable portal passes
 * back the raw reply body, here the wrong-password reply from BaseSoapConnectorTest. An
 * unreachable URL passes back the empty string rather than null.
 */
package com.belsario.book;

import static org.junit.Assert.assertEquals;

import com.belsario.PortalTestBase;
import com.belsario.book.request.RawRequest;
import com.belsario.core.webservice.BaseSoapConnectorTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RawRequestTest extends PortalTestBase {
    String body;

    @Test
    public void aCallGivesTheBodyAndAFailedOneEmptyText() throws Exception {
        RawRequest.getInstance(context, response -> body = response,
                portal.url() + "/zftal-mobile/webservice/newmobile/MobileLoginXMLService",
                BaseSoapConnectorTest.NS, "login",
                params("userName", "s2021001", "passWord", "x"));
        waitFor(() -> body != null);
        assertEquals(BaseSoapConnectorTest.WRONG, body);

        // Cleared so that the wait below ends only on the second callback.
        body = null;
        RawRequest.getInstance(context, response -> body = response, deadUrl(),
                BaseSoapConnectorTest.NS, "login", params());
        waitFor(() -> body != null);
        assertEquals("", body);
    }
}
