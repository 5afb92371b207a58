/*
 * Base FragmentActivity that holds shared UI helpers and the answer-submission flow for the
 * questionnaire screens. A touch-down outside the focused EditText hides the soft keyboard, and
 * the touch is then dispatched as usual. Fragment swaps play a left-push animation, and so do
 * activity starts made through skipActivity; finish plays the matching right-push pair.
 * submitQnAns creates a SubmitQnAnsConn with the stored account and token and passes this activity
 * as its SubmitQnAnsInterface listener. The outcome therefore arrives through submitAsErr or
 * submitAsSuccess, which each show a toast and then call the overridable onSubmitResult hook.
 */
package com.belsario.questionnaire.control;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import com.belsario.core.data.SoapParamHelper;
import com.belsario.core.util.AppPaths;
import com.belsario.questionnaire.R;
import com.belsario.questionnaire.protocol.SubmitQnAnsConn;
import com.belsario.questionnaire.protocol.impl.SubmitQnAnsInterface;

public class QuestionNaireFun extends FragmentActivity implements SubmitQnAnsInterface {
    public static final String KEY_QNID = "qnid", KEY_QT = "q_type", KEY_CONTENT = "content",
            KEY_MAXSEL = "maxsel", KEY_SELECTION = "selection", KEY_SQC = "sqc_type", KEY_QNTITLE = "title";

    public static final String KEY_MODE = "mode", KEY_MODIFY = "modifyqtid", KEY_RESULT = "url",
            KEY_STRNAME = "StrName", KEY_DATALIST = "dataList";

    public static final int QT_SINGLECHOICE = 8, QT_COMPLET = 12, QT_MCQ = 16, QT_MARKING = 24;

    public static final int TYPE_ADDNEWQN = 1, TYPE_EDITQN = 2, TYPE_SELECTQT = 3, TYPE_EDITQT = 4,
            TYPE_PREVIEW = 5, TYPE_SUBMIT = 6;
    public static final String TAG_SPLIT = "\r\n";

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px
     * @param context
     * @param size dp 值
     * @return 转换后的 px 值
     *
     * */

    public static int dip2px(Context context, float size) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5f before the int cast rounds to the nearest pixel for non-negative sizes: at
        // density 1.5, 15 dp gives 22.5 + 0.5 = 23.0, which is 23 px.
        return (int) (size * scale + 0.5f);
    }

    /**
     *
     *  根据手机的分辨率从 px(像素) 的单位 转成为 dp
     * @param context
     * @param pxValue 像素值
     * @return 转换后的 dp 值
     */

    public static int px2dip(Context context, float pxValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Same rounding in the other direction: 45 px at density 1.5 gives 30.0 + 0.5, which
        // truncates to 30 dp.
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * Empty hook run after the result toast; subclasses override it to react, with succ true from
     * submitAsSuccess and false from submitAsErr.
     */
    protected void onSubmitResult(boolean succ) {
    }

    /**
     * 点击收起键盘
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        // Only ACTION_DOWN is checked, so the keyboard is hidden once when a gesture starts, not
        // again on each move.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // 获得当前得到焦点的View，一般情况下就是EditText（特殊情况就是轨迹求或者实体案件会移动焦点）

            View v = getCurrentFocus();

            // v is null when nothing has focus; isShouldHideInput returns false then, so
            // getWindowToken is reached only for a focused EditText.
            if (isShouldHideInput(v, ev)) {
                hideSoftInput(v.getWindowToken());
            }
        }
        // The event is always passed on, so hiding the keyboard never swallows the touch and the
        // tapped view still receives it.
        return super.dispatchTouchEvent(ev);
    }

    /** 判断是否需要隐藏软键盘：仅当焦点在输入框且点击位置在输入框之外 */
    private boolean isShouldHideInput(View v, MotionEvent event) {

        boolean flag = false;

        // When the focus is not an EditText, or there is no focus, flag stays false and the
        // keyboard is left alone.
        if (v != null && v instanceof EditText) {

            int[] location = { 0, 0 };

            // Fills location with the view's top-left corner in window coordinates, which the box
            // below compares with the event's x and y.
            v.getLocationInWindow(location);

            int left = location[0], top = location[1], bottom = top + v.getHeight(), right = left + v.getWidth();

            // The comparisons are strict, so a touch exactly on an edge counts as outside: for a
            // field at left 100 with width 200, x = 150 keeps the keyboard, while x = 100 or x =
            // 300 hides it.
            if (!(event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom)) {
                // 点击在输入框之外，收起键盘
                flag = true;
            }
        }

        return flag;
    }

    /**
     * 隐藏输入法软键盘
     * @param token EditText获取焦点的 windowToken
     */
    private void hideSoftInput(IBinder token) {

        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            // HIDE_NOT_ALWAYS hides the keyboard unless it was shown with SHOW_FORCED.
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    public void commitTransaction(int containerId, Fragment fragment) {
        FragmentManager manager = getSupportFragmentManager();
        // The four animation arguments are enter, exit, pop-enter and pop-exit, and the same
        // left-push pair fills both halves.
        FragmentTransaction transaction = manager.beginTransaction().setCustomAnimations(R.anim.push_left_in,
                R.anim.push_left_out, R.anim.push_left_in, R.anim.push_left_out);
        // replace removes whatever fragment sits in containerId before adding the new one; nothing
        // is added to the back stack, so Back does not bring the old fragment back.
        transaction.replace(containerId, fragment);
        // commit schedules the change rather than running it at once, and it throws
        // IllegalStateException if called after the activity has saved its state.
        transaction.commit();

    }

    @Override
    public void finish() {
        super.finish();
        // Called right after super.finish so the right-push pair replaces the default close
        // animation, mirroring the left-push used when screens open.
        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
    }

    /**
     * @param from
     *            : which Activity<br>
     * @param to
     *            : target Activity class<br>
     */
    public void skipActivity(Activity from, Class<?> to) {
        from.startActivity(new Intent(from, to));
        // Called directly after startActivity so the left-push pair replaces the default opening
        // animation.
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    /**
     * Skip to @param to activity <br>
     *
     * @param bundle
     *            : Bundle Data to Activity <br>
     * @param from
     *            : which Activity<br>
     */
    public void skipActivity(Activity from, Class<?> to, Bundle bundle) {
        Intent intent = new Intent(from, to);
        // Copies every entry of bundle into the intent extras that the target activity receives.
        intent.putExtras(bundle);
        from.startActivity(intent);
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    /* ---------------------- SubmitQnAnsInterface ----------------------- */
    @Override
    public void submitAsErr() {
        Toast.makeText(this, "提交失败", Toast.LENGTH_SHORT).show();
        // The toast is shown before the hook runs, so an override that finishes the activity still
        // shows the message.
        onSubmitResult(false);
    }

    @Override
    public void submitAsSuccess() {
        Toast.makeText(this, "提交成功", Toast.LENGTH_SHORT).show();
        onSubmitResult(true);
    }

    /* --------------------------- task for submit answer --------------------------- */
    public void submitQnAns(String answers) {
        // The endpoint is AppPaths.getServerHost followed by a fixed web-service path, and the
        // account and token come from the SoapParamHelper singleton. The new connection is not
        // stored; this activity is passed as the listener.
        new SubmitQnAnsConn(this, SoapParamHelper.getInstance(this).getAccount(), answers, this,
                AppPaths.getServerHost(this) + "/zftal-mobile/webservice/newmobile/MobileLoginXMLService",
                SoapParamHelper.getInstance(this).getToken());
    }
}
