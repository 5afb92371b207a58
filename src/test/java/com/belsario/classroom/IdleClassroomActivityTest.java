/*
 * Robolectric tests for IdleClassroomActivity: loading the campus, category and period lists,
 * querying free rooms for a chosen date, loading after a token error, and the fallbacks on a dead
 * portal or empty records. open builds the activity through the controller kept in screen and
 * keeps the activity in a, which spinner and the waits read views from; close tears that
 * controller down after each test, so every test must call open. On failure the period spinner
 * shows three default entries and the query button stays disabled, which waitForDefaultsAnd checks
 * along with the expected toast.
 */
package com.belsario.classroom;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.belsario.PortalTestBase;
import com.belsario.classroom.view.IdleClassroomActivity;
import com.belsario.portal.PortalStandIn;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class IdleClassroomActivityTest extends PortalTestBase {
    private ActivityController<IdleClassroomActivity> screen;
    private IdleClassroomActivity a;

    /** The tasks' shared instances outlive a test: closing the screen leaves them idle. */
    @After
    public void close() {
        screen.pause().stop().destroy();
    }

    private IdleClassroomActivity open() {
        screen = Robolectric.buildActivity(IdleClassroomActivity.class).setup();
        // Stores the activity in a and returns it in one step.
        return a = screen.get();
    }

    private Spinner spinner(int id) {
        return (Spinner) a.findViewById(id);
    }

    /** Waits for the default periods and a toast of that message. */
    private void waitForDefaultsAnd(int message) {
        // Both conditions must hold in the same poll; showedToast matches any toast shown so far,
        // not only the latest.
        waitFor(() -> spinner(R.id.classroom_period).getCount() == 3
                && ShadowToast.showedToast(a.getString(message)));
        assertEquals("晚上", spinner(R.id.classroom_period).getItemAtPosition(2));
        assertFalse(a.findViewById(R.id.classroom_query).isEnabled());
    }

    private void signInAndLoad() {
        signIn("s2021001", "pass123");
        open();
        // An enabled query button marks that the lists have loaded.
        waitFor(() -> a.findViewById(R.id.classroom_query).isEnabled());
    }

    @Test
    public void theThreeListsLoad() {
        signInAndLoad();
        assertEquals("北校区", spinner(R.id.classroom_campus).getItemAtPosition(1));
        assertEquals("普通教室", spinner(R.id.classroom_category).getItemAtPosition(1));
        // Index 5 exists only in the loaded period list, which is longer than the three defaults.
        assertEquals("第6节 14:55-15:40", spinner(R.id.classroom_period).getItemAtPosition(5));
    }

    @Test
    public void aQueryListsTheFreeRoomsOrNoData() {
        signInAndLoad();
        a.findViewById(R.id.classroom_date).performClick();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog months are zero-based, so 8 is September: the query date is 13
        // September 2021.
        dialog.updateDate(2021, 8, 13);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling applies the date-set callback before the query runs.
        ShadowLooper.idleMainLooper();
        ListView rooms = (ListView) a.findViewById(R.id.classroom_rooms);
        a.findViewById(R.id.classroom_query).performClick();
        waitFor(() -> rooms.getCount() > 0);
        assertEquals(1, rooms.getCount());
        // That date and the default period give one free room, formatted as three fields separated
        // by ideographic spaces.
        assertEquals("南A102　南区教学楼A　80座", rooms.getItemAtPosition(0));

        // Period index 2 gives no rooms, and the empty view then shows the no-data text.
        spinner(R.id.classroom_period).setSelection(2);
        a.findViewById(R.id.classroom_query).performClick();
        waitFor(() -> rooms.getCount() == 0);
        assertEquals(a.getString(R.string.str_tv_no_data_text),
                ((TextView) a.findViewById(R.id.classroom_empty)).getText().toString());
    }

    @Test
    public void aScreenOpenedAfterATokenErrorLoadsItsLists() {
        // not signed in: the portal refuses the token
        open();
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        // A fresh screen opened after the token dialog, once signed in, must still load its lists.
        signInAndLoad();
    }

    @Test
    public void aDeadPortalGivesTheFetchError() throws Exception {
        signIn("s2021001", "pass123");
        // Signed in, but the base URL is unreachable, so the fetch fails.
        setBaseUrl(deadUrl());
        open();
        waitForDefaultsAnd(R.string.str_tv_get_data_err_text);
    }

    @Test
    public void emptyRecordsGiveNoDataAndTheDefaultPeriods() throws Exception {
        JsonObject data = JsonParser.parseString(new String(
                Files.readAllBytes(Paths.get("stubs/portal/data.json")), UTF_8)).getAsJsonObject();
        // The classroom section becomes empty lists and an empty period object, which must give
        // the no-data toast and the default periods rather than empty spinners.
        data.add("classroom", JsonParser.parseString("{campuses:[],categories:[],periods:{},rooms:[]}"));
        Path file = Files.createTempFile("classroom", ".json");
        Files.write(file, data.toString().getBytes(UTF_8));
        PortalStandIn empty = PortalStandIn.start(0, file);
        try {
            setBaseUrl(empty.url());
            signIn("s2021001", "pass123");
            open();
            waitForDefaultsAnd(R.string.str_tv_no_data_text);
        } finally {
            // The extra portal is stopped and the temp file deleted even when an assertion fails.
            empty.stop();
            Files.delete(file);
        }
    }
}
