/*
 * Drives BaseSoapConnector against the local test portal from PortalTestBase. It checks that every
 * asynchronous and synchronous entry point delivers the reply text to taskexecute, with the
 * timeout flag set when nothing answers or the reply cannot be parsed. Probe subclasses the
 * connector and records each callback, so a test can poll its call count with waitFor. Requests go
 * to the portal's login service URL, and the tests read the parameters of the last request back
 * through portal.lastRequest().
 */
package com.belsario.core.webservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.belsario.PortalTestBase;
import com.belsario.core.common.ParamHelper;
import com.belsario.core.data.SoapParamHelper;
import com.belsario.core.util.SignUtil;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BaseSoapConnectorTest extends PortalTestBase {
    public static final String NS = "http://service.login.newmobile.com/";
    /**
     * The exact reply the portal gives for a failed login; both the password "x" and the unknown
     * user "nobody" produce it.
     */
    public static final String WRONG = "{\"message\":\"用户名或密码错误\"}";

    public static class Probe extends BaseSoapConnector {
        /**
         * The count lets tests wait for the callback and also prove that a cancelled request never
         * made it, or that a synchronous call made it exactly once.
         */
        public int calls;
        String result;
        boolean timeout;

        @Override
        public void taskexecute(String strResult, boolean bTimeOut) {
            calls++;
            result = strResult;
            timeout = bTimeOut;
        }
    }

    String url() {
        return portal.url() + "/zftal-mobile/webservice/newmobile/MobileLoginXMLService";
    }

    /**
     * Waits for the first callback only, so it must be given a fresh Probe; it also requires that
     * the reply was not flagged as a timeout.
     */
    Probe answered(Probe probe) {
        waitFor(() -> probe.calls == 1);
        assertFalse(probe.timeout);
        return probe;
    }

    @Test
    public void everyAsyncFormReachesTaskexecuteWithTheReply() {
        Probe plain = new Probe();
        plain.asyncConnect(NS, "login", url(), params("userName", "s2021001", "passWord", "x"));
        assertEquals(WRONG, answered(plain).result);

        Probe withContext = new Probe();
        withContext.asyncConnect(NS, "login", url(), params("userName", "nobody", "passWord", "x"),
                (Context) context);
        assertEquals(WRONG, answered(withContext).result);

        // the .NET form: properties qualified with the namespace, the given SoapAction
        Probe dotNet = new Probe();
        // The extra argument is the SoapAction; with the right password the reply holds a "token"
        // field, so the login really ran on the service.
        dotNet.asyncConnect(NS, "login", url(), NS + "login",
                params("userName", "s2021001", "passWord", "pass123"));
        assertTrue(answered(dotNet).result.contains("\"token\""));

        // the JZ form drops the type suffix of the method name
        Probe jz = new Probe();
        // The trailing true selects this form; the reply equals the plain login's, so the portal
        // ran "login" even though ",007" was given.
        jz.asyncConnect(NS, "login,007", url(), params("userName", "s2021001", "passWord", "x"), true);
        assertEquals(WRONG, answered(jz).result);
        // The account parameter reaches the portal exactly as passed.
        assertEquals("s2021001", portal.lastRequest().get("userName"));
    }

    @Test
    public void bothSyncFormsAnswerOnTheCallingThread() {
        Probe probe = new Probe();
        probe.syncConnect(NS, "login", url(), params("userName", "s2021001", "passWord", "x"));
        // The instance sync form calls taskexecute before it returns, so no waiting is needed
        // here.
        assertEquals(1, probe.calls);
        assertEquals(WRONG, probe.result);
        // The static sync form returns the reply text instead of calling back.
        assertEquals(WRONG, BaseSoapConnector.syncConnect(NS, "login", url(),
                params("userName", "s2021001", "passWord", "x"), false));
    }

    @Test
    public void nothingListeningGivesNullAndTheTimeoutFlag() throws Exception {
        Probe probe = new Probe();
        // deadUrl() has nothing listening, so the connection fails; that failure shows up as a
        // null result with the timeout flag set.
        probe.asyncConnect(NS, "login", deadUrl(), params());
        waitFor(() -> probe.calls == 1);
        assertNull(probe.result);
        assertTrue(probe.timeout);
        // the next request on the same connector starts without the flag
        probe.asyncConnect(NS, "login", url(), params("userName", "s2021001", "passWord", "x"));
        // Waits for the second callback; answered() cannot be reused here because it waits for
        // exactly one call.
        waitFor(() -> probe.calls == 2);
        assertFalse(probe.timeout);
        // The static form also reports a failed connection as null.
        assertNull(BaseSoapConnector.syncConnect(NS, "login", deadUrl(), params(), false));
    }

    @Test
    public void anUnknownMethodIsAParseFailure() {
        Probe probe = new Probe();
        probe.asyncConnect(NS, "noSuchMethod", url(), params());
        waitFor(() -> probe.calls == 1);
        // An unknown method still gets an answer, but it cannot be parsed. The flag is set while
        // the result carries the parser exception text, so the flag alone cannot tell this case
        // from a dead URL.
        assertTrue(probe.timeout);
        assertTrue(probe.result.contains("XmlPullParserException"));
    }

    @Test
    public void cancelledRequestNeverReachesTaskexecute() throws Exception {
        Probe probe = new Probe();
        probe.asyncConnect(NS, "login", url(), params("userName", "s2021001", "passWord", "x"));
        probe.cancelRequest();
        // The pause gives the background request time to finish, so a callback that was not
        // stopped would have arrived before the count is checked.
        Thread.sleep(1000);
        waitFor(() -> true);
        assertEquals(0, probe.calls);
    }

    @Test
    public void typeSuffixReplacesAccountAndSign() {
        // Signing in stores the account and token that the typed forms put in place of the given
        // values.
        signIn("s2021001", "pass123");
        String token = SoapParamHelper.getInstance(context).getToken();

        Probe probe = new Probe();
        // With ",007", the context form overwrites YHM with the signed-in account ("typed" becomes
        // "s2021001"). It sets sign to SignUtil.sign of the account followed by the token, and
        // leaves other parameters such as passWord as given.
        probe.syncConnect(context, new ParamHelper(), NS, "login,007", url(),
                params("YHM", "typed", "sign", "old", "passWord", "x"));
        Map<String, String> sent = portal.lastRequest();
        assertEquals("s2021001", sent.get("YHM"));
        assertEquals(SignUtil.sign("s2021001" + token), sent.get("sign"));
        assertEquals("x", sent.get("passWord"));
        assertEquals(1, probe.calls);

        // With ",011", sid is replaced the same way, but the sign covers the account alone, with
        // no token.
        probe.syncConnect(context, new ParamHelper(), NS, "login,011", url(),
                params("sid", "typed", "sign", "old"));
        sent = portal.lastRequest();
        assertEquals("s2021001", sent.get("sid"));
        assertEquals(SignUtil.sign("s2021001"), sent.get("sign"));

        // another type replaces the account but leaves the sign
        probe.syncConnect(context, new ParamHelper(), NS, "login,001", url(),
                params("username", "typed", "sign", "old"));
        assertEquals("s2021001", portal.lastRequest().get("username"));
        assertEquals("old", portal.lastRequest().get("sign"));
    }
}
