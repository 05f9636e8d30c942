/*
 * Reads finished downloads from DBHelperVideoDownload and lists them in one of two modes chosen by
 * courseId: a null id lists courses, a set id lists that course's lessons. Tapping a course opens
 * another instance of this activity in lesson mode, and tapping a lesson plays its local file.
 * Deleting removes the files first, then the rows, then rebuilds the list from the database.
 */
package com.zalsaro.ui.activity.study.course;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.zalsaro.HSApplication;
import com.zalsaro.R;
import com.zalsaro.adapter.CourseFinishAdapter;
import com.zalsaro.adapter.VideoFinishAdapter;
import com.zalsaro.common.CommonActivity;
import com.zalsaro.database.DBHelperVideoDownload;
import com.zalsaro.entity.CourseEntity;
import com.zalsaro.entity.VideoEntity;
import com.zalsaro.interfaces.OnClickDeleteListener;
import com.zalsaro.util.Utils;
import com.zalsaro.videoplay.VideoInfoManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Downloaded lessons: the courses with finished downloads, or with extra "course_id" that course's
 * finished lessons; a lesson plays from its file, a delete removes the rows and their files.
 */
public class VideoDownloadActivity extends CommonActivity implements OnClickDeleteListener,
        AdapterView.OnItemClickListener {

    private ListView listView;
    /**
     * Null for the course list, otherwise the course whose lessons are shown. onDelete also uses
     * it to choose which rows to remove.
     */
    private String courseId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_video_download;
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        courseId = getIntent().getStringExtra("course_id");
        listView = (ListView) findViewById(R.id.lv_video_download);
        listView.setOnItemClickListener(this);
        showList();
    }

    private void showList() {
        DBHelperVideoDownload helper = DBHelperVideoDownload.getInstance();
        if (courseId == null) {
            ArrayList<CourseEntity> courses = new ArrayList<>();
            // A course row gives id, name, image and teacher. The cursor is closed once all rows
            // are read.
            Cursor cursor = helper.queryFinishedCourses();
            while (cursor.moveToNext()) {
                CourseEntity course = new CourseEntity();
                course.setCourseId(cursor.getString(cursor.getColumnIndex("courseId")));
                course.setTitle(cursor.getString(cursor.getColumnIndex("courseName")));
                course.setCover(cursor.getString(cursor.getColumnIndex("courseImage")));
                course.setTeacher(cursor.getString(cursor.getColumnIndex("courseTeacherName")));
                courses.add(course);
            }
            cursor.close();
            listView.setAdapter(new CourseFinishAdapter(courses, this, this));
        } else {
            VideoInfoManager manager = VideoInfoManager.getInstance();
            ArrayList<VideoEntity> videos = new ArrayList<>();
            Cursor cursor = helper.queryFinishedByCourse(courseId);
            while (cursor.moveToNext()) {
                VideoEntity video = new VideoEntity();
                String videoId = cursor.getString(cursor.getColumnIndex("videoId"));
                video.setUid(videoId);
                video.setTag(cursor.getString(cursor.getColumnIndex("videoName")));
                video.setNote(cursor.getString(cursor.getColumnIndex("videoImage")));
                // Watch time is getLikeCount of the latest record times 1000, computed in long, so
                // 90 gives 90000.
                video.setWatchTime(manager.getLatestRecord(videoId).getLikeCount() * 1000L);
                videos.add(video);
            }
            cursor.close();
            listView.setAdapter(new VideoFinishAdapter(videos, this, this));
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent.getItemAtPosition(position);
        // Course entries appear only in course mode, so any other item is taken as a lesson.
        if (item instanceof CourseEntity) {
            // Opens this same screen in lesson mode for that course, passing its id and its title.
            Intent intent = new Intent(this, VideoDownloadActivity.class);
            intent.putExtra("course_id", ((CourseEntity) item).getCourseId());
            intent.putExtra("title", ((CourseEntity) item).getTitle());
            startActivity(intent);
        } else {
            VideoEntity video = (VideoEntity) item;
            Intent intent = new Intent(this, VideoPlayActivity.class);
            // The file is named after the video id: id "v7" plays "<download dir>/v7.hs". The uid
            // goes along so the player records plays under that id.
            intent.putExtra("url", new File(HSApplication.getDownloadDir(), video.getUid() + ".hs").getPath());
            intent.putExtra("name", video.getTag());
            intent.putExtra("uid", video.getUid());
            startActivity(intent);
        }
    }

    @Override
    public void onDelete(List<?> items) {
        DBHelperVideoDownload helper = DBHelperVideoDownload.getInstance();
        List<String> ids = new ArrayList<>();
        for (Object item : items) {
            if (item instanceof CourseEntity) {
                String id = ((CourseEntity) item).getCourseId();
                // A course's video files are found through its finished rows, so they must be
                // deleted before those rows are.
                Cursor cursor = helper.queryFinishedVideoIds(id);
                while (cursor.moveToNext()) {
                    // Column 0 of this query is taken as the video id that names the file.
                    Utils.deleteVideoFile(cursor.getString(0), false);
                }
                cursor.close();
                ids.add(id);
            } else {
                String id = ((VideoEntity) item).getUid();
                Utils.deleteVideoFile(id, false);
                ids.add(id);
            }
        }
        // In course mode the ids are course ids and whole courses go; in lesson mode they are
        // video ids.
        if (courseId == null) {
            helper.deleteFinishedByCourse(ids);
        } else {
            helper.deleteVideos(ids);
        }
        // Re-reads the database and sets a new adapter, so the deleted entries disappear.
        showList();
    }
}
