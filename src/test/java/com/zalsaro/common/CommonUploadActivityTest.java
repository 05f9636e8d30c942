/*
 * Checks that the post screen keeps a draft across a full close. The test fills the title and
 * content, picks a picture and waits for the upload to finish. It then checks that the file is in
 * the server's upload directory and tears the activity down. A new activity must show the same
 * texts and the same image string.
 */
package com.zalsaro.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.zalsaro.R;
import com.zalsaro.ServerTest;
import com.zalsaro.ui.activity.MessagePostActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;

/** The post screen keeps its texts and uploaded pictures as a draft when it is closed and reopened. */
@RunWith(RobolectricTestRunner.class)
public class CommonUploadActivityTest extends ServerTest {

    @Test
    public void draftWithUploadedPictureSurvivesRestart() throws Exception {
        ActivityController<MessagePostActivity> controller =
                Robolectric.buildActivity(MessagePostActivity.class).setup();
        final MessagePostActivity post = controller.get();
        ((EditText) post.findViewById(R.id.title)).setText("标题");
        ((EditText) post.findViewById(R.id.content)).setText("内容");

        // pickPicture comes from the test base; the upload runs in the background, so the wait
        // polls both the uploading flag and the image string.
        pickPicture(post);
        waitUntil(() -> !post.isUploading() && !post.getImages().isEmpty());
        String uploaded = post.getImages();
        assertFalse(uploaded.isEmpty());
        assertTrue(new File(server.uploadDir(), uploaded).exists());
        // Pause, stop and destroy run in the order a real close would, so any saving tied to those
        // callbacks runs before the second screen is built.
        controller.pause().stop().destroy();

        MessagePostActivity reopened = Robolectric.buildActivity(MessagePostActivity.class).setup().get();
        assertEquals("标题", ((EditText) reopened.findViewById(R.id.title)).getText().toString());
        assertEquals("内容", ((EditText) reopened.findViewById(R.id.content)).getText().toString());
        // getImages returns one string, so this compares the whole stored picture value, not a
        // single name.
        assertEquals(uploaded, reopened.getImages());
    }
}
