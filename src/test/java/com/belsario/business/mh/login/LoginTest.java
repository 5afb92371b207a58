/*
 * Signs in through N_MHLoginAty against the local portal and reads back what the session helpers
 * store. A good password finishes the screen and fills SoapParamHelper and the token. A wrong
 * password or an empty field keeps the screen open with a toast and stores no session. Back closes
 * the screen with result code 1.
 */
package com.belsario.business.mh.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.belsario.PortalTestBase;
import com.belsario.business.mh.login.view.N_MHLoginAty;
import com.belsario.core.data.SoapParamHelper;
import com.belsario.core.util.AppPaths;
import com.belsario.core.util.TokenUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginTest extends PortalTestBase {

    @Test
    public void goodPasswordStoresTheSession() {
        N_MHLoginAty login = signIn("s2021001", "pass123");
        assertTrue(login.isFinishing());
        SoapParamHelper session = SoapParamHelper.getInstance(context);
        // The stored fields come from the portal's login reply for s2021001. The session's token
        // must equal the one TokenUtil reads, since other requests take it from there.
        assertTrue(session.isLoggedIn());
        assertTrue(AppPaths.hasToken(context));
        assertEquals("s2021001", session.getUsername());
        assertEquals("2021001", session.getAccount());
        assertEquals("1001", session.getUserId());
        assertEquals("2021-2022", session.getXn());
        assertEquals("1", session.getXq());
        assertEquals("学生", session.getRole());
        assertEquals(session.getToken(), TokenUtil.getToken(context));
    }

    @Test
    public void wrongPasswordOrEmptyFieldStoresNothing() {
        N_MHLoginAty login = signIn("s2021001", "wrong");
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        assertFalse(SoapParamHelper.getInstance(context).isLoggedIn());

        // Without this reset, the wrong-password toast would end the second signIn's wait at once
        // and be read back as that attempt's message.
        ShadowToast.reset();
        signIn("s2021001", "");
        assertEquals("请输入用户名和密码", ShadowToast.getTextOfLatestToast());
        assertFalse(SoapParamHelper.getInstance(context).isLoggedIn());
    }

    @Test
    public void backGivesResultOne() {
        N_MHLoginAty login = Robolectric.buildActivity(N_MHLoginAty.class).setup().get();
        login.onBackPressed();
        assertTrue(login.isFinishing());
        assertEquals(1, shadowOf(login).getResultCode());
    }
}
