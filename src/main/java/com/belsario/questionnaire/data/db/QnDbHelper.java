/*
 * Creates the SQLite schema for local questionnaire drafts; the caller supplies the name, cursor
 * factory and version. onCreate runs only when the database file is first made. onUpgrade is
 * empty, so raising the version leaves the existing tables as they are.
 */
package com.belsario.questionnaire.data.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The local drafts: zf_qn_table holds the questionnaires, zf_qt_table their questions (qn_id).
 * Ids only grow (AUTOINCREMENT), which QnDbUtil.insertQN relies on.
 */
class QnDbHelper extends SQLiteOpenHelper {

    QnDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // savetime is plain text; QnNewFragment writes it in year-month-day hour:minute form.
        db.execSQL("CREATE TABLE zf_qn_table (id INTEGER PRIMARY KEY AUTOINCREMENT, qn_name TEXT, "
                + "qn_intro TEXT, qn_remark TEXT, savetime TEXT)");
        // qn_id is a plain integer column with no foreign key, so a question is linked to its
        // questionnaire only by the value the code writes here.
        db.execSQL("CREATE TABLE zf_qt_table (id INTEGER PRIMARY KEY AUTOINCREMENT, qn_id INTEGER, "
                + "qt_name TEXT, qt_selection TEXT, qt_type INTEGER, qt_maxsel INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
