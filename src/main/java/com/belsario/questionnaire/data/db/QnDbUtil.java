/*
 * Static helpers over a SQLite database that stores questionnaires and their questions in two
 * tables; question rows point to their questionnaire through qn_id. Each method builds its own
 * QnDbHelper, opens the database and runs one query, insert, update or delete. It then closes the
 * database before returning, so no connection is held between calls. Read methods map rows into
 * Questionnaire, QnItem, Topic and TopicForSubmit objects. qnQuery and qtQuery return shared
 * static lists that the next call to the same method clears and refills.
 */
package com.belsario.questionnaire.data.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.belsario.questionnaire.data.QnItem;
import com.belsario.questionnaire.data.Questionnaire;
import com.belsario.questionnaire.data.Topic;
import com.belsario.questionnaire.data.TopicForSubmit;

import java.util.ArrayList;

public class QnDbUtil {
    /**
     * Database file name and the two table names used by every method; column names are written
     * inline where they are used.
     */
    private static final String DB_NAME = "zf_q_db", TABLE_QN = "zf_qn_table", TABLE_QT = "zf_qt_table";
    private static final int DB_VERSION = 1;
    /**
     * Shared result of qnQuery. Each call clears and refills this same object, so a list a caller
     * got earlier changes when qnQuery runs again.
     */
    private static ArrayList qnList;
    /**
     * Shared result of qtQuery, reused in the same way as qnList; qnDetailQuery declares its own
     * local list and leaves this one alone.
     */
    private static ArrayList list;

    public static void createTable(Context context) {
        QnDbHelper dbHelper = new QnDbHelper(context, DB_NAME, null, DB_VERSION);
        // Nothing is read or written here; the database is opened through the helper and closed at
        // once.
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        db.close();
    }

    /**
     * delete the questionNaire and its questions by id
     */
    public static void deleteQnById(Context context, int id) {
        QnDbHelper dbHelper = new QnDbHelper(context, DB_NAME, null, DB_VERSION);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // The questionnaire row is removed by id and its questions by qn_id. An id with no rows
        // deletes nothing and raises no error.
        db.delete(TABLE_QN, "id = ?", new String[] { String.valueOf(id) });
        db.delete(TABLE_QT, "qn_id = ?", new String[] { String.valueOf(id) });
        db.close();
    }

    /**
     * delete the question by id
     */
    public static void deleteQtById(Context context, int id) {
        QnDbHelper dbHelper = new QnDbHelper(context, DB_NAME, null, DB_VERSION);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // Removes a single question row; its questionnaire row is left untouched.
        db.delete(TABLE_QT, "id = ?", new String[] { String.valueOf(id) });
        db.close();
    }

    /**
     * drop the questionNaire table
     */
    public static void deleteTB(Context context) {
        QnDbHelper dbHelper = new QnDbHelper(context, DB_NAME, null, DB_VERSION);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // Drops only the questionnaire table; the question table and its rows remain. IF EXISTS
        // makes a second call do nothing instead of failing.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_QN);
        db.close();
    }

    /**
     * Insert the questionNaire and return the id
     */
    public static int insertQN(Context context, ContentValues cv) {
        QnDbHelper dbHelper = new QnDbHelper(context, DB_NAME, null, DB_VERSION);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.insert(TABLE_QN, null, cv);
        // The id returned is the largest id in the table after the insert, not the row id that
        // db.insert gives back. If the insert fails, it is the largest id already present.
        Cursor cursor = db.rawQuery("select max(id) from " + TABLE_QN, null);
        int id = -1;
        if (cursor.moveToFirst()) {
            id = cursor.getInt(0);
        }
        cursor.close();
        db.close();
        return id;
    }

    /**
     * insert the question table
     */
    public static void insertQT(Context context, ContentValues cv) {
        QnDbHelper dbHelper = new QnDbHelper(context, DB_NAME, null, DB_VERSION);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.insert(TABLE_QT, null, cv);
        db.close();
    }

    /**
     * return a questionNaire with its questions by id
     */
    public static Questionnaire qnDetailQuery(Context context, int id) {
        QnDbHelper dbHelper = new QnDbHelper(context, DB_NAME, null, DB_VERSION);
        SQLiteDatabase database = dbHelper.getReadableDatabase();
        // id + "" gives the same string as String.valueOf(id) for the placeholder.
        Cursor cursor = database.query(TABLE_QN, new String[] { "qn_name", "qn_intro", "qn_remark" }, "id = ?",
                new String[] { id + "" }, null, null, null);
        Questionnaire qn = null;
        String qn_name, qn_intro, qn_remark;
        ArrayList list = new ArrayList<TopicForSubmit>();
        // An unknown id leaves qn null, and questions are loaded only when the questionnaire row
        // exists. A questionnaire without questions gets an empty list.
        if (cursor.moveToFirst()) {
            qn_name = cursor.getString(cursor.getColumnIndex("qn_name"));
            qn_intro = cursor.getString(cursor.getColumnIndex("qn_intro"));
            qn_remark = cursor.getString(cursor.getColumnIndex("qn_remark"));
            Cursor qtCursor = database.query(TABLE_QT, new String[] { "qt_name", "qt_selection", "qt_type", "qt_maxsel" },
                    "qn_id = ?", new String[] { id + "" }, null, null, null);
            while (qtCursor.moveToNext()) {
                String qt_name, qt_selection;
                int qt_type, qt_maxsel;
                qt_name = qtCursor.getString(qtCursor.getColumnIndex("qt_name"));
                qt_selection = qtCursor.getString(qtCursor.getColumnIndex("qt_selection"));
                qt_type = qtCursor.getInt(qtCursor.getColumnIndex("qt_type"));
                qt_maxsel = qtCursor.getInt(qtCursor.getColumnIndex("qt_maxsel"));
                // TopicForSubmit takes name, type, selection, maxsel in that order, unlike Topic's
                // constructor, which puts selection before type.
                list.add(new TopicForSubmit(qt_name, qt_type, qt_selection, qt_maxsel));
            }
            qtCursor.close();
            qn = new Questionnaire(qn_name, qn_intro, qn_remark, list);
        }
        cursor.close();
        database.close();
        return qn;
    }

    /**
     * Return the questionnaire as ArrayList
     */
    public static ArrayList qnQuery(Context context) {
        if (qnList == null) {
            qnList = new ArrayList<QnItem>();
        }
        qnList.clear();
        QnDbHelper dbHelper = new QnDbHelper(context, DB_NAME, null, DB_VERSION);
        SQLiteDatabase database = dbHelper.getReadableDatabase();
        // With no selection and no ordering, every questionnaire row is returned, in the order
        // SQLite produces them.
        Cursor cursor = database.query(TABLE_QN, new String[] { "id", "qn_name", "savetime", "qn_intro" }, null, null,
                null, null, null);
        while (cursor.moveToNext()) {
            int id = cursor.getInt(cursor.getColumnIndex("id"));
            String qn_name = cursor.getString(cursor.getColumnIndex("qn_name"));
            String savetime = cursor.getString(cursor.getColumnIndex("savetime"));
            String qn_intro = cursor.getString(cursor.getColumnIndex("qn_intro"));
            // The numeric id is stored as a String in the last argument, and the fourth argument
            // is always an empty string.
            qnList.add(new QnItem(qn_name, savetime, qn_intro, "", String.valueOf(id)));
        }
        cursor.close();
        database.close();
        return qnList;
    }

    /**
     * return a questionNaire title by id
     */
    public static String qnTitleQuery(Context context, int id) {
        String title = null;
        QnDbHelper dbHelper = new QnDbHelper(context, DB_NAME, null, DB_VERSION);
        SQLiteDatabase database = dbHelper.getReadableDatabase();
        Cursor cursor = database.query(TABLE_QN, new String[] { "qn_name" }, "id = ?", new String[] { String.valueOf(id) },
                null, null, null);
        // Returns null when no row matches. The cursor and the database are closed on both branches.
        if (cursor.moveToFirst()) {
            title = cursor.getString(cursor.getColumnIndex("qn_name"));
            cursor.close();
            database.close();
        } else {
            cursor.close();
            database.close();
        }
        return title;
    }

    /**
     * return all questions of the given questionNaire as ArrayList
     */
    public static ArrayList qtQuery(Context context, int qn_id) {
        if (list == null) {
            list = new ArrayList<Topic>();
        }
        // Clearing the shared list here means results from an earlier call for another
        // questionnaire are discarded.
        list.clear();
        QnDbHelper dbHelper = new QnDbHelper(context, DB_NAME, null, DB_VERSION);
        SQLiteDatabase database = dbHelper.getReadableDatabase();
        Cursor cursor = database.query(TABLE_QT, new String[] { "id", "qt_name", "qt_selection", "qt_type", "qt_maxsel" },
                "qn_id = ?", new String[] { String.valueOf(qn_id) }, null, null, null);
        while (cursor.moveToNext()) {
            int id;
            String qt_name, qt_selection;
            int qt_type;
            int qt_maxsel;
            id = cursor.getInt(cursor.getColumnIndex("id"));
            qt_name = cursor.getString(cursor.getColumnIndex("qt_name"));
            qt_selection = cursor.getString(cursor.getColumnIndex("qt_selection"));
            qt_type = cursor.getInt(cursor.getColumnIndex("qt_type"));
            qt_maxsel = cursor.getInt(cursor.getColumnIndex("qt_maxsel"));
            // qn_id is the method argument, stored in each Topic so it records which questionnaire
            // it belongs to.
            list.add(new Topic(id, qt_name, qt_selection, qt_type, qn_id, qt_maxsel));
        }
        cursor.close();
        database.close();
        return list;
    }

    /**
     * return a question item by id
     */
    public static Topic queryQtdetail(Context context, int id) {
        QnDbHelper dbHelper = new QnDbHelper(context, DB_NAME, null, DB_VERSION);
        SQLiteDatabase database = dbHelper.getReadableDatabase();
        Cursor cursor = database.query(TABLE_QT, new String[] { "qn_id", "qt_name", "qt_selection", "qt_type", "qt_maxsel" },
                "id = ?", new String[] { String.valueOf(id) }, null, null, null);
        // Stays null when no question has this id; callers must check for it.
        Topic topic = null;
        if (cursor.moveToFirst()) {
            int qn_id, qt_type, maxsel;
            String qt_name, qt_selection;
            qn_id = cursor.getInt(cursor.getColumnIndex("qn_id"));
            qt_name = cursor.getString(cursor.getColumnIndex("qt_name"));
            qt_selection = cursor.getString(cursor.getColumnIndex("qt_selection"));
            qt_type = cursor.getInt(cursor.getColumnIndex("qt_type"));
            maxsel = cursor.getInt(cursor.getColumnIndex("qt_maxsel"));
            topic = new Topic(id, qt_name, qt_selection, qt_type, qn_id, maxsel);
        }
        cursor.close();
        database.close();
        return topic;
    }

    /**
     * update a questionNaire item by id
     */
    public static void updateQN(Context context, ContentValues cv, int id) {
        QnDbHelper dbHelper = new QnDbHelper(context, DB_NAME, null, DB_VERSION);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // An id that matches no row updates nothing and reports nothing. The keys in cv must name
        // columns of zf_qn_table, or update fails.
        db.update(TABLE_QN, cv, "id = ?", new String[] { String.valueOf(id) });
        db.close();
    }

    /**
     * update a question item by id
     */
    public static void updateQT(Context context, ContentValues cv, int id) {
        QnDbHelper dbHelper = new QnDbHelper(context, DB_NAME, null, DB_VERSION);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // Same rules as updateQN, against the question table: an unknown id changes nothing, and
        // the keys in cv must be columns of zf_qt_table.
        db.update(TABLE_QT, cv, "id = ?", new String[] { String.valueOf(id) });
        db.close();
    }

}
