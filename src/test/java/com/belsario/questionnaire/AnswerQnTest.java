/*
 * Tests the questionnaire flow against the test portal. The published list in
 * QuestionNaireActivity loads and pages, and tapping a row shows a bottom bar whose tabs open
 * JoinQnActivity for answering (request code 1) or QnResultActivity for results. A submitted
 * answer set reaches the portal encrypted with the session token. The screen field holds the list
 * activity from the latest call to open, so later helpers read the intents it started. Each step
 * is followed by two seconds of looper time through settle. Rows of a RecyclerView are scrolled to
 * before they are read, since only rows near the shown area are bound.
 */
package com.belsario.questionnaire;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.belsario.PortalTestBase;
import com.belsario.core.util.CipherUtil;
import com.belsario.core.util.TokenUtil;
import com.belsario.core.webservice.BaseSoapConnector;
import com.belsario.questionnaire.data.QnAsLocal;
import com.belsario.questionnaire.view.JoinQnActivity;
import com.belsario.questionnaire.view.QnResultActivity;
import com.belsario.questionnaire.view.QuestionNaireActivity;
import com.belsario.questionnaire.view.adapter.JoinQnAdapter;
import com.belsario.questionnaire.view.adapter.PreviewMcAdapter;

import java.security.MessageDigest;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AnswerQnTest extends PortalTestBase {
    /**
     * Set anew by each call to open; join and the result checks read the intents this activity
     * started.
     */
    QuestionNaireActivity screen;

    RecyclerView open(String user, String password) {
        // Toasts are cleared both before and after signing in, so a toast raised by sign-in cannot
        // end the wait below. That wait ends on the first rows or on any toast, such as the
        // no-data message.
        ShadowToast.reset();
        signIn(user, password);
        ShadowToast.reset();
        screen = Robolectric.buildActivity(QuestionNaireActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.recycler);
        waitFor(() -> list.getAdapter().getItemCount() > 0 || ShadowToast.getLatestToast() != null);
        settle();
        return list;
    }

    static void settle() {
        // Two seconds of main-looper time let pending layout, animations and replies that have
        // already arrived run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /** Taps a row, then a tab of its bottom bar. */
    static void tab(RecyclerView list, int pos, int tab) {
        // findViewHolderForAdapterPosition gives null for a row that is not laid out, so the row
        // must already be in view. The first tap shows the row's bar, and the second taps the
        // chosen tab.
        View row = list.findViewHolderForAdapterPosition(pos).itemView;
        row.performClick();
        row.findViewById(tab).performClick();
    }

    /** Opens a questionnaire of the published list for answering. */
    JoinQnActivity join(RecyclerView list, int pos) {
        tab(list, pos, R.id.qnitem_tab2);
        // Robolectric only records the started activity, so the captured intent is used to build
        // JoinQnActivity by hand.
        ShadowActivity.IntentForResult started = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(1, started.requestCode);
        JoinQnActivity join = Robolectric.buildActivity(JoinQnActivity.class, started.intent).setup().get();
        settle();
        return join;
    }

    /** Scrolls to a row of the answering list; rows are visited in order, as a person would. */
    static View row(JoinQnActivity join, int pos) {
        return row((RecyclerView) join.findViewById(R.id.joinqn_hfrecycler), pos);
    }

    static View row(RecyclerView rv, int pos) {
        // Scrolling alone does not bind the row; the settle that follows lets layout run so the
        // view holder exists.
        rv.scrollToPosition(pos);
        settle();
        return rv.findViewHolderForAdapterPosition(pos).itemView;
    }

    static void choose(View row, int option) {
        ListView options = row.findViewById(R.id.preview_listview);
        // Each call builds a fresh option view through the adapter and clicks it.
        options.getAdapter().getView(option, null, options).performClick();
    }

    /** Answers the four questions in order: single choice, multiple choice, text, stars. */
    static void answer(JoinQnActivity join, int single, int[] multiple, String text, int stars) {
        // Row 0 of the answering list is a header, rows 1 to 4 hold the four questions and row 5
        // is the footer with the submit button.
        choose(row(join, 1), single);
        for (int option : multiple) {
            choose(row(join, 2), option);
        }
        ((EditText) row(join, 3).findViewById(R.id.preview_comp_et)).setText(text);
        ((RatingBar) row(join, 4).findViewById(R.id.preview_ratingbar)).setRating(stars);
    }

    static void submit(JoinQnActivity join) {
        row(join, 5).findViewById(R.id.btn_submit).performClick();
    }

    /** A value the app encrypted with its token (CipherUtil), decrypted. */
    String plain(String value) throws Exception {
        // The key is the 16-byte MD5 digest of the token's UTF-8 bytes, which makes it an AES-128
        // key. The value is Base64 text that is decoded before decryption.
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(MessageDigest.getInstance("MD5")
                .digest(TokenUtil.getToken(context).getBytes("UTF-8")), "AES"));
        return new String(cipher.doFinal(Base64.getDecoder().decode(value)), "UTF-8");
    }

    @Test
    public void publishedListPagesUntilNoMore() {
        RecyclerView list = open("s2021001", "pass123");
        // The first page holds 8 questionnaires.
        assertEquals(8, list.getAdapter().getItemCount());
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("课程满意度调查", ((TextView) first.findViewById(R.id.qnitem_name)).getText());
        assertEquals("进行中", ((TextView) first.findViewById(R.id.qnitem_state)).getText());
        assertEquals("2024-09-01 08:00", ((TextView) first.findViewById(R.id.qnitem_time)).getText());

        // A 100000 px scroll is enough to reach the end of any page. The first one loads a second
        // page, and the second one finds nothing left and shows a toast.
        list.smoothScrollBy(0, 100000);
        waitFor(() -> list.getAdapter().getItemCount() > 8);
        settle();
        list.smoothScrollBy(0, 100000);
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("没有更多了", ShadowToast.getTextOfLatestToast());

        // The second account has nothing published, so its list stays empty and shows the no-data
        // toast.
        assertEquals(0, open("s2021002", "pass456").getAdapter().getItemCount());
        assertEquals("暂无数据", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void eachRowShowsItsOwnStateAsRowsAreReused() {
        RecyclerView list = open("s2021001", "pass123");
        StringBuilder states = new StringBuilder();
        // Going through row() scrolls down one row at a time, so later rows are bound into
        // recycled views; each must still show its own state and not that of the view it reuses.
        for (int pos = 0; pos < 8; pos++) {
            View row = row(list, pos);
            states.append(((TextView) row.findViewById(R.id.qnitem_name)).getText()).append(' ')
                    .append(((TextView) row.findViewById(R.id.qnitem_state)).getText()).append(',');
        }
        assertEquals("课程满意度调查 进行中,食堂服务调查 进行中,图书馆开放时间调查 进行中,校园网络使用调查 已结束,"
                + "运动会项目征集 进行中,宿舍管理调查 已结束,校车线路调查 进行中,选修课意向调查 已结束,", states.toString());
    }

    @Test
    public void answerEveryKindThenItIsJoined() throws Exception {
        RecyclerView list = open("s2021001", "pass123");
        JoinQnActivity join = join(list, 1);
        // The expected payload below shows how answers are sent. The single choice goes as the
        // option index "2", the multiple choice as the indexes joined by a comma ("0,3"), the text
        // as written and the stars as "4". Each is keyed by questionnaire and question, such as
        // qn02-1.
        answer(join, 2, new int[] {0, 3}, "多开窗口", 4);
        submit(join);
        waitFor(join::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertEquals("[{\"key\":\"qn02-1\",\"value\":\"2\"},{\"key\":\"qn02-2\",\"value\":\"0,3\"},"
                + "{\"key\":\"qn02-3\",\"value\":\"多开窗口\"},{\"key\":\"qn02-4\",\"value\":\"4\"}]",
                plain(portal.lastRequest().get("answer")));

        ShadowActivity joined = shadowOf(join);
        // The answering screen's result is handed back to the list by hand. The list then marks
        // that row as joined, so its answer tab shows a toast instead of opening the screen.
        shadowOf(screen).receiveResult(join.getIntent(), joined.getResultCode(), joined.getResultIntent());
        tab(list, 1, R.id.qnitem_tab2);
        assertEquals("您已经参与过了", ShadowToast.getTextOfLatestToast());

        // the portal keeps it: a new list marks it joined too
        list = open("s2021001", "pass123");
        tab(list, 1, R.id.qnitem_tab2);
        assertEquals("您已经参与过了", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivityForResult());
    }

    @Test
    public void unansweredQuestionBlocksTheSubmit() {
        JoinQnActivity join = join(open("s2021001", "pass123"), 0);
        // The empty text leaves one question unanswered, which blocks the submit with a toast and
        // keeps the screen open.
        answer(join, 0, new int[] {1}, "", 3);
        submit(join);
        assertEquals("您有题目没有填写", ShadowToast.getTextOfLatestToast());
        assertFalse(join.isFinishing());
    }

    @Test
    public void multipleChoiceStopsAtItsLimit() {
        JoinQnActivity join = join(open("s2021001", "pass123"), 0);
        // The multiple-choice row of the first questionnaire takes at most two options: two picks
        // raise no toast, and a third is refused with a toast.
        View row = row(join, 2);
        choose(row, 0);
        choose(row, 3);
        assertEquals(0, ShadowToast.shownToastCount());
        choose(row, 1);
        assertEquals("最多只能选择2项", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void optionRowReusedForAnotherOptionShowsItsMark() {
        // The same view is reused to show option 1 after option 0 was chosen. Its mark must be
        // reset to rowsel_no instead of keeping the chosen state.
        PreviewMcAdapter options = new PreviewMcAdapter(context, new String[] {"讲授", "讨论"});
        View chosen = options.getView(0, null, null);
        chosen.performClick();
        ImageView mark = options.getView(1, chosen, null).findViewById(R.id.seleitem_iv);
        assertEquals(R.drawable.rowsel_no, shadowOf(mark.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void entryWithoutEndTimeIsListed() throws Exception {
        // The start time is cut to minutes ("2024-09-01 08:00:00" becomes "2024-09-01 08:00"), and
        // a missing end time becomes an empty string instead of failing.
        ArrayList list = QnAsLocal.parser("[{\"starttimeStr\":\"2024-09-01 08:00:00\",\"questionList\":[]}]");
        assertEquals("2024-09-01 08:00", ((QnAsLocal) list.get(0)).getStarttimeStr());
        assertEquals("", ((QnAsLocal) list.get(0)).getEndtimeStr());
    }

    @Test
    public void longQuestionnaireRowsShowTheirOwnOptions() throws Exception {
        StringBuilder topics = new StringBuilder();
        for (int i = 1; i <= 12; i++) {
            // Types alternate with i % 2, so topic 1 is type "1" and topic 2 is type "0", and each
            // topic has the single option "选项" followed by its number.
            topics.append(i == 1 ? "" : ",").append("{\"type\":\"" + i % 2 + "\",\"items\":\"选项" + i + "\",\"maxItem\":\"\"}");
        }
        ArrayList list = QnAsLocal.parser("[{\"questionList\":[" + topics + "]}]");
        // JoinQnActivity is started directly with the parsed topic list as the dataList extra,
        // without going through the list screen.
        JoinQnActivity join = Robolectric.buildActivity(JoinQnActivity.class, new Intent(context, JoinQnActivity.class)
                .putParcelableArrayListExtra("dataList", ((QnAsLocal) list.get(0)).getTopicList())).setup().get();
        // Rows 1 to 12 are the topics after the header, and each must show its own first option
        // even when its view was recycled from an earlier row.
        for (int pos = 1; pos <= 12; pos++) {
            ListView options = row(join, pos).findViewById(R.id.preview_listview);
            assertEquals("选项" + pos, options.getAdapter().getItem(0));
        }
        // new header and footer on the shown list
        View footer = new View(join);
        ((JoinQnAdapter) ((RecyclerView) join.findViewById(R.id.joinqn_hfrecycler)).getAdapter())
                .setHFView(new View(join), footer);
        // With 12 topics after the header, position 13 is the footer, so the newly set footer view
        // must be the one shown there.
        assertEquals(footer, row(join, 13));
    }

    @Test
    public void longQuestionnaireKeepsEachAnswerWhileScrolling() throws Exception {
        // 14 questions published to the user, more rows than the screen holds: single, text, multiple, stars in turn
        StringBuilder topics = new StringBuilder();
        for (int i = 0; i < 14; i++) {
            // qt_type takes 8, 12, 16 and 24 in turn, giving positions 1, 5, 9 and 13 single
            // choice, 2, 6, 10 and 14 text, 3, 7 and 11 multiple choice, and 4, 8 and 12 stars.
            // Each question has the three options separated by CRLF.
            topics.append(i == 0 ? "" : ",").append("{\"qt_name\":\"题" + (i + 1) + "\",\"qt_type\":" + new int[] {8, 12, 16, 24}[i % 4]
                    + ",\"qt_selection\":\"甲\\r\\n乙\\r\\n丙\",\"qt_maxsel\":\"\"}");
        }
        signIn("s2021001", "pass123");
        String token = TokenUtil.getToken(context);
        // The submitExam service publishes the new questionnaire. The user name and the
        // questionnaire JSON are both encrypted with the token through CipherUtil, and the service
        // answers "success".
        assertEquals("success", BaseSoapConnector.syncConnect("http://service.login.portal.example/", "submitExam",
                portal.url() + "/zftal-mobile/webservice/newmobile/MobileLoginXMLService", params("userName",
                CipherUtil.encrypt("2021001", token), "json", CipherUtil.encrypt("{\"qn_name\":\"长问卷\",\"qn_topics\":["
                + topics + "]}", token), "apptoken", token), false));
        RecyclerView list = open("s2021001", "pass123");
        list.smoothScrollBy(0, 100000);
        waitFor(() -> list.getAdapter().getItemCount() > 8);
        settle();
        // The new questionnaire comes last, after the second page; row() scrolls it into view
        // first, because tab() needs its view holder.
        int last = list.getAdapter().getItemCount() - 1;
        row(list, last);
        JoinQnActivity join = join(list, last);

        StringBuilder sent = new StringBuilder();
        for (int pos = 1; pos <= 14; pos++) {
            View row = row(join, pos);
            String answer = "答" + pos;
            // Odd positions are the choice questions: for example, position 7 picks option 7 % 3 =
            // 1 and expects "1". Position 8 sets 8 % 5 + 1 = 4 stars and expects "4", and position
            // 6 types "答6".
            if (pos % 2 == 1) {
                answer = String.valueOf(pos % 3);
                choose(row, pos % 3);
            } else if (pos % 4 == 0) {
                answer = String.valueOf(pos % 5 + 1);
                ((RatingBar) row.findViewById(R.id.preview_ratingbar)).setRating(pos % 5 + 1);
            } else if (pos < 14) {
                ((EditText) row.findViewById(R.id.preview_comp_et)).setText(answer);
            }
            // The expected payload uses bare positions as keys. The check at the end removes the
            // "qn-new" prefix and its number from each sent key before comparing.
            sent.append(pos == 1 ? "[" : ",").append("{\"key\":\"" + pos + "\",\"value\":\"" + answer + "\"}");
        }
        // the last question, a short answer, is still empty
        assertEquals("", ((EditText) row(join, 14).findViewById(R.id.preview_comp_et)).getText().toString());
        // With 14 questions after the header, the submit footer is at position 15.
        row(join, 15).findViewById(R.id.btn_submit).performClick();
        assertEquals("您有题目没有填写", ShadowToast.getTextOfLatestToast());
        assertFalse(join.isFinishing());

        ((EditText) row(join, 14).findViewById(R.id.preview_comp_et)).setText("答14");
        row(join, 15).findViewById(R.id.btn_submit).performClick();
        waitFor(join::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        // A result code of 1 marks a successful submit; failuresAreReported expects any other
        // code.
        assertEquals(1, shadowOf(join).getResultCode());
        assertEquals(sent + "]", plain(portal.lastRequest().get("answer")).replaceAll("\"qn-new\\d+-", "\""));
    }

    @Test
    public void resultsOpenOnTheResultUrl() {
        // The results tab of the first row opens QnResultActivity, titled with the row's name and
        // loading that questionnaire's result page from the portal.
        tab(open("s2021001", "pass123"), 0, R.id.qnitem_tab3);
        Intent next = shadowOf(screen).getNextStartedActivity();
        QnResultActivity result = Robolectric.buildActivity(QnResultActivity.class, next).setup().get();
        assertEquals("课程满意度调查", ((TextView) result.findViewById(R.id.qnweb_title)).getText());
        assertEquals(portal.url() + "/page/result-qn01",
                shadowOf((WebView) result.findViewById(R.id.qnweb_webView)).getLastLoadedUrl());
    }

    @Test
    public void failuresAreReported() throws Exception {
        JoinQnActivity join = join(open("s2021001", "pass123"), 0);
        // The base URL is broken only after the answering screen has loaded. The submit alone
        // fails, and the screen still closes, with a failure toast and a result code other than 1.
        setBaseUrl(deadUrl());
        answer(join, 0, new int[] {0}, "无", 1);
        submit(join);
        waitFor(join::isFinishing);
        assertEquals("提交失败", ShadowToast.getTextOfLatestToast());
        assertNotEquals(1, shadowOf(join).getResultCode());

        ShadowToast.reset();
        // A list screen opened while the portal is unreachable reports the network failure in a
        // toast.
        Robolectric.buildActivity(QuestionNaireActivity.class).setup();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("网络连接失败，请稍后重试", ShadowToast.getTextOfLatestToast());
    }
}
