package com.belsario;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.EditText;

import com.belsario.business.mh.login.view.N_MHLoginAty;
import com.belsario.portal.PortalStandIn;

import com.belsario.core.data.NameValueParam;
import com.belsario.core.util.TokenUtil;
import com.belsario.core.webservice.BaseSoapConnector;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts the portal stand-in once, on a free loopback port, and points the app's base_url
 * setting at it before each test.
 */
public abstract class PortalTestBase {
    protected static PortalStandIn portal;
    protected Context context;

    @Before
    public void pointAtPortal() throws IOException {
        if (portal == null) {
            portal = PortalStandIn.start(0, Paths.get("stubs/portal/data.json"));
        }
        context = RuntimeEnvironment.getApplication();
        setBaseUrl(portal.url());
    }

    protected void setBaseUrl(String url) {
        context.getSharedPreferences("settings", Context.MODE_PRIVATE).edit()
                .putString("base_url", url).commit();
    }

    /** Request parameters from names and values. */
    public static List params(String... namesAndValues) {
        List params = new ArrayList();
        for (int i = 0; i < namesAndValues.length; i += 2) {
            params.add(new NameValueParam(namesAndValues[i], namesAndValues[i + 1]));
        }
        return params;
    }

    /** The services subscribed by default (data.json), to restore after saveSubscriptions. */
    protected static final String DEFAULT_SUBSCRIPTIONS = "101,104,108,301,303,401";

    /** Saves the signed-in user's subscribed services, by their ids. */
    protected void saveSubscriptions(String ids) {
        assertEquals("1", BaseSoapConnector.syncConnect("http://service.login.newmobile.com/", "saveSubscribe",
                portal.url() + "/zftal-mobile/webservice/newmobile/MobileLoginXMLService",
                params("ids", ids, "apptoken", TokenUtil.getToken(context)), false));
    }

    /** A loopback URL with nothing listening. */
    protected static String deadUrl() throws IOException {
        try (ServerSocket socket = new ServerSocket(0)) {
            return "http://127.0.0.1:" + socket.getLocalPort() + "/x";
        }
    }

    /** Runs the main looper until done holds; requests answer on background threads. */
    protected static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 15000;
        shadowOf(Looper.getMainLooper()).idle();
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Pulls the list down, as a finger would: the spinner's animation, which Robolectric does not
     * draw, would end in the listener.
     */
    protected static SwipeRefreshLayout pull(View list) throws Exception {
        SwipeRefreshLayout pull = (SwipeRefreshLayout) list.getParent();
        pull.setRefreshing(true);
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(pull)).onRefresh();
        return pull;
    }

    /** Signs in through the login screen. */
    protected N_MHLoginAty signIn(String user, String password) {
        N_MHLoginAty login = Robolectric.buildActivity(N_MHLoginAty.class).setup().get();
        ((EditText) login.findViewById(R.id.login_user)).setText(user);
        ((EditText) login.findViewById(R.id.login_password)).setText(password);
        login.findViewById(R.id.login_submit).performClick();
        waitFor(() -> login.isFinishing() || ShadowToast.getLatestToast() != null);
        if (login.isFinishing()) {
            // the success toast is not what a test waits for next
            ShadowToast.reset();
        }
        return login;
    }
}
