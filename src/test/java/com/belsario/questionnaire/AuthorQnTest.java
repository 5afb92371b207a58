/*
 * Robolectric tests of questionnaire authoring. A signed-in user opens the questionnaire screen's
 * drafts list, then creates or seeds drafts, edits their questions, previews them and publishes
 * them. The tests check both the views and the rows QnDbUtil stores. drafts() must run first in a
 * test because it sets controller and screen, and authoring() builds the authoring screen from the
 * intent that screen last started. Clicks go through click(), which calls settle() before the next
 * assertion. Seeded drafts use the stored type codes that stored() and the preview labels show: 8
 * single choice, 16 multiple choice, 12 short answer and 24 rating.
 */
package com.belsario.questionnaire;

import static com.belsario.questionnaire.AnswerQnTest.row;
import static com.belsario.questionnaire.AnswerQnTest.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.database.sqlite.SQLiteDebug;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.belsario.PortalTestBase;
import com.belsario.questionnaire.data.QnItem;
import com.belsario.questionnaire.data.Topic;
import com.belsario.questionnaire.data.db.QnDbUtil;
import com.belsario.questionnaire.view.QnAddActivity;
import com.belsario.questionnaire.view.QuestionNaireActivity;
import com.belsario.questionnaire.view.adapter.PreviewAdapter;
import com.belsario.questionnaire.view.adapter.QtListAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AuthorQnTest extends PortalTestBase {
    /**
     * Both fields are set by drafts() and stay null until it has run; authoring() and the publish
     * test depend on screen.
     */
    ActivityController<QuestionNaireActivity> controller;
    QuestionNaireActivity screen;

    /** The questionnaire screen's drafts list. */
    RecyclerView drafts() {
        signIn("s2021001", "pass123");
        controller = Robolectric.buildActivity(QuestionNaireActivity.class).setup();
        screen = controller.get();
        // Switches the questionnaire screen to its drafts list, whose RecyclerView is then
        // returned.
        click(screen, R.id.qn_unrelease);
        // Clearing earlier toasts lets later waitFor checks on the latest toast see only toasts
        // raised after this point.
        ShadowToast.reset();
        return screen.findViewById(R.id.recycler);
    }

    /** A draft stored as the authoring screen stores it; each question has three options. */
    int makeDraft(String name, int... types) {
        ContentValues qn = new ContentValues();
        qn.put("qn_name", name);
        // The id returned for the new draft becomes qn_id of each seeded question and is also this
        // method's result.
        int id = QnDbUtil.insertQN(context, qn);
        for (int type : types) {
            ContentValues qt = new ContentValues();
            qt.put("qn_id", id);
            qt.put("qt_name", "题" + type);
            qt.put("qt_type", type);
            // Options are joined with CRLF, the separator that stored() turns into commas.
            qt.put("qt_selection", "甲\r\n乙\r\n丙");
            // A limit of 2 is what the preview shows for a seeded multiple-choice question
            // ("最多选择2项").
            qt.put("qt_maxsel", 2);
            QnDbUtil.insertQT(context, qt);
        }
        return id;
    }

    /** Opens the authoring screen as a tab of the drafts list's first row does. */
    QnAddActivity draft(int tab) {
        // Row 0 is the seeded draft, since each test seeds at most one.
        AnswerQnTest.tab(drafts(), 0, tab);
        return authoring();
    }

    QnAddActivity authoring() {
        // Uses the intent the questionnaire screen started last, so a click that opens the
        // authoring screen must come just before.
        QnAddActivity add = Robolectric.buildActivity(QnAddActivity.class,
                shadowOf(screen).getNextStartedActivity()).setup().get();
        settle();
        return add;
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        settle();
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Adds a question from the question list; choice questions get those options. */
    static void question(QnAddActivity add, int type, String title, String... options) {
        click(add, R.id.qnedit_add);
        // type is the view id of a question kind, such as R.id.qtsel_single, not a stored type
        // code.
        click(add, type);
        ((EditText) add.findViewById(R.id.qtedit_name)).setText(title);
        LinearLayout rows = add.findViewById(R.id.qc_ll);
        for (int i = 0; i < options.length; i++) {
            // Option rows grow only through qc_add, so a row is added when the index reaches the
            // current count. For short-answer and rating questions no options are passed and the
            // loop does not run.
            if (i == rows.getChildCount()) {
                click(add, R.id.qc_add);
            }
            ((EditText) rows.getChildAt(i)).setText(options[i]);
        }
        click(add, R.id.qtedit_save);
    }

    /** "title type options max" of each stored question of the only draft. */
    String stored() {
        StringBuilder all = new StringBuilder();
        // Takes the first draft's id, which is given as a string. Each test that calls this has
        // exactly one draft.
        int id = Integer.parseInt(((QnItem) QnDbUtil.qnQuery(context).get(0)).getQnId());
        for (Object o : QnDbUtil.qtQuery(context, id)) {
            Topic t = (Topic) o;
            // For example, "最喜欢的社团 8 书法,篮球 1;". A question without options leaves two spaces, as
            // in "建议 12  0;".
            all.append(t.getQt_name() + " " + t.get_Type() + " " + t.getQt_selection().replace("\r\n", ",")
                    + " " + t.getMaxSel() + ";");
        }
        return all.toString();
    }

    @Test
    public void newDraftWithEveryKindShowsInTheDrafts() {
        RecyclerView list = drafts();
        // The drafts list starts empty, so the draft created below is the only row.
        assertEquals(0, list.getAdapter().getItemCount());
        click(screen, R.id.qn_add);
        QnAddActivity add = authoring();
        ((EditText) add.findViewById(R.id.qnnew_name)).setText("社团活动调查");
        click(add, R.id.qnnew_next);
        question(add, R.id.qtsel_single, "最喜欢的社团", "书法", "篮球");
        question(add, R.id.qtsel_multiple, "参加过哪些", "书法", "篮球", "摄影");
        question(add, R.id.qtsel_comp, "建议");
        question(add, R.id.qtsel_marking, "打分");
        assertEquals(4, ((RecyclerView) add.findViewById(R.id.qnedit_recycler)).getAdapter().getItemCount());

        // Pausing and resuming the questionnaire screen brings it back after authoring, and the
        // drafts list is then expected to show the new draft.
        controller.pause().resume();
        settle();
        assertEquals("社团活动调查", text(row(list, 0), R.id.qnitem_name));
        // The stored limits are 1 for single choice, the option count (3) for multiple choice, and
        // 0 for short answer and rating.
        assertEquals("最喜欢的社团 8 书法,篮球 1;参加过哪些 16 书法,篮球,摄影 3;建议 12  0;打分 24  0;", stored());
    }

    @Test
    public void editAndDeleteAQuestion() {
        makeDraft("宿舍调查", 8, 12);
        QnAddActivity add = draft(R.id.qnitem_tab2);
        View first = row((RecyclerView) add.findViewById(R.id.qnedit_recycler), 0);
        first.performClick();
        first.findViewById(R.id.qtitem_edit).performClick();
        settle();
        // The edit form is filled from the seeded question "题8".
        assertEquals("题8", text(add.findViewById(R.id.qtedit_name), R.id.qtedit_name));
        // Loading the question for editing must leave no SQLite database open.
        assertEquals(0, SQLiteDebug.getDatabaseInfo().dbStats.size()); // no database left open
        // The three options seeded by makeDraft each get a row.
        assertEquals(3, ((LinearLayout) add.findViewById(R.id.qc_ll)).getChildCount());
        ((EditText) add.findViewById(R.id.qtedit_name)).setText("门禁时间");
        click(add, R.id.qtedit_save);

        RecyclerView questions = add.findViewById(R.id.qnedit_recycler);
        View second = row(questions, 1);
        second.performClick();
        second.findViewById(R.id.qtitem_delete).performClick();
        settle();
        assertEquals(1, questions.getAdapter().getItemCount());
        // Only the edited question is left. Although it was seeded with limit 2, saving it as a
        // single-choice question stores limit 1.
        assertEquals("门禁时间 8 甲,乙,丙 1;", stored());
    }

    /** Picks an entry of the upper-limit dialog; the limit then shown. */
    static String limit(QnAddActivity add, int pos) {
        click(add, R.id.qc_limit);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView limits = (ListView) shadowOf(dialog).getView();
        // The dialog offers exactly three limits.
        assertEquals(3, limits.getAdapter().getCount());
        // the entries stand out from the list behind them
        int entry = ((TextView) limits.getAdapter().getView(pos, null, limits)).getCurrentTextColor();
        int behind = ((ColorDrawable) limits.getBackground()).getColor();
        // Luminance runs from 0 to 1, so the text colour and the background must differ by more
        // than half of that range.
        assertTrue(Math.abs(Color.luminance(entry) - Color.luminance(behind)) > 0.5f);
        limits.performItemClick(null, pos, pos);
        // Choosing an entry must also close the dialog.
        assertFalse(dialog.isShowing());
        return text(add.findViewById(R.id.qc_selcount), R.id.qc_selcount);
    }

    @Test
    public void limitDialogGoesFromTwoToUnlimited() {
        makeDraft("选课调查");
        QnAddActivity add = draft(R.id.qnitem_tab2);
        click(add, R.id.qnedit_add);
        click(add, R.id.qtsel_multiple);
        // Two more option rows are added before the limit is picked. Entries 0, 1 and 2 then show
        // "2", "3" and "不限".
        click(add, R.id.qc_add);
        click(add, R.id.qc_add);
        assertEquals("2", limit(add, 0));
        assertEquals("3", limit(add, 1));
        assertEquals("不限", limit(add, 2));
    }

    @Test
    public void previewShowsTheDraft() {
        makeDraft("图书调查", 8, 16, 12, 24);
        QnAddActivity add = draft(R.id.qnitem_tab1);
        RecyclerView rv = add.findViewById(R.id.qnpreview_recycler);
        // In the preview, row 0 is the header with the draft's name, rows 1 to 4 are the questions
        // in seeded order, and row 5 is the footer with the submit button.
        assertEquals("图书调查", text(row(rv, 0), R.id.qt_title));
        assertEquals("题8 (单选)", text(row(rv, 1), R.id.preview_title));
        assertEquals("题16 (多选,最多选择2项)", text(row(rv, 2), R.id.preview_title));
        assertEquals("题12 (简答)", text(row(rv, 3), R.id.preview_comp_title));
        assertEquals("题24 (打分)", text(row(rv, 4), R.id.preview_rating_title));
        row(rv, 5).findViewById(R.id.btn_submit).performClick();
        settle();
        // Submitting from the preview leads to the submit page, titled with the draft's name.
        assertEquals("图书调查", text(add.findViewById(R.id.qnsubmit_title), R.id.qnsubmit_title));
    }

    @Test
    public void previewTakesANewHeaderAndFooter() {
        makeDraft("图书调查", 8, 16);
        RecyclerView rv = draft(R.id.qnitem_tab1).findViewById(R.id.qnpreview_recycler);
        View footer = View.inflate(context, R.layout.footer_submit, null);
        // Two questions after the header put the old footer at row 3. Laying it out first means
        // the replacement must update a footer already shown.
        row(rv, 3);
        ((PreviewAdapter) rv.getAdapter()).setHFView(new View(context), footer);
        assertEquals(footer, row(rv, 3));
    }

    @Test
    public void publishedDraftMovesToThePublishedList() {
        makeDraft("实习意向调查", 8, 16);
        QnAddActivity add = draft(R.id.qnitem_tab3);
        click(add, R.id.qnsubmit_btn);
        // The authoring screen finishes right after the click, but the result toast comes later,
        // so the test waits for it.
        assertTrue(add.isFinishing());
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        controller.pause().resume();
        // Once published, the questionnaire leaves the drafts list.
        assertEquals(0, ((RecyclerView) screen.findViewById(R.id.recycler)).getAdapter().getItemCount());

        // Switches the same RecyclerView to the published list.
        click(screen, R.id.qn_issue);
        RecyclerView list = screen.findViewById(R.id.recycler);
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        settle();
        // Scrolls far down. After more than eight rows have loaded, the new questionnaire is
        // expected as the last row and shown as in progress.
        list.smoothScrollBy(0, 100000);
        waitFor(() -> list.getAdapter().getItemCount() > 8);
        int last = list.getAdapter().getItemCount() - 1;
        assertEquals("实习意向调查", text(row(list, last), R.id.qnitem_name));
        assertEquals("进行中", text(row(list, last), R.id.qnitem_state));
    }

    @Test
    public void refusedDraftShowsThePortalsMessage() {
        // A draft with no questions, which publishing must refuse with the portal's message.
        makeDraft("空问卷");
        click(draft(R.id.qnitem_tab3), R.id.qnsubmit_btn);
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("问卷至少需要一道题目", ShadowToast.getTextOfLatestToast());
        // A refused publish keeps the draft in the database.
        assertEquals(1, QnDbUtil.qnQuery(context).size()); // the draft stays
    }

    @Test
    public void footerOnlyQuestionListShowsEveryQuestion() {
        // Builds the adapter directly rather than through a screen, with null as its second
        // argument.
        QtListAdapter adapter = new QtListAdapter(context, null);
        adapter.setDatas(QnDbUtil.qtQuery(context, makeDraft("宿舍调查", 8, 12)));
        View footer = new View(context);
        // With no header, the questions start at row 0 and the footer follows at row 2.
        adapter.setHFView(null, footer);
        RecyclerView rv = new RecyclerView(Robolectric.setupActivity(Activity.class));
        rv.setLayoutManager(new LinearLayoutManager(context));
        rv.setAdapter(adapter);
        ((Activity) rv.getContext()).setContentView(rv);
        assertEquals("题8", text(row(rv, 0), R.id.qtitem_title));
        assertEquals("题12", text(row(rv, 1), R.id.qtitem_title));
        assertEquals(footer, row(rv, 2));
    }
}
