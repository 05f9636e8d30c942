/*
 * Keeps the list of downloaded and in-progress course videos in its own VideoDownload.db, one row
 * per video with a text downloadState whose column default is 1. markCompleted moves a row from
 * state 0 to 2 and sets its progress to 100, and the reset methods move rows in 0 or 3 back to 1.
 * The query methods split rows on state 2: the finished lists select it and the unfinished lists
 * exclude it. Query methods return open cursors that the caller must close, for example through
 * closeResources.
 */
package com.zalsaro.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.zalsaro.HSApplication;
import com.orhanobut.logger.Logger;

import java.util.List;

/**
 * 已下载视频数据库
 */
public class DBHelperVideoDownload extends SQLiteOpenHelper {

    /**
     * Built on the first getInstance call and never reset in this class.
     */
    private static DBHelperVideoDownload instance = null;

    /**
     * Synchronized on the class, so concurrent first calls create one helper, built from the
     * application context.
     */
    public static synchronized DBHelperVideoDownload getInstance() {
        if (instance == null) {
            synchronized (DBHelperVideoDownload.class) {
                instance = new DBHelperVideoDownload(HSApplication.getAppContext());
            }
        }
        return instance;
    }

    private DBHelperVideoDownload(Context context) {
        // Database version 2; raising it makes onUpgrade run on existing installs.
        super(context, "VideoDownload.db", null, 2);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        // downloadState is declared varchar, so its values are stored as text; the numeric
        // literals in later WHERE clauses still match because SQLite applies the column's text
        // affinity to them.
        db.execSQL("CREATE TABLE IF NOT EXISTS VideoDownloadList(_id integer primary key autoincrement," +
                "userId varchar(50) not null default '0'," +
                "courseId varchar(10) not null default '0'," +
                "courseName varchar(50) not null default '0'," +
                "courseImage varchar(200) not null default '0'," +
                "courseTeacherName varchar(50) not null default '0'," +
                "courseVideoNum varchar(10) not null default '0'," +
                "videoId varchar(20) not null default '0'," +
                "videoPath varchar(200) not null default '0'," +
                "videoName varchar(50) not null default '0'," +
                "videoImage varchar(200) not null default '0'," +
                "videoProgress varchar(20) not null default '0'," +
                "videoDuration varchar(20) not null default '0'," +
                "videoSize varchar(20) not null default '0'," +
                "downloadState varchar(5) not null default 1," +
                "file_key varchar(32) not null default '0'" +
                ")");

        Logger.i("create database");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version step takes this path: rename the old table, create the new schema, copy the
        // rows, drop the old table.
        if (newVersion > oldVersion) {
            db.execSQL("ALTER TABLE VideoDownloadList RENAME TO temp_VideoDownloadList");
            db.execSQL("CREATE TABLE IF NOT EXISTS VideoDownloadList(_id integer primary key autoincrement," +
                    "userId varchar(50) not null default '0'," +
                    "courseId varchar(10) not null default '0'," +
                    "courseName varchar(50) not null default '0'," +
                    "courseImage varchar(200) not null default '0'," +
                    "courseTeacherName varchar(50) not null default '0'," +
                    "courseVideoNum varchar(10) not null default '0'," +
                    "videoId varchar(20) not null default '0'," +
                    "videoPath varchar(200) not null default '0'," +
                    "videoName varchar(50) not null default '0'," +
                    "videoImage varchar(200) not null default '0'," +
                    "videoProgress varchar(20) not null default '0'," +
                    "videoDuration varchar(20) not null default '0'," +
                    "videoSize varchar(20) not null default '0'," +
                    "downloadState varchar(5) not null default 1," +
                    "file_key varchar(32) not null default '0'" +
                    ")");
            // SELECT * plus one literal fills the columns by position, so the old table must have
            // the first fifteen columns in exactly this order; each copied row gets a single-space
            // file_key.
            db.execSQL("INSERT INTO VideoDownloadList SELECT *,' ' FROM temp_VideoDownloadList");
            // SQLiteOpenHelper runs onUpgrade inside a transaction, so a failure at any step also
            // rolls back the rename.
            db.execSQL("DROP TABLE temp_VideoDownloadList");
            Logger.i("update database");
        }
    }

    //重置下载状态
    public void resetDownloadState(String[] values) {
        // values are, in order, the new state, the expected current state and the videoId; for
        // example {"1","3",id} moves that video from 3 to 1. Writes here go through
        // getReadableDatabase, which SQLiteOpenHelper returns writable unless the file can only be
        // opened read-only.
        getReadableDatabase().execSQL("UPDATE VideoDownloadList SET downloadState =? WHERE downloadState =? AND videoId =? ", values);
    }

    public int updateVideoInfo(ContentValues values, String videoId) {
        String[] updateArgs = {videoId};
        // Returns the number of rows changed; every row with this videoId gets the given columns.
        return getReadableDatabase().update("VideoDownloadList", values, "videoId =? ", updateArgs);
    }

    public Cursor queryVideoById(String videoId) {
        // Columns come back as videoName, videoPath, downloadState, so the state is at index 2.
        String sql = " SELECT videoName , videoPath , downloadState FROM VideoDownloadList WHERE videoId = ?";
        String[] selectArgs = {videoId};
        return getReadableDatabase().rawQuery(sql, selectArgs);
    }

    /**
     * Closes each argument only if it is non-null and still open, so a second call does nothing;
     * closing db closes the helper's shared handle, and the next getReadableDatabase call reopens
     * it.
     */
    public void closeResources(Cursor cursor, SQLiteDatabase db) {
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
        if (db != null && db.isOpen()) {
            db.close();
        }
    }

    //更新视频下载进度，没关闭查询
    public void updateProgress(String videoId, String progress) {
        String sql = "UPDATE VideoDownloadList SET videoProgress =? WHERE videoId =? ";
        // Progress is stored as the given text with no range check, on every row with that
        // videoId.
        getReadableDatabase().execSQL(sql, new String[]{progress, videoId});
    }

    //更新视频下载状态，没关闭查询
    public void updateDownloadState(String videoId, String newState, String oldState) {
        String sql = "UPDATE VideoDownloadList SET downloadState =? WHERE downloadState =? AND videoId =? ";
        // Acts as a compare-and-set on the state: nothing changes unless the row is currently in
        // oldState.
        getReadableDatabase().execSQL(sql, new String[]{newState, oldState, videoId});
    }

    //批量删除视频，没关闭查询
    public void deleteVideos(List<String> videoIds) {
        // Builds one placeholder per id, so three ids give "(?,?,?)", then binds the ids in list
        // order.
        int size = videoIds.size();
        StringBuilder sb = new StringBuilder();
        sb.append("(?");
        for (int i = 0; i < size - 1; i++) {
            sb.append(",?");
        }
        sb.append(")");
        String[] args = new String[size];
        for (int i = 0; i < size; i++) {
            args[i] = videoIds.get(i);
        }
        getReadableDatabase().delete("VideoDownloadList", "videoId IN " + sb.toString(), args);
    }

    //插入视频到数据库
    public void insertVideo(String[] values) {
        // values must hold fifteen strings in the listed column order, with file_key last; _id
        // comes from autoincrement.
        String sql = "INSERT INTO VideoDownloadList(userId, courseId, courseName, courseImage, courseTeacherName, courseVideoNum, videoId, videoPath, videoName, videoImage, videoProgress, videoDuration, videoSize, downloadState, file_key) VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
        SQLiteDatabase db = getReadableDatabase();
        db.execSQL(sql, values);
    }

    //查询所有下载状态不为 2 的视频
    public Cursor queryUnfinishedVideos() {
        // Covers every row not in state 2 across all courses, sorted by videoName as text.
        String sql = " SELECT videoId , videoName , videoPath , videoProgress , videoSize , downloadState FROM VideoDownloadList WHERE downloadState != 2 ORDER BY videoName ASC ";
        return getReadableDatabase().rawQuery(sql, null);
    }

    //根据课程id 查询所有下载状态不为 2 的视频
    public Cursor queryUnfinishedByCourse(String courseId) {
        String sql = " SELECT videoId , videoName , videoPath , videoProgress , videoSize , downloadState FROM VideoDownloadList WHERE downloadState != 2 AND courseId = ? ORDER BY videoName ASC ";
        return getReadableDatabase().rawQuery(sql, new String[]{courseId});
    }

    //根据课程id 删除所有下载状态为 2 的视频
    public void deleteFinishedByCourse(List<String> courseIds) {
        int size = courseIds.size();
        StringBuilder sb = new StringBuilder();
        sb.append("(?");
        for (int i = 0; i < size - 1; i++) {
            sb.append(",?");
        }
        sb.append(")");
        String[] args = new String[size];
        for (int i = 0; i < size; i++) {
            args[i] = courseIds.get(i);
        }
        // Removes only the rows in state 2 for the listed courses, and rows in other states for
        // those courses stay; placeholders are built as in deleteVideos.
        getReadableDatabase().delete("VideoDownloadList", "courseId IN " + sb.toString() + " AND downloadState = 2", args);
    }

    //查询所有下载状态为 2 的课程
    public Cursor queryFinishedCourses() {
        // DISTINCT applies to all four columns, so a course appears more than once if its rows
        // differ in name, image or teacher.
        String sql = " SELECT DISTINCT courseId , courseName , courseImage , courseTeacherName FROM VideoDownloadList WHERE downloadState = 2";
        return getReadableDatabase().rawQuery(sql, null);
    }

    //根据课程id 查询所有下载状态为 2 的视频
    public Cursor queryFinishedByCourse(String courseId) {
        // For rows carried over by onUpgrade, file_key is a single space.
        String sql = " SELECT videoId , videoName , videoImage , videoSize , file_key FROM VideoDownloadList WHERE downloadState = 2 AND courseId = ? ORDER BY videoName ASC ";

        return getReadableDatabase().rawQuery(sql, new String[]{courseId});
    }

    //根据视频 id 查询视频进度
    public Cursor queryProgressAndPath(String videoId) {
        String sql = " SELECT videoProgress , videoPath, downloadState FROM VideoDownloadList WHERE videoId =? ";

        return getReadableDatabase().rawQuery(sql, new String[]{videoId});
    }

    //将下载状态为 0 或 3 的视频改为 1
    public void resetInterruptedDownloads() {
        // Applies to all videos at once; markReadyToDownload does the same for one videoId.
        String sql = "UPDATE VideoDownloadList SET downloadState =? WHERE downloadState =? OR downloadState =? ";

        getReadableDatabase().execSQL(sql, new String[]{String.valueOf(1),
                String.valueOf(0), String.valueOf(3)});
    }

    //查询已下载 根据课程id 查询所有下载成功的视频id
    public Cursor queryFinishedVideoIds(String courseId) {
        String sql = " SELECT videoId  FROM VideoDownloadList WHERE courseId =? " +
                " AND downloadState = 2";

        return getReadableDatabase().rawQuery(sql, new String[]{courseId});
    }


    //删除全部
    public void deleteAll() {
        // Empties the table but keeps its schema and the autoincrement counter.
        getReadableDatabase().delete("VideoDownloadList", null, null);
    }

    /**
     * 标记视频准备下载
     */
    public void markReadyToDownload(String videoId) {
        String sql = "UPDATE VideoDownloadList SET downloadState = 1 " +
                "WHERE videoId =? AND (downloadState = 0 OR downloadState = 3 ) ";
        getReadableDatabase().execSQL(sql, new String[]{videoId});
    }

    /**
     * 标记视频下载完成
     */
    public void markCompleted(String videoId) {
        String sql = "UPDATE VideoDownloadList SET downloadState =? " +
                ", videoProgress =100 WHERE downloadState =? AND videoId =? ";
        // Only a row in state 0 becomes 2, and its progress is written as 100 in the same
        // statement; rows in state 1 or 3 are left unchanged.
        getReadableDatabase().execSQL(sql, new String[]{"2", "0", videoId});
    }

    /**
     * 根据视频 id 删除对应的数据表中记录
     */
    public void deleteVideo(String videoId) {
        // Removes every row with this videoId; deleteVideos removes several ids in one statement.
        getReadableDatabase().delete("VideoDownloadList", "videoId =? ", new String[]{videoId});
    }


}
