/*
 * Four flows on the logged-in test server. The first is a single-pick college search that returns
 * the chosen row to the caller as a SelectResult list. The second is a tab list screen built from
 * the tabs the server names, and the third is tab highlighting when the pager page changes. The
 * last is the web page bridge, reached from the study tab. Started screens are caught as intents
 * and built by hand, and each wait polls for text or data that a server reply fills in.
 */
package com.zalsaro.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zalsaro.R;
import com.zalsaro.ServerTest;
import com.zalsaro.common.JavaScriptInterface;
import com.zalsaro.entity.SelectResult;
import com.zalsaro.ui.activity.TabListActivity;
import com.zalsaro.ui.activity.general.SearchActivity;
import com.zalsaro.ui.activity.general.WebBaseViewActivity;
import com.zalsaro.ui.activity.study.studycenter.ApplyRepeatInfoActivity;
import com.zalsaro.ui.fragment.StudyFragment;
import com.zalsaro.ui.fragment.TabListFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** Search with picking, server tab lists and the web page bridge against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SearchAndTabsTest extends ServerTest.LoggedIn {
    @Test
    public void searchShowsOnlyMatchesAndPickedOneGoesBackToCaller() throws Exception {
        // isSingle selects a one-item pick, which the test checks as a result list of size one.
        Intent open = new Intent().putExtra("url", "search/college").putExtra("isSingle", true).putExtra("title", "报考院校");
        final SearchActivity search = Robolectric.buildActivity(SearchActivity.class, open).setup().get();
        final ListView result = (ListView) search.findViewById(R.id.result);
        // The list holds two rows both before and after the keyword search, so the count cannot
        // tell the lists apart and the wait below checks the first row's text instead.
        waitUntil(() -> result.getAdapter() != null && result.getAdapter().getCount() == 2);

        ((EditText) search.findViewById(R.id.keyword)).setText("上海");
        search.findViewById(R.id.start).performClick();
        waitUntil(() -> findText(result.getAdapter().getView(0, null, result), "上海理工示范大学") != null);
        assertEquals(2, result.getAdapter().getCount());
        assertNotNull(findText(result.getAdapter().getView(1, null, result), "上海财经示范学院"));

        // In this mode a row click sets RESULT_OK and the result intent at once, with no confirm
        // step.
        result.getAdapter().getView(1, null, result).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(search).getResultCode());
        List<SelectResult> picked = shadowOf(search).getResultIntent().getParcelableArrayListExtra("selectResult");
        assertEquals(1, picked.size());
        // As the picker fills it, getName holds 3102 and getUrl holds the college's display name.
        assertEquals("3102", picked.get(0).getName());
        assertEquals("上海财经示范学院", picked.get(0).getUrl());
    }

    @Test
    public void tabListShowsTheServersTabs() throws Exception {
        final TabListActivity tabs = Robolectric.buildActivity(TabListActivity.class,
                new Intent().putExtra("url", "message/tabs")).setup().get();
        // Once one tab label shows, the other two are expected to be there already and are checked
        // without waiting.
        waitUntil(() -> findText(tabs.findViewById(R.id.activity_tab_container), "发出的") != null);
        assertNotNull(findText(tabs.findViewById(R.id.activity_tab_container), "全部"));
        assertNotNull(findText(tabs.findViewById(R.id.activity_tab_container), "收到的"));
        waitUntil(() -> {
            // The tab fragments are children of the activity's first fragment, so the search goes
            // one level down; the lambda returns false until a tab with exactly one item exists,
            // then checks that item's title.
            for (Fragment f : tabs.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager().getFragments()) {
                if (f instanceof TabListFragment && ((TabListFragment) f).getItems().size() == 1) {
                    return "欢迎使用".equals(((TabListFragment) f).getItems().get(0).get("title"));
                }
            }
            return false;
        });
    }

    @Test
    public void swipingToAnotherTabPageHighlightsItsTab() throws Exception {
        final TabListActivity tabs = Robolectric.buildActivity(TabListActivity.class,
                new Intent().putExtra("url", "message/tabs")).setup().get();
        final View strip = tabs.findViewById(R.id.activity_tab_container);
        waitUntil(() -> findText(strip, "发出的") != null);
        ((ViewPager) tabs.findViewById(R.id.child_pager)).setCurrentItem(1);
        // Setting the page directly, with no swipe, must still give the second tab label the
        // selected colour.
        assertEquals(tabs.getResources().getColor(R.color.top_tab_select_line),
                ((TextView) findText(strip, "收到的")).getCurrentTextColor());
    }

    @Test
    public void webBridgeGivesTheLoggedInUserToThePage() throws Exception {
        // 学习 → 申请重读 → 联系客服 opens the stand-in's page, which calls the bridge
        StudyFragment study = StudyFragment.newInstance("学习");
        FragmentActivity host = host(study);
        study.setUserVisibleHint(true);
        final View root = host.findViewById(android.R.id.content);
        // Waits for the study tab to show the entry; the grandparent of its label is the row that
        // takes the click.
        waitUntil(() -> findText(root, "申请重读") != null);
        ((View) findText(root, "申请重读").getParent().getParent()).performClick();
        ApplyRepeatInfoActivity repeat = Robolectric.buildActivity(ApplyRepeatInfoActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        final View contact = repeat.findViewById(R.id.tv_repeat_phone_dial);
        // A click before a listener is set would start nothing, so the test waits for one to be
        // attached.
        waitUntil(contact::hasOnClickListeners);
        contact.performClick();
        WebBaseViewActivity page = Robolectric.buildActivity(WebBaseViewActivity.class,
                shadowOf(repeat).getNextStartedActivity()).setup().get();
        WebView web = page.findViewById(R.id.web_view);
        // The loaded page is the server's contact page, with the phone number passed as the tel
        // query parameter.
        assertEquals(server.url() + "files/contact.html?tel=400-000-0000", shadowOf(web).getLastLoadedUrl());
        // The bridge is registered under the name android, and the test calls its methods
        // directly, as the page's script would.
        JavaScriptInterface bridge = (JavaScriptInterface) shadowOf(web).getJavascriptInterface("android");
        // 1 matches the user signed in by the logged-in test base.
        assertEquals("1", bridge.getUser());
        bridge.call("400-000-0000");
        // call starts a dial intent, not a direct call.
        assertEquals(Intent.ACTION_DIAL, shadowOf(page).getNextStartedActivity().getAction());
    }
}
