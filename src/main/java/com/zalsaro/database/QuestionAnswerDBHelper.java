/*
 * Stores one row per answered question in QuestionChoice.db and serves lookups by question id.
 * getInstance builds the shared helper and opens a single static database handle, which every
 * query and update method uses. getInstance must therefore run before any of them, even on an
 * instance made with the public constructor. resetTable drops and recreates the table, erasing all
 * answers.
 */
package com.zalsaro.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.zalsaro.util.MyLog;

public class QuestionAnswerDBHelper extends SQLiteOpenHelper {

    private static QuestionAnswerDBHelper instance = null;
    /**
     * Opened once in getInstance and never closed in this class; null until then.
     */
    private static SQLiteDatabase database = null;

    public static synchronized QuestionAnswerDBHelper getInstance(Context context) {
        if (instance == null) {
            instance = new QuestionAnswerDBHelper(context);
        }
        if (database == null) {
            database = instance.getReadableDatabase();
        }
        return instance;
    }

    public QuestionAnswerDBHelper(Context context) {
        super(context, "QuestionChoice.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        MyLog.logInfo("choice", "onCreate= = going");
        createTable(db);
    }

    private void createTable(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS AnswerList(_id integer primary key autoincrement," +
                "questionId varchar(40) not null default '0' ," +
                "correctAnswer varchar(10) not null default '0' ," +
                "userAnswer varchar(10) not null default '0' " +
                ");");
    }

    /**
     * Empty body; the helper stays at version 1.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int arg1, int arg2) {
    }

    //查询所有答题数据
    public Cursor queryAllAnswers() {
        String sql = "select questionId, userAnswer, correctAnswer from AnswerList";
        return database.rawQuery(sql, null);
    }

    //插入答题数据
    public void insertAnswers(String values) {
        // values is appended as raw SQL, so it must already be one or more tuples in questionId,
        // userAnswer, correctAnswer order, e.g. ('q1','A','B'),('q2','C','C').
        String sql = "INSERT INTO AnswerList(questionId, userAnswer, correctAnswer) values ";
        database.execSQL(sql + values);
    }

    public void insertAnswer(String[] values) {
        // values order is questionId, userAnswer, correctAnswer, which differs from the table's
        // column order.
        String sql = "INSERT INTO AnswerList(questionId, userAnswer, correctAnswer) values(?, ?, ?)";
        database.execSQL(sql, values);
    }

    //查询所有
    public Cursor queryAll() {
        // Returns every column including _id, unlike queryAllAnswers.
        return database.query("AnswerList", null, null, null, null, null, null, null);
    }

    //根据题目id 查询
    public Cursor queryUserAnswer(String[] args) {
        // args holds a single questionId.
        String sql = "select userAnswer from AnswerList where questionId=?";
        return database.rawQuery(sql, args);
    }

    //根据题目id 查询
    public Cursor queryByQuestionIds(String[] questionIds) {
        // One placeholder per id, so two ids give "(?,?)".
        StringBuilder format = new StringBuilder();
        format.append("(?");
        int length = questionIds.length;
        for (int i = 0; i < length - 1; i++) {
            format.append(",?");
        }
        format.append(")");
        String sql = "select questionId,userAnswer from AnswerList where questionId IN " + format;
        return database.rawQuery(sql, questionIds);
    }

    //删除并重建答题表
    public void resetTable() {
        String dropSql = "DROP TABLE IF EXISTS AnswerList";
        database.execSQL(dropSql);
        createTable(database);
    }

    //更新用户对应题的答案
    public void updateUserAnswer(String[] values) {
        // values order is userAnswer first, then questionId.
        String sql = "UPDATE AnswerList SET userAnswer=? WHERE questionId=?";
        database.execSQL(sql, values);
    }

    //根据题目id 删除
    public int deleteByQuestionIds(String[] questionIds) {
        StringBuilder format = new StringBuilder();
        format.append("(?");
        int length = questionIds.length;
        for (int i = 0; i < length - 1; i++) {
            format.append(",?");
        }
        format.append(")");
        // Returns the number of rows removed; placeholders are built as in queryByQuestionIds.
        return database.delete("AnswerList", "questionId IN" + format, questionIds);
    }
}
