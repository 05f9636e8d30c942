/*
 * Moves the local answer table to and from the server, using three start modes carried in an
 * intent extra. Backup reads every answer row into a JSON array, posts it to
 * "material/backupAnswers" and reports the outcome through a BackupEvent. Check and restore both
 * call "material/restoreAnswers": check only reports whether the server list is empty, while
 * restore replaces the local table with that list. Both report through a RestoreEvent on EventBus.
 * Each request's finish callback calls stopSelf with the start id that began it.
 */
package com.zalsaro.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.IBinder;

import com.zalsaro.database.QuestionAnswerDBHelper;
import com.zalsaro.network.HttpHelper;
import com.zalsaro.network.JsonObject;
import com.zalsaro.network.UrlHelper;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Backs up the local answer records (QuestionAnswerDBHelper) to the server and restores them.
 * Started plainly it backs up; start(ctx, true) checks for a backup on the server; restore()
 * brings it back into the local table.
 */
public class QuestionService extends Service {

    /**
     * The mode value travels in this extra, and a missing extra reads as MODE_BACKUP.
     */
    private static final String EXTRA_MODE = "mode";
    private static final int MODE_BACKUP = 0;
    private static final int MODE_CHECK = 1;
    private static final int MODE_RESTORE = 2;

    public static void start(Context context, boolean check) {
        Intent intent = new Intent(context, QuestionService.class);
        intent.putExtra(EXTRA_MODE, check ? MODE_CHECK : MODE_BACKUP);
        context.startService(intent);
    }

    /**
     * With check true this only checks, the same as start(context, true). With check false it
     * overwrites the local answers with the server's.
     */
    public static void restore(Context context, boolean check) {
        Intent intent = new Intent(context, QuestionService.class);
        intent.putExtra(EXTRA_MODE, check ? MODE_CHECK : MODE_RESTORE);
        context.startService(intent);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        // A null intent, or one without the extra, falls back to a backup.
        int mode = intent == null ? MODE_BACKUP : intent.getIntExtra(EXTRA_MODE, MODE_BACKUP);
        if (mode == MODE_BACKUP) {
            backup(startId);
        } else {
            fetch(mode == MODE_CHECK, startId);
        }
        // Not sticky: a killed service is not restarted, so an unfinished backup or restore is not
        // retried on its own.
        return START_NOT_STICKY;
    }

    private void backup(final int startId) {
        JSONArray answers = new JSONArray();
        // Columns 0, 1 and 2 are read as question id, user answer and correct answer, so this
        // relies on the column order that queryAllAnswers returns.
        Cursor cursor = QuestionAnswerDBHelper.getInstance(getApplicationContext()).queryAllAnswers();
        try {
            while (cursor.moveToNext()) {
                JSONObject answer = new JSONObject();
                answer.put("questionId", cursor.getString(0));
                answer.put("userAnswer", cursor.getString(1));
                answer.put("correctAnswer", cursor.getString(2));
                answers.put(answer);
            }
        } catch (JSONException e) {
            // A JSON error is rethrown unchecked, and the finally block still closes the cursor
            // before it propagates.
            throw new IllegalStateException(e);
        } finally {
            cursor.close();
        }
        // The whole table goes as one string parameter, so an empty table still sends "[]".
        UrlHelper helper = new UrlHelper("material/backupAnswers");
        helper.putParam("answers", answers.toString());
        new HttpHelper(this).execute(helper, new HttpHelper.HttpListener() {
            @Override
            public void onJsonResult(JsonObject json, int pos) {
                EventBus.getDefault().post(new BackupEvent(0, json));
            }

            @Override
            public boolean onCachedJsonResult(JsonObject json, int pos, boolean hasDatas) {
                // Code 0 comes from onJsonResult and -1 from this callback, so subscribers can
                // tell the two paths apart.
                EventBus.getDefault().post(new BackupEvent(-1, json));
                return false;
            }

            @Override
            public boolean onRequestFinish(int pos) {
                // stopSelf(startId) stops the service only if no later start has come in, so a
                // backup and a restore running together keep it alive until the last one finishes.
                stopSelf(startId);
                return false;
            }
        });
    }

    private void fetch(final boolean check, final int startId) {
        new HttpHelper(this).execute(new UrlHelper("material/restoreAnswers"), new HttpHelper.HttpListener() {
            @Override
            public void onJsonResult(JsonObject json, int pos) {
                if (check) {
                    // Check mode touches no data: type is 1 when the server holds at least one
                    // answer and 0 when its list is empty, always with code 0.
                    EventBus.getDefault().post(new RestoreEvent(json.getList().isEmpty() ? 0 : 1, 0, json.get("msg")));
                    return;
                }
                QuestionAnswerDBHelper dbHelper = QuestionAnswerDBHelper.getInstance(getApplicationContext());
                // The table is emptied before inserting, so restoring an empty server list leaves
                // no local answers.
                dbHelper.resetTable();
                for (JsonObject answer : json.getList()) {
                    // Values go in the same order that backup reads them: question id, user
                    // answer, correct answer.
                    dbHelper.insertAnswer(new String[]{answer.get("questionId"), answer.get("userAnswer"), answer.get("correctAnswer")});
                }
                EventBus.getDefault().post(new RestoreEvent(0, 0, json.get("msg")));
            }

            @Override
            public boolean onCachedJsonResult(JsonObject json, int pos, boolean hasDatas) {
                // Reported as type 0 with code -1, which RestoreEvent's own note reads as failure.
                EventBus.getDefault().post(new RestoreEvent(0, -1, json.get("msg")));
                return false;
            }

            @Override
            public boolean onRequestFinish(int pos) {
                stopSelf(startId);
                return false;
            }
        });
    }

    public static class BackupEvent {
        private final int code;
        private final JsonObject data;

        public BackupEvent(int code, JsonObject data) {
            this.code = code;
            this.data = data;
        }

        public int getCode() {
            return code;
        }

        public JsonObject getData() {
            return data;
        }
    }

    /**
     * type 1: a backup was found on the server (from the check); code 0 success, -1 failure.
     */
    public static class RestoreEvent {
        private final int type;
        private final int code;
        private final String message;

        public RestoreEvent(int type, int code, String message) {
            this.type = type;
            this.code = code;
            this.message = message;
        }

        public int getType() {
            return type;
        }

        public int getCode() {
            return code;
        }

        public String getMessage() {
            return message;
        }
    }
}
