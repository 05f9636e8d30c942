/*
 * Keeps a local SQLite table of video play segments and sends them to the server. savePlayTime
 * stages one segment as JSON in preferences, and savePendingPlayTime moves it into "videotable"
 * when it spans at least 4 position units. uploadRecords or uploadAllRecords read rows on an io
 * thread, build a JSON array string and post it to "video/record" on the main thread. When the
 * response code is 0, the uploaded rows are deleted by rowid, and getLatestRecord reads back the
 * newest row for one video. init must run first, because the reading, writing and uploading
 * methods use the context and dbHelper it sets.
 */
package com.zalsaro.videoplay;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.zalsaro.HSApplication;
import com.zalsaro.database.DataBaseOpenHelper;
import com.zalsaro.entity.VideoTjEntity;
import com.zalsaro.network.HttpHelper;
import com.zalsaro.network.JsonObject;
import com.zalsaro.network.UrlHelper;
import com.zalsaro.util.PrefHelper;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class VideoInfoManager {

    /**
     * Single shared instance created lazily by getInstance; its context and dbHelper stay null
     * until init is called on it.
     */
    private static VideoInfoManager instance;
    //上下文，用于Http调用
    private Context context;
    //数据库辅助类
    private DataBaseOpenHelper dbHelper;

    private VideoInfoManager() {

    }


    /**
     * Creates the instance on first call, checking null again inside the class lock so two threads
     * racing on the first call do not each construct one.
     */
    public static VideoInfoManager getInstance() {
        if (instance == null) {
            synchronized (VideoInfoManager.class) {
                if (instance == null) {
                    instance = new VideoInfoManager();
                }
            }
        }
        return instance;
    }

    /**
     * Throws IllegalStateException when init has not run, so the upload methods fail at once on
     * the caller's thread instead of later inside the io work.
     */
    private void checkInitialized() {
        if (context == null) {
            throw new IllegalStateException("请调用init（）方法，初始化上下文！");
        }
        if (dbHelper == null) {
            throw new IllegalStateException("请初始化数据库video_time");
        }
    }

    /**
     * Stores the context later handed to HttpHelper and opens or creates the "video_time" database
     * at version 1 with the single videotable schema; the database helper is built from the
     * application context, not the passed one. Returns the singleton so calls can be chained after
     * getInstance, and calling it again replaces both fields.
     */
    public VideoInfoManager init(Context context) {
        this.context = context;

        List<String> sqlList = new ArrayList<>();
        // Each row is one played segment: video id, positions, duration, start time, speed,
        // status, and edit_time, which savePendingPlayTime fills with the insert time.
        sqlList.add("create table videotable(video_id text,duration intager,start_time intager,start_pos intager,edit_time intager,speed intager,status intager,end_pos intager)");
        this.dbHelper = DataBaseOpenHelper.getOrCreate(HSApplication.getAppContext(), "video_time", 1, sqlList);
        return instance;
    }


    /**
     * 将所有特定videoId的播放记录上传到服务器
     */
    public void uploadRecords(final String videoId) {
        checkInitialized();
        // One-element array so the anonymous classes can write the largest rowid seen on the io
        // thread and the upload callback can read it later on the main thread.
        final long[] maxRowId = {0};

        // The source runs on an io thread through subscribeOn and emits one string builder, which
        // the Action1 subscriber handles on the main thread.
        Observable.create(new Observable.OnSubscribe<StringBuilder>() {
            @Override
            public void call(Subscriber<? super StringBuilder> subscriber) {
                //读库
                Cursor cursor = dbHelper.query("videotable", new String[]{"rowid AS row_id", "*"},
                        "video_id=?", new String[]{videoId}, null, null, null);
                //将数据库里的所有数据转化成json格式的字符串
                StringBuilder builder = new StringBuilder();
                builder.append("[");
                boolean first = true;

                while (cursor != null && cursor.moveToNext()) {
                    // Tracks the highest rowid read; for example, rows 3, 7 and 9 for this video
                    // give 9, and the later delete removes rowid up to 9, so a row 10 inserted
                    // during the upload stays for the next call.
                    maxRowId[0] = Math.max(maxRowId[0], cursor.getLong(cursor.getColumnIndex("row_id")));
                    // A comma goes before every object except the first, so the array is well
                    // formed for any row count; no rows leaves just "[]".
                    if (!first) {
                        builder.append(",");
                    }
                    first = false;


                    // Every column is read with getString, so each value, numbers included, goes
                    // out as a JSON string such as "speed":"1".
                    String video_id = cursor.getString(cursor.getColumnIndex("video_id"));
                    String end_pos = cursor.getString(cursor.getColumnIndex("end_pos"));
                    String start_time = cursor.getString(cursor.getColumnIndex("start_time"));
                    String start_pos = cursor.getString(cursor.getColumnIndex("start_pos"));
                    String duration = cursor.getString(cursor.getColumnIndex("duration"));
                    String edit_time = cursor.getString(cursor.getColumnIndex("edit_time"));
                    String speed = cursor.getString(cursor.getColumnIndex("speed"));

                    builder.append("{");
                    builder.append("\"").append("video_id").append("\":\"").append(video_id).append("\",");
                    builder.append("\"").append("end_pos").append("\":\"").append(end_pos).append("\",");
                    builder.append("\"").append("start_pos").append("\":\"").append(start_pos).append("\",");
                    builder.append("\"").append("start_time").append("\":\"").append(start_time).append("\",");
                    builder.append("\"").append("duration").append("\":\"").append(duration).append("\",");
                    builder.append("\"").append("edit_time").append("\":\"").append(edit_time).append("\",");
                    builder.append("\"").append("speed").append("\":\"").append(speed).append("\"");
                    builder.append("}");
                }
                builder.append("]");
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }
                // Only onNext is emitted, with no onCompleted.
                subscriber.onNext(builder);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<StringBuilder>() {
                    @Override
                    public void call(StringBuilder builder) {
                        // No rows for this video gives exactly "[]", and then nothing is sent.
                        if (!builder.toString().equals("[]")) { //数据库有数据
                            // When the user is not logged in the rows stay in the table and are
                            // picked up by a later upload.
                            if (HSApplication.isLoggedIn()) {
                                //拼接上传地址，调用上传方法
                                UrlHelper helper = new UrlHelper("video/record");
                                helper.putParam("data", builder.toString());
                                if (!TextUtils.isEmpty(builder)) {
                                    new HttpHelper(context).execute(helper, new HttpHelper.HttpListener() {

                                        @Override
                                        public void onJsonResult(JsonObject jsonObject, int resId) {
                                            // Only code 0 counts as success; any other code leaves
                                            // the rows for a later upload.
                                            int code = jsonObject.getInt("code");
                                            if (code == 0) {
                                                //如果上传成功，删除该视频的记录
                                                dbHelper.delete("videotable",
                                                        "video_id=? AND rowid<=?", new String[]{videoId, String.valueOf(maxRowId[0])});

                                            }
                                        }

                                        @Override
                                        public boolean onRequestFinish(int resId) {
                                            // onRequestFinish and onCachedJsonResult return false
                                            // and do nothing else.
                                            return false;
                                        }

                                        @Override
                                        public boolean onCachedJsonResult(JsonObject jsonObject,
                                                                       int resId,
                                                                       boolean retried) {
                                            return false;
                                        }
                                    });
                                }
                            }
                        }
                    }
                });
    }


    /**
     * 获取最新的播放记录
     *
     * @param videoId 视频ID
     * @return 记录
     */
    public VideoTjEntity getLatestRecord(String videoId) {
        //读库
        Cursor cursor = dbHelper.query("videotable", null,
                "video_id=?", new String[]{videoId}, null, null, "edit_time ASC");
        // Rows arrive sorted by edit_time ascending, so the last one added to the list is the
        // newest record; name holds the video id, likeCount the end_pos and favoriteCount the
        // edit_time. It queries on the calling thread and does not call checkInitialized, so init
        // must have run.
        List<VideoTjEntity> videoList = new ArrayList<>();
        while (cursor != null && cursor.moveToNext()) {
            VideoTjEntity entity = new VideoTjEntity();
            String video_id = cursor.getString(cursor.getColumnIndex("video_id"));
            int endTime = cursor.getInt(cursor.getColumnIndex("end_pos"));
            int editTime = cursor.getInt(cursor.getColumnIndex("edit_time"));

            entity.setName(video_id);
            entity.setLikeCount(endTime);
            entity.setFavoriteCount(editTime);

            videoList.add(entity);
        }
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
        // With no rows for the video a fresh VideoTjEntity is returned instead of null, so callers
        // get default field values.
        if (videoList.size() > 0) {
            return videoList.get(videoList.size() - 1);
        }
        return new VideoTjEntity();
    }


    /**
     * Stores the record of videoId played from startPos to endPos (seconds, begun at startTime) in
     * the "key_video_play_time" preference, moves it into the table and uploads this video's records.
     */
    public void savePlayTime(String videoId, int startPos, int endPos, int startTime, int speed) {
        // Example mapping: startPos 10, endPos 25, startTime 1000 and speed 1 give shareCount 15,
        // likeCount 25, viewCount 10, commentCount 1000 and rank 1.
        VideoTjEntity entity = new VideoTjEntity();
        entity.setName(videoId);
        entity.setShareCount(endPos - startPos);
        entity.setLikeCount(endPos);
        entity.viewCount = startPos;
        entity.commentCount = startTime;
        entity.setRank(speed);
        // Overwrites any earlier staged record; savePendingPlayTime then moves it into the table
        // at once and uploadRecords sends this video's rows.
        PrefHelper.putString("key_video_play_time", new Gson().toJson(entity));
        savePendingPlayTime();
        uploadRecords(videoId);
    }

    /**
     * Moves the record staged under "key_video_play_time" into videotable if one is present. It
     * uses dbHelper directly without checkInitialized, so init must have run.
     */
    public void savePendingPlayTime() {
        String savedPlayTime = PrefHelper.getString("key_video_play_time");
        if (!TextUtils.isEmpty(savedPlayTime)) {
            VideoTjEntity entity = new Gson().fromJson(savedPlayTime, VideoTjEntity.class);
            // Short segments are dropped: endPos 13 with startPos 10 gives 3 and no row is
            // inserted, while 10 to 14 gives 4 and is kept.
            if (entity.getShareCount() >= 4) {
                ContentValues cv = new ContentValues();
                cv.put("video_id", entity.getName());
                cv.put("duration", entity.getShareCount());
                cv.put("end_pos", entity.getLikeCount());
                cv.put("start_pos", entity.getViewCount());
                cv.put("start_time", entity.getCommentCount());
                cv.put("speed", entity.getRank());
                // edit_time is the insert time in whole seconds since the epoch, cast to int;
                // getLatestRecord orders by it.
                cv.put("edit_time", (int) (System.currentTimeMillis() / 1000));
                this.dbHelper.insert("videotable", cv);
            }
            // The preference is cleared whether or not a row was inserted, so a staged record is
            // inserted at most once.
            PrefHelper.remove("key_video_play_time");
        }
    }


    /**
     * 将所有数据表中的播放记录上传到服务器
     */
    public void uploadAllRecords() {
        // Same flow as uploadRecords, but every row of videotable is read, whatever its video id,
        // and all are sent in one array.
        checkInitialized();

        final long[] maxRowId = {0};
        Observable.create(new Observable.OnSubscribe<StringBuilder>() {
            @Override
            public void call(Subscriber<? super StringBuilder> subscriber) {
                //读库
                Cursor cursor = dbHelper.query("videotable", new String[]{"rowid AS row_id", "*"},
                        null, null, null, null, null);
                //将数据库里的所有数据转化成json格式的字符串
                StringBuilder builder = new StringBuilder();
                builder.append("[");
                boolean first = true;

                while (cursor != null && cursor.moveToNext()) {
                    // Taken over all rows; rows inserted after the read get larger rowids and
                    // survive the delete below.
                    maxRowId[0] = Math.max(maxRowId[0], cursor.getLong(cursor.getColumnIndex("row_id")));
                    if (!first) {
                        builder.append(",");
                    }
                    first = false;


                    String video_id = cursor.getString(cursor.getColumnIndex("video_id"));
                    String end_pos = cursor.getString(cursor.getColumnIndex("end_pos"));
                    String start_time = cursor.getString(cursor.getColumnIndex("start_time"));
                    String start_pos = cursor.getString(cursor.getColumnIndex("start_pos"));
                    String duration = cursor.getString(cursor.getColumnIndex("duration"));
                    String edit_time = cursor.getString(cursor.getColumnIndex("edit_time"));
                    String speed = cursor.getString(cursor.getColumnIndex("speed"));

                    builder.append("{");
                    builder.append("\"").append("video_id").append("\":\"").append(video_id).append("\",");
                    builder.append("\"").append("end_pos").append("\":\"").append(end_pos).append("\",");
                    builder.append("\"").append("start_pos").append("\":\"").append(start_pos).append("\",");
                    builder.append("\"").append("start_time").append("\":\"").append(start_time).append("\",");
                    builder.append("\"").append("duration").append("\":\"").append(duration).append("\",");
                    builder.append("\"").append("edit_time").append("\":\"").append(edit_time).append("\",");
                    builder.append("\"").append("speed").append("\":\"").append(speed).append("\"");
                    builder.append("}");
                }
                builder.append("]");
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }
                subscriber.onNext(builder);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<StringBuilder>() {
                    @Override
                    public void call(StringBuilder builder) {
                        // No rows gives "[]" and nothing is sent; when the user is not logged in
                        // the rows are kept for a later call.
                        if (!builder.toString().equals("[]")) { //数据库有数据
                            if (HSApplication.isLoggedIn()) {
                                //拼接上传地址，调用上传方法
                                UrlHelper helper = new UrlHelper("video/record");
                                helper.putParam("data", builder.toString());
                                if (!TextUtils.isEmpty(builder)) {
                                    new HttpHelper(context).execute(helper, new HttpHelper.HttpListener() {

                                        @Override
                                        public void onJsonResult(JsonObject jsonObject, int resId) {
                                            int code = jsonObject.getInt("code");
                                            // On code 0 every uploaded row is deleted, not just the
                                            // rows for one video.
                                            if (code == 0) {
                                                //如果上传成功，删除已上传的记录
                                                dbHelper.delete("videotable",
                                                        "rowid<=?", new String[]{String.valueOf(maxRowId[0])});
                                            }
                                        }

                                        @Override
                                        public boolean onRequestFinish(int resId) {
                                            return false;
                                        }

                                        @Override
                                        public boolean onCachedJsonResult(JsonObject jsonObject,
                                                                       int resId,
                                                                       boolean retried) {
                                            return false;
                                        }
                                    });
                                }
                            }
                        }
                    }
                });
    }
}
