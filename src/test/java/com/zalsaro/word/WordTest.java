/*
 * Drives the English-word screens against the test server from ServerTest and the LitePal table
 * HS_dict_word. Each test opens a screen through Utils.openAction or a hand-built intent. It waits
 * with waitUntil for loads that finish off the calling thread, then checks toasts, table row
 * counts, PrefHelper values or the texts in list rows. The helpers below lay lists out by hand so
 * that their view holders exist, and collect row texts by view id. Several tests depend on each
 * other's expectations of the server data: two word books, where the first can be downloaded (four
 * words in repo "1") and the second cannot.
 */
package com.zalsaro.word;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zalsaro.HSApplication;
import com.zalsaro.R;
import com.zalsaro.ServerTest;
import com.zalsaro.database.HS_dict_word;
import com.zalsaro.entity.ItemType;
import com.zalsaro.entity.bean.WordChapterTitleItem;
import com.zalsaro.entity.bean.WordListDataBean;
import com.zalsaro.server.Reply;
import com.zalsaro.service.DownLoadWordService;
import com.zalsaro.ui.activity.home.word.EnglishChapterActivity;
import com.zalsaro.ui.activity.home.word.EnglishWordsListActivity;
import com.zalsaro.ui.activity.home.word.OptionSelectActivity;
import com.zalsaro.ui.activity.home.word.RememberWordActivity;
import com.zalsaro.ui.activity.home.word.SearchWordActivity;
import com.zalsaro.ui.activity.home.word.WordErrorPageActivity;
import com.zalsaro.ui.fragment.WordListFragment;
import com.zalsaro.ui.fragment.WordOptionFragment;
import com.zalsaro.util.GsonUtils;
import com.zalsaro.util.PrefHelper;
import com.zalsaro.util.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Semaphore;

/**
 * English words against the server stand-in: word books, chapters, marked words, card options,
 * the dictionary download.
 */
@RunWith(RobolectricTestRunner.class)
public class WordTest extends ServerTest {

    /**
     * Runs before each test, so counts and word lists see only the rows that test saves or
     * downloads.
     */
    @Before
    public void clearWords() {
        DataSupport.deleteAll(HS_dict_word.class);
    }

    private static Intent nextScreen(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Measuring and laying the list out over a 1080 x 1920 area makes it create and bind holders
     * for the positions that fit. A position that is not bound gives a null holder, and the
     * .itemView call then throws NullPointerException. Callers call this again after a click or
     * data change instead of keeping an old holder.
     */
    private static View row(Activity activity, int listId, int position) {
        RecyclerView list = (RecyclerView) activity.findViewById(listId);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Walks depth-first, taking the view itself before its children in child order, so texts come
     * out in row order for a vertical list. Only TextViews with a matching id count. For example,
     * a killed list with one row gives [abandon].
     */
    private static List<String> texts(View view, int id) {
        List<String> found = new ArrayList<>();
        if (view.getId() == id && view instanceof TextView) {
            found.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found.addAll(texts(((ViewGroup) view).getChildAt(i), id));
            }
        }
        return found;
    }

    /**
     * The action is started from the application context, so its intent is read from the
     * application's shadow rather than an activity's. Waiting for exactly two rows ensures both
     * books have loaded before a test taps row 0 (downloadable) or row 1 (no file).
     */
    private static EnglishWordsListActivity openWordBooks() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Utils.openAction(app, "english_words", "dict/repos");
        Intent intent = shadowOf(app).getNextStartedActivity();
        final EnglishWordsListActivity books = Robolectric.buildActivity(EnglishWordsListActivity.class, intent).setup().get();
        waitUntil(() -> ((RecyclerView) books.findViewById(R.id.rv_word_content)).getAdapter().getItemCount() == 2);
        return books;
    }

    @Test
    public void downloadedBookFillsWordTableAndChapterScreenListsItsWords() throws Exception {
        EnglishWordsListActivity books = openWordBooks();
        row(books, R.id.rv_word_content, 0).findViewById(R.id.btn_download).performClick();
        // The download finishes asynchronously, so the row count is checked only after the success
        // toast appears.
        waitUntil(() -> "下载词库成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(4, DataSupport.where("repo_id = ?", "1").count(HS_dict_word.class));

        row(books, R.id.rv_word_content, 0).performClick();
        Intent intent = nextScreen(books);
        assertEquals(EnglishChapterActivity.class.getName(), intent.getComponent().getClassName());
        final EnglishChapterActivity chapters = Robolectric.buildActivity(EnglishChapterActivity.class, intent).setup().get();
        final BaseQuickAdapter adapter = (BaseQuickAdapter) ((RecyclerView) chapters.findViewById(R.id.rv_content_list)).getAdapter();
        waitUntil(() -> adapter.getData().size() == 2);
        List<String> words = new ArrayList<>();
        // Flattens the sub-items of both chapters in order, so the four downloaded words must come
        // out sorted as listed across the two chapters.
        for (Object chapter : adapter.getData()) {
            for (ItemType word : ((WordChapterTitleItem) chapter).getSubItems()) {
                words.add(word.toString());
            }
        }
        assertEquals("[abandon, ability, absorb, abstract]", words.toString());
        assertEquals("四级核心词汇", ((TextView) chapters.findViewById(R.id.tv_chapter_book_name)).getText().toString());
    }

    @Test
    public void bookWithoutFileShowsFailureAndLeavesWordTable() throws Exception {
        EnglishWordsListActivity books = openWordBooks();
        // The condition id > 0 counts every row, so the comparison after the failed download shows
        // that no words were added or removed.
        int before = DataSupport.where("id > ?", "0").count(HS_dict_word.class);
        row(books, R.id.rv_word_content, 1).findViewById(R.id.btn_download).performClick();
        waitUntil(() -> "下载失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(before, DataSupport.where("id > ?", "0").count(HS_dict_word.class));
        row(books, R.id.rv_word_content, 1).performClick();
        // A book whose download failed opens no chapter screen when tapped.
        assertEquals(null, nextScreen(books));
    }

    @Test
    public void markedAndKilledWordsShowOnTheirTabs() throws Exception {
        for (String text : new String[]{"abandon", "ability"}) {
            HS_dict_word word = new HS_dict_word();
            word.setWord(text);
            word.setRepo_id("1");
            word.setChapter(1);
            word.save();
        }
        // The error-word screen reads the repo from this preference, so it must be set before the
        // activity is built.
        PrefHelper.putString("repo_id", "1");
        WordErrorPageActivity lists = Robolectric.buildActivity(WordErrorPageActivity.class).setup().get();
        // Runs the work posted to the main looper, such as fragment transactions, so that the
        // pager's first fragments and their views exist.
        shadowOf(Looper.getMainLooper()).idle();
        WordListFragment notRead = (WordListFragment) lists.getSupportFragmentManager().getFragments().get(0);
        RecyclerView notReadList = (RecyclerView) notRead.getView().findViewById(R.id.recycler_view);
        notReadList.measure(0, 0);
        notReadList.layout(0, 0, 1080, 1920);
        // The not-read tab lists the saved words in order, so position 1 is "ability": its star
        // marks it. The list is laid out again before the next click because the tap can rebind
        // rows.
        notReadList.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_star).performClick();
        notReadList.measure(0, 0);
        notReadList.layout(0, 0, 1080, 1920);
        // Position 0 is "abandon"; its mark button moves it to the killed tab, which is fragment 1
        // and must then show a count of 1 and only that word.
        notReadList.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_mark).performClick();
        WordListFragment killed = (WordListFragment) lists.getSupportFragmentManager().getFragments().get(1);
        assertEquals("单词个数：1", ((TextView) killed.getView().findViewById(R.id.tv_word_count)).getText().toString());
        RecyclerView killedList = (RecyclerView) killed.getView().findViewById(R.id.recycler_view);
        killedList.measure(0, 0);
        killedList.layout(0, 0, 1080, 1920);
        assertEquals("[abandon]", texts(killedList, R.id.tv_name).toString());

        ((ViewPager) lists.findViewById(R.id.vp_word_error)).setCurrentItem(2);
        // The third page's fragment is created only after the pager moves to it and the looper
        // runs. getFragments order is not tied to page order, so the tab is found by its key_type
        // argument of 2.
        shadowOf(Looper.getMainLooper()).idle();
        WordListFragment marked = null;
        for (Fragment f : lists.getSupportFragmentManager().getFragments()) {
            if (f.getArguments().getInt("key_type") == 2) {
                marked = (WordListFragment) f;
            }
        }
        assertEquals("单词个数：1", ((TextView) marked.getView().findViewById(R.id.tv_word_count)).getText().toString());
        RecyclerView markedList = (RecyclerView) marked.getView().findViewById(R.id.recycler_view);
        markedList.measure(0, 0);
        markedList.layout(0, 0, 1080, 1920);
        assertEquals("[ability]", texts(markedList, R.id.tv_name).toString());
    }

    @Test
    public void hiddenCardSectionIsLeftOffWordDetail() throws Exception {
        final OptionSelectActivity options = Robolectric.buildActivity(OptionSelectActivity.class).setup().get();
        // Tile position 2 of the single category is the one whose saving stores "story" in the
        // word_option_except preference.
        waitUntil(() -> ((RecyclerView) options.findViewById(R.id.rv_option_select)).getAdapter().getItemCount() == 1);
        View category = row(options, R.id.rv_option_select, 0);
        RecyclerView tiles = (RecyclerView) category.findViewById(R.id.rv_options_list);
        tiles.measure(0, 0);
        // A 600-pixel height is enough to bind the tile at position 2.
        tiles.layout(0, 0, 1080, 600);
        tiles.findViewHolderForAdapterPosition(2).itemView.performClick();
        options.findViewById(R.id.btn_set_option_config).performClick();
        assertEquals("story", PrefHelper.getString("word_option_except"));

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchWordActivity.class)
                .putExtra("hint", "请输入要搜索的单词").putExtra("url", "dict/searchWord");
        final SearchWordActivity search = Robolectric.buildActivity(SearchWordActivity.class, intent).setup().get();
        ((EditText) search.findViewById(R.id.keyword)).setText("aba");
        search.findViewById(R.id.start).performClick();
        waitUntil(() -> ((RecyclerView) search.findViewById(R.id.rv_search_word)).getAdapter().getItemCount() == 1);
        row(search, R.id.rv_search_word, 0).performClick();
        intent = nextScreen(search);
        assertEquals(RememberWordActivity.class.getName(), intent.getComponent().getClassName());

        final FragmentActivity card = Robolectric.buildActivity(RememberWordActivity.class, intent).setup().get();
        // The option tab is a child fragment that appears only after the card page is created, so
        // sectionsOf can be null at first and is checked before its adapter.
        waitUntil(() -> sectionsOf(card) != null && sectionsOf(card).getAdapter().getItemCount() > 0);
        RecyclerView sections = sectionsOf(card);
        sections.measure(0, 0);
        sections.layout(0, 0, 1080, 1920);
        assertEquals("[助记, 词源]", texts(sections, R.id.tv_expand_option_item).toString());
        assertFalse(texts(card.getWindow().getDecorView(), R.id.tv_word_detail_word).isEmpty());
    }

    @Test
    public void optionTappedAgainAfterItsRowIsBoundAgainIsNotSaved() throws Exception {
        final OptionSelectActivity options = Robolectric.buildActivity(OptionSelectActivity.class).setup().get();
        final RecyclerView categories = (RecyclerView) options.findViewById(R.id.rv_option_select);
        waitUntil(() -> categories.getAdapter().getItemCount() == 1);
        for (int tap = 0; tap < 2; tap++) {
            // the list scrolled the row away and back: it is bound again
            categories.getAdapter().notifyItemChanged(0);
            // notifyItemChanged followed by row() rebinds row 0, so each of the two taps lands on
            // a freshly bound holder. The taps must cancel each other out, leaving the saved
            // exclusion an empty string.
            RecyclerView tiles = (RecyclerView) row(options, R.id.rv_option_select, 0).findViewById(R.id.rv_options_list);
            tiles.measure(0, 0);
            tiles.layout(0, 0, 1080, 600);
            tiles.findViewHolderForAdapterPosition(2).itemView.performClick();
        }
        options.findViewById(R.id.btn_set_option_config).performClick();
        assertEquals("", PrefHelper.getString("word_option_except"));
    }

    @Test
    public void wordCardClosedBeforeItsDetailArrivesStaysClosed() throws Exception {
        Semaphore closed = new Semaphore(0);
        server.route("dict/heldWordDetail", req -> {
            closed.acquireUninterruptibly();
            return Reply.ok();
        });
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RememberWordActivity.class)
                .putExtra("url", "dict/heldWordDetail");
        Robolectric.buildActivity(RememberWordActivity.class, intent).setup().pause().stop().destroy();
        closed.release();
        // Lets the held request finish before the test ends. The test has no assertion, so it
        // fails only through an exception, for example one raised when the late reply reaches the
        // destroyed screen.
        waitForServer();
    }

    @Test
    public void chapterRowTapShowsAndHidesItsWords() throws Exception {
        for (String text : new String[]{"abandon", "ability"}) {
            HS_dict_word word = new HS_dict_word();
            word.setWord(text);
            word.setRepo_id("1");
            word.setChapter(1);
            word.save();
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EnglishChapterActivity.class).putExtra("repo_id", "1");
        EnglishChapterActivity chapters = Robolectric.buildActivity(EnglishChapterActivity.class, intent).setup().get();
        final BaseQuickAdapter adapter = (BaseQuickAdapter) ((RecyclerView) chapters.findViewById(R.id.rv_content_list)).getAdapter();
        // Waits for the two top-level entries loaded from the two words saved above before any row
        // is tapped.
        waitUntil(() -> adapter.getData().size() == 2);
        row(chapters, R.id.rv_content_list, 0).performClick();
        // The tap expands the entry at position 0, so its words follow it: position 1 is abandon
        // and position 2 is ability.
        assertEquals("ability", ((TextView) row(chapters, R.id.rv_content_list, 2).findViewById(R.id.tv_title)).getText().toString());
        row(chapters, R.id.rv_content_list, 0).performClick();
        // A second tap on the same row collapses it, bringing the data back to the two entries it
        // started with.
        assertEquals(2, adapter.getData().size());
    }

    @Test
    public void dictionaryDownloadWritesDictFile() throws Exception {
        DownLoadWordService service = Robolectric.buildService(DownLoadWordService.class).create().get();
        ((DownLoadWordService.DownloadBinder) service.onBind(null)).start(server.url() + "dict/dict.hs");
        final File dict = new File(HSApplication.getDownloadDir(), "dict.hs");
        // Waits only for the file to exist, then parses it with Gson as a word list whose first
        // word must be abandon.
        waitUntil(dict::isFile);
        WordListDataBean words = GsonUtils.fromFile(dict.getPath(), WordListDataBean.class);
        assertEquals("abandon", words.list.get(0).getWord());
    }

    /**
     * Searches two levels, the activity's fragments and then each one's child fragments, for the
     * first WordOptionFragment whose view exists. It gives null while none has been created.
     */
    private static RecyclerView sectionsOf(FragmentActivity activity) {
        for (Fragment page : activity.getSupportFragmentManager().getFragments()) {
            for (Fragment tab : page.getChildFragmentManager().getFragments()) {
                if (tab instanceof WordOptionFragment && tab.getView() != null) {
                    return (RecyclerView) tab.getView().findViewById(R.id.rv_word_option_content);
                }
            }
        }
        return null;
    }
}
