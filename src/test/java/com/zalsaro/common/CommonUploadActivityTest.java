package com.zalsaro.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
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
import java.io.FileOutputStream;

/** The post screen keeps its texts and uploaded pictures as a draft when it is closed and reopened. */
@RunWith(RobolectricTestRunner.class)
public class CommonUploadActivityTest extends ServerTest {

    @Test
    public void draftWithUploadedPictureSurvivesRestart() throws Exception {
        ActivityController<MessagePostActivity> controller =
                Robolectric.buildActivity(MessagePostActivity.class).setup();
        MessagePostActivity post = controller.get();
        ((EditText) post.findViewById(R.id.title)).setText("标题");
        ((EditText) post.findViewById(R.id.content)).setText("内容");

        post.findViewById(R.id.iv_pic_upload_add).performClick();
        Intent pick = shadowOf(post).getNextStartedActivityForResult().intent;
        File picture = File.createTempFile("pic", ".png");
        FileOutputStream out = new FileOutputStream(picture);
        out.write(new byte[]{1, 2, 3});
        out.close();
        shadowOf(post).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        for (int i = 0; i < 200 && (post.isUploading() || post.getImages().isEmpty()); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        String uploaded = post.getImages();
        assertFalse(uploaded.isEmpty());
        assertTrue(new File(server.uploadDir(), uploaded).exists());
        controller.pause().stop().destroy();

        MessagePostActivity reopened = Robolectric.buildActivity(MessagePostActivity.class).setup().get();
        assertEquals("标题", ((EditText) reopened.findViewById(R.id.title)).getText().toString());
        assertEquals("内容", ((EditText) reopened.findViewById(R.id.content)).getText().toString());
        assertEquals(uploaded, reopened.getImages());
    }
}
