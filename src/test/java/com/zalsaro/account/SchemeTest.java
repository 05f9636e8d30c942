package com.zalsaro.account;

import android.content.Intent;
import android.net.Uri;

import com.zalsaro.ServerTest;
import com.zalsaro.ui.activity.general.CustomCaptureActivity;
import com.zalsaro.ui.activity.general.SchemeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SchemeTest extends ServerTest {
    @Test
    public void deepLinkOpensTheScreenItsActionNames() {
        // The JSON is passed through Uri.encode so that its braces, quotes and colons stay intact
        // inside the URI.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("zalsaro://" + Uri.encode("{\"action\":\"scan\",\"action_url\":\"scan\"}")));
        SchemeActivity activity = Robolectric.buildActivity(SchemeActivity.class, link).setup().get();
        assertEquals(CustomCaptureActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
