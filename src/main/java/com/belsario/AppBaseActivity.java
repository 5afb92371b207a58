package com.belsario;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The base of the app's screens. It keeps every open screen, so that the app can close them all.
 */
public class AppBaseActivity extends FragmentActivity {
    private static final List<Activity> screens = new ArrayList<Activity>();

    public static void addView(Activity screen) {
        if (!screens.contains(screen)) {
            screens.add(screen);
        }
    }

    /** Closes every kept screen. */
    public static void finishAll() {
        for (Activity screen : new ArrayList<Activity>(screens)) {
            screen.finish();
        }
        screens.clear();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addView(this);
    }

    @Override
    protected void onDestroy() {
        screens.remove(this);
        super.onDestroy();
    }
}
