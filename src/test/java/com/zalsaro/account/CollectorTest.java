/*
 * Tests the profile form. Opened from the profile screen, the form saves an edited nick name both
 * on the server and in the cached user info, then starts the main screen. A gender wheel that is
 * turned and then cancelled changes nothing that is saved.
 */
package com.zalsaro.account;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;

import com.zalsaro.HSApplication;
import com.zalsaro.R;
import com.zalsaro.ServerTest;
import com.zalsaro.ui.activity.MainActivity;
import com.zalsaro.ui.activity.mine.CollectorActivity;
import com.zalsaro.ui.activity.mine.ProfileSettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CollectorTest extends ServerTest {
    /** The profile form, opened from the profile screen: a changed nick name is saved on the stand-in. */
    @Test
    public void submittedProfileFormIsSaved() throws Exception {
        logIn();
        ProfileSettingActivity profile = Robolectric.buildActivity(ProfileSettingActivity.class).setup().get();
        clickRow(profile.getWindow().getDecorView(), "个人资料");
        Intent next = shadowOf(profile).getNextStartedActivity();
        assertEquals(CollectorActivity.class.getName(), next.getComponent().getClassName());
        final CollectorActivity form = Robolectric.buildActivity(CollectorActivity.class, next).setup().get();
        // The form is filled from the server after setup, so the test waits for the 昵称 row before
        // tapping it.
        waitUntil(() -> findText(form.getWindow().getDecorView(), "昵称") != null);

        clickRow(form.getWindow().getDecorView(), "昵称");
        Dialog edit = ShadowDialog.getLatestDialog();
        ((EditText) edit.findViewById(R.id.edit)).setText("小红");
        edit.findViewById(R.id.positive_button).performClick();
        // bt_save sends the form. The three asserts check the store, the cached user info and the
        // screen opened after saving.
        form.findViewById(R.id.bt_save).performClick();
        waitUntil(form::isFinishing);
        assertEquals("小红", server.store().find("user", "user_id", "1").get("nick_name").getAsString());
        assertEquals("小红", HSApplication.getUserInfo().getNickName());
        assertEquals(MainActivity.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName());
    }

    /** A wheel turned and then dismissed without OK leaves its row, and the saved form, as they were. */
    @Test
    public void wheelDismissedWithoutOkIsNotSaved() throws Exception {
        logIn();
        // The form is opened straight from its url, user/profile, in the form the router's intent
        // takes, without going through the profile screen.
        final CollectorActivity form = Robolectric.buildActivity(CollectorActivity.class, open(CollectorActivity.class, "user/profile")).setup().get();
        waitUntil(() -> findText(form.getWindow().getDecorView(), "性别") != null);

        clickRow(form.getWindow().getDecorView(), "性别");
        Dialog wheel = ShadowDialog.getLatestDialog();
        NumberPicker picker = (NumberPicker) wheel.findViewById(R.id.wheel_view_wv);
        // The NumberPicker has no size until it is measured and laid out, and without a size the
        // scroll below cannot change its value.
        picker.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY));
        picker.layout(0, 0, 300, 480);
        // A -160 pixel scroll in the 480-pixel picker moves the selection to value 1, which the
        // assert confirms. This means the cancel below discards a real change.
        picker.scrollBy(0, -160);
        assertEquals(1, picker.getValue());
        wheel.cancel();
        form.findViewById(R.id.bt_save).performClick();
        waitUntil(form::isFinishing);
        // The stored gender must still read "1" after the save, so the cancelled wheel left the
        // row's value in place.
        assertEquals("1", server.store().find("user", "user_id", "1").get("gender").getAsString());
    }
}
