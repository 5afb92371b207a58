/*
 * Robolectric tests for the ListWeixin account list: its rows, the QR code dialog on a tap, and
 * three failure paths. shownList signs in, starts the activity and waits until the ListView has
 * three child rows; row reads a TextView from a laid-out child, so its positions are child indexes
 * rather than adapter positions. One test serves a copy of stubs/portal/data.json without its
 * weixin section from a separate PortalStandIn, points the base URL at it and stops it in finally.
 */
package com.belsario.business.weixin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.belsario.PortalTestBase;
import com.belsario.R;
import com.belsario.business.weixin.view.ListWeixin;
import com.belsario.portal.PortalStandIn;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ListWeixinTest extends PortalTestBase {

    ListView shownList() {
        signIn("s2021001", "pass123");
        ListView list = Robolectric.buildActivity(ListWeixin.class).setup().get()
                .findViewById(R.id.weixin_list);
        // Child count, not adapter count, so the rows exist before row reads them.
        waitFor(() -> list.getChildCount() == 3);
        return list;
    }

    String row(ListView list, int position, int id) {
        return ((TextView) list.getChildAt(position).findViewById(id)).getText().toString();
    }

    @Test
    public void resumeListsEveryAccountWithItsUnit() {
        ListView list = shownList();
        // Name and host unit pairs for rows 0 to 2: row i uses shown[2i] and shown[2i+1].
        String[] shown = {"校园图书馆", "图书馆", "学生处在线", "学生工作处", "校团委", "共青团委员会"};
        for (int i = 0; i < 3; i++) {
            assertEquals(shown[2 * i], row(list, i, R.id.tv_name));
            assertEquals(shown[2 * i + 1], row(list, i, R.id.tv_host_unit));
        }
    }

    @Test
    public void tappingARowShowsItsQrCode() throws Exception {
        ListView list = shownList();
        shadowOf(list).performItemClick(1);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ImageView qr = dialog.findViewById(R.id.QR_code);
        waitFor(() -> qr.getDrawable() != null);
        Object request = qr.getTag();
        // The image view's tag holds the image request, whose private model field is read by
        // reflection to get the URL it loaded.
        Field model = request.getClass().getDeclaredField("model");
        model.setAccessible(true);
        assertEquals(portal.url() + "/img/wx_students_qr.png", model.get(request));
    }

    @Test
    public void aReplyWithoutListShowsItAsError() throws Exception {
        JsonObject data = JsonParser.parseString(new String(Files.readAllBytes(
                Paths.get("stubs/portal/data.json")), "UTF-8")).getAsJsonObject();
        data.remove("weixin");
        Path file = Files.createTempFile("portal", ".json");
        Files.write(file, data.toString().getBytes("UTF-8"));
        // A separate portal serves the copied data, whose reply for the list then carries only a
        // message.
        PortalStandIn empty = PortalStandIn.start(0, file);
        try {
            setBaseUrl(empty.url());
            signIn("s2021001", "pass123");
            Robolectric.buildActivity(ListWeixin.class).setup();
            waitFor(() -> ShadowToast.getLatestToast() != null);
            // The reply's raw XML becomes the toast text.
            assertEquals("<result><message>暂无公众号</message></result>",
                    ShadowToast.getTextOfLatestToast());
        } finally {
            // Stopping in finally keeps the extra portal from outliving a failing test.
            empty.stop();
        }
    }

    @Test
    public void anExpiredTokenShowsTheTokenDialog() {
        // no sign-in: the portal refuses the token
        Robolectric.buildActivity(ListWeixin.class).setup();
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        // The title identifies the dialog as the token dialog.
        assertEquals("安全信息", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_title))
                .getText().toString());
    }

    @Test
    public void deadPortalShowsNetworkError() throws Exception {
        setBaseUrl(deadUrl());
        Robolectric.buildActivity(ListWeixin.class).setup();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        // Only the network error toast is expected here.
        assertEquals("网络连接失败，请稍后重试", ShadowToast.getTextOfLatestToast());
    }
}
