/*
 * Checks what a connector request made from a screen does when the portal rejects its token. The
 * connector shows a security dialog on that screen and never calls taskexecute. The dialog's
 * positive button leads through AppTokenErrActivity to signing out and the login screen, and its
 * negative button finishes every open screen.
 */
package com.belsario.core.webservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.belsario.PortalTestBase;
import com.belsario.R;
import com.belsario.business.mh.login.view.N_MHLoginAty;
import com.belsario.core.data.SoapParamHelper;
import com.belsario.tokenerr.AppTokenErrActivity;
import com.belsario.webmodule.view.WebModuleOaActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class TokenErrorDialogTest extends PortalTestBase {

    /** A request with a token the portal does not know, from a screen. */
    Dialog expiredTokenDialog(WebModuleOaActivity screen, BaseSoapConnectorTest.Probe probe) {
        // The token "expired" is one the portal does not know, and passing the screen as the
        // Context gives the connector an activity to show its dialog on.
        probe.asyncConnect("http://service.login.newmobile.com/", "getQRcode",
                portal.url() + "/zftal-mobile/webservice/newmobile/MobileLoginXMLService",
                params("apptoken", "expired"), screen);
        // The dialog appears only after the reply comes back on another thread, so the test waits
        // for it before reading it.
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("安全信息", ((TextView) dialog.findViewById(R.id.dialog_title)).getText());
        // The rejected reply is handled by the dialog instead of being passed on to the Probe.
        assertEquals(0, probe.calls);
        return dialog;
    }

    WebModuleOaActivity screen() {
        // WebModuleOaActivity is started with a title and a url extra; the url points at a page on
        // the test portal.
        Intent intent = new Intent().putExtra("title", "t").putExtra("url", portal.url() + "/page/x");
        return Robolectric.buildActivity(WebModuleOaActivity.class, intent).setup().get();
    }

    @Test
    public void reloginClearsTheSessionAndOpensLogin() {
        signIn("s2021001", "pass123");
        WebModuleOaActivity screen = screen();
        Dialog dialog = expiredTokenDialog(screen, new BaseSoapConnectorTest.Probe());

        dialog.findViewById(R.id.dialog_positive).performClick();
        assertFalse(dialog.isShowing());
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(AppTokenErrActivity.class.getName(), next.getComponent().getClassName());

        // Robolectric does not start the next activity by itself, so it is built from the captured
        // intent. The sign-out and the jump to the login screen are checked only after its setup
        // has run.
        AppTokenErrActivity tokenErr = Robolectric.buildActivity(AppTokenErrActivity.class, next)
                .setup().get();
        assertFalse(SoapParamHelper.getInstance(context).isLoggedIn());
        assertEquals(N_MHLoginAty.class.getName(),
                shadowOf(tokenErr).getNextStartedActivity().getComponent().getClassName());
        assertTrue(tokenErr.isFinishing());
    }

    @Test
    public void exitClosesEveryScreen() {
        // Two screens are open, and the dialog is shown only on the second one; the negative
        // button must still finish the first.
        WebModuleOaActivity first = screen();
        WebModuleOaActivity second = screen();
        Dialog dialog = expiredTokenDialog(second, new BaseSoapConnectorTest.Probe());
        assertNotNull(dialog);

        dialog.findViewById(R.id.dialog_negative).performClick();
        assertTrue(first.isFinishing());
        assertTrue(second.isFinishing());
    }
}
