package com.belsario;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.belsario.business.mh.login.view.N_MHLoginAty;
import com.belsario.business.mh.newhomepage.view.N_HomePage;
import com.belsario.core.data.SoapParamHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * Not a test (surefire leaves it out unless named): starts the app's launcher activity, the home
 * page, under Robolectric against a running portal stand-in, signs in with the given user and
 * password on the login screen it opens, and prints what the home page then shows. README.md
 * gives the command.
 */
@RunWith(RobolectricTestRunner.class)
public class LauncherExample {

    @Test
    public void run() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        context.getSharedPreferences("settings", Context.MODE_PRIVATE).edit()
                .putString("base_url", System.getProperty("portal.url", "http://127.0.0.1:8080")).commit();
        // The app's launcher (M_HomePageAty is the second launcher entry).
        ActivityController<N_HomePage> controller = Robolectric.buildActivity(N_HomePage.class).setup();
        Activity launcher = controller.get();
        // Not signed in, the home page opens the login screen.
        Intent loginIntent = shadowOf(launcher).getNextStartedActivity();
        N_MHLoginAty login = Robolectric.buildActivity(N_MHLoginAty.class, loginIntent).setup().get();
        ((EditText) login.findViewById(R.id.login_user)).setText(System.getProperty("user", ""));
        ((EditText) login.findViewById(R.id.login_password)).setText(System.getProperty("password", ""));
        login.findViewById(R.id.login_submit).performClick();
        long end = System.currentTimeMillis() + 15000;
        while (ShadowToast.getLatestToast() == null && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        System.out.println("signed in as: " + SoapParamHelper.getInstance(context).getUsername());
        // The login's result goes back to the home page, which comes to the front again and loads.
        controller.pause().stop();
        shadowOf(launcher).receiveResult(loginIntent, shadowOf(login).getResultCode(),
                shadowOf(login).getResultIntent());
        if (!launcher.isFinishing()) {
            controller.restart().resume();
        }
        for (end = System.currentTimeMillis() + 3000; System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        System.out.println("== " + launcher.getClass().getSimpleName()
                + (launcher.isFinishing() ? " (closed)" : ""));
        print(launcher.getWindow().getDecorView());
    }

    /** The text of every shown TextView, in layout order. */
    static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && !(view instanceof EditText)
                && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
