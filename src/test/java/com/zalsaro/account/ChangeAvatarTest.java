/*
 * Picks the first default avatar in the grid and checks that the mine tab then asks Glide for that
 * avatar's file. model finds what was asked by reading the request Glide left as the view's tag.
 */
package com.zalsaro.account;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zalsaro.R;
import com.zalsaro.ServerTest;
import com.zalsaro.ui.activity.mine.ChangeAvatarActivity;
import com.zalsaro.ui.fragment.SettingFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class ChangeAvatarTest extends ServerTest {
    @Test
    public void chosenDefaultAvatarShowsOnMineTab() throws Exception {
        logIn();
        final ChangeAvatarActivity activity = Robolectric.buildActivity(ChangeAvatarActivity.class).setup().get();
        final RecyclerView grid = activity.findViewById(R.id.rv_cover_list);
        // On each try the grid is measured and laid out at 1080×1920, because the RecyclerView
        // creates no child rows to click until it has a size.
        waitUntil(() -> {
            grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            grid.layout(0, 0, 1080, 1920);
            return grid.getChildCount() > 0;
        });
        grid.getChildAt(0).performClick();
        waitUntil(activity::isFinishing);

        final View avatar = host(new SettingFragment()).findViewById(R.id.iv_mine_avatar);
        waitUntil(() -> String.valueOf(model(avatar)).endsWith("files/avatar_1.png"));
    }

    /** What Glide was asked to show in the view. */
    private static Object model(View view) throws Exception {
        Object request = view.getTag();
        // A null tag gives null, which String.valueOf turns into "null", so the check above keeps
        // waiting instead of failing.
        if (request == null) {
            return null;
        }
        Field field = request.getClass().getDeclaredField("model");
        field.setAccessible(true);
        return field.get(request);
    }
}
