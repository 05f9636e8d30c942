package com.zalsaro.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.zalsaro.R;
import com.zalsaro.adapter.WordListAdapter;
import com.zalsaro.common.CommonFragment;
import com.zalsaro.common.EndlessRecyclerOnScrollListener;
import com.zalsaro.database.HS_dict_word;
import com.zalsaro.database.HS_dict_word_plan;
import com.zalsaro.event.CommenEvent;
import com.zalsaro.ui.activity.home.word.RememberWordActivity;
import com.zalsaro.util.PrefHelper;
import com.zalsaro.widget.CustomToast;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.crud.DataSupport;

public class WordListFragment extends CommonFragment {


    /**
     * type selects the list: 0 not read, 1 killed, 2 marked, matching listType.
     */
    public static WordListFragment newInstance(int type) {

        WordListFragment fragment = new WordListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("key_type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @BindView(R.id.tv_word_count)
    TextView tvWordCount;
    @BindView(R.id.tv_study_days)
    TextView tvStudyDays;
    @BindView(R.id.tv_study_days_num)
    TextView tvStudyDaysNum;
    @BindView(R.id.tv_study_star_word)
    TextView tvStudyStarWord;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    List<HS_dict_word> wordList = new ArrayList<>();

    WordListAdapter adapter = null;

    private String repoId;
    private String chapter;
    private boolean ready;
    int wordCount = 0;
    // 0: not read, 1: killed, 2: marked
    int listType = 0;

    /**
     * The flag is flipped between 0 and 1 and saved before the list is touched, so the stored
     * state changes even when the row leaves the view.
     */
    private void toggleMark(int position, HS_dict_word hs_dict_word) {
        hs_dict_word.setMarked(hs_dict_word.getMarked() == 0 ? 1 : 0);
        hs_dict_word.save();
        if (listType == 2) {
            // the marked list drops a word as soon as it is unmarked
            wordList.remove(hs_dict_word);
            adapter.setNewData(wordList);
            // One page is 20 rows. Once that few remain, the next page is fetched at once instead
            // of waiting for a scroll.
            if (wordList.size() <= 20) {
                loadMoreWords();
            }
            tvWordCount.setText("单词个数：" + wordList.size());
        } else {
            wordList.set(position, hs_dict_word);
            adapter.updateData(position, wordList);
        }
        EventBus.getDefault().post(new CommenEvent(22));
    }


    private void initView() {
        // Repository and chapter are read once per view creation, and every later reload keeps
        // using these values.
        repoId = PrefHelper.getString("repo_id");
        chapter = PrefHelper.getString("chapter");

        tvStudyStarWord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // wordCount holds the count for the current list type. loadWords only makes this
                // button visible on the marked list, where the count is the marked count.
                if (wordCount <= 0) {
                    CustomToast.show("您还没有收藏的单词！");
                    return;
                }

                Intent intent = new Intent(getHostActivity(), RememberWordActivity.class);
                intent.putExtra("key_mode", 4);
                startActivity(intent);
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(getHostActivity()));
        recyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener() {
            @Override
            public void onLoadMore() {
                loadMoreWords();
            }
        });

        adapter = new WordListAdapter(R.layout.item_not_read, null);
        adapter.setOnWordItemClickListener(new WordListAdapter.OnWordItemClickListener() {
            @Override
            public void onKillToggle(HS_dict_word hs_dict_word, boolean kill, int position) {
                hs_dict_word.setKilled(kill ? 1 : 0);
                hs_dict_word.save();
                // A kill toggle does not change membership of the marked list, so that row is
                // updated in place. On the other lists the word no longer matches the query, so it
                // is removed and the count drops by one.
                if (listType == 2) {
                    wordList.set(position, hs_dict_word);
                    adapter.updateData(position, wordList);
                } else {
                    adapter.remove(position);
                    if (wordList.size() <= 20) {
                        loadMoreWords();
                    }
                    tvWordCount.setText("单词个数：" + (--wordCount));
                    if (listType == 0) {
                        // The not-read list is then re-queried from its first page, which also
                        // recomputes the remaining days from the lowered count.
                        loadWords();
                    }
                }
                EventBus.getDefault().post(new CommenEvent(21));
            }

            @Override
            public void onMarkToggle(HS_dict_word hs_dict_word, boolean mark, int position) {
                toggleMark(position, hs_dict_word);
            }
        });
        recyclerView.setAdapter(adapter);
    }

    private void updateWordCount() {
        switch (listType) {
            case 0:
                // An empty or null chapter counts the whole repository, otherwise only that
                // chapter. The same rule applies to every query in this class.
                if (TextUtils.isEmpty(chapter)) {
                    wordCount = DataSupport.findBySQL("SELECT * FROM HS_dict_word WHERE repo_id=? AND viewed = '0' AND killed='0'", repoId).getCount();
                } else {
                    wordCount = DataSupport.findBySQL("SELECT * FROM HS_dict_word WHERE repo_id=?  AND chapter=? AND viewed = '0' AND killed='0'", repoId, chapter).getCount();

                }
                break;
            case 1:
                if (TextUtils.isEmpty(chapter)) {
                    wordCount = DataSupport.findBySQL("SELECT * FROM HS_dict_word WHERE repo_id=? AND killed = '1'", repoId).getCount();
                } else {
                    wordCount = DataSupport.findBySQL("SELECT * FROM HS_dict_word WHERE repo_id=?  AND chapter=? AND killed = '1'", repoId, chapter).getCount();
                }
                break;
            case 2:
                if (TextUtils.isEmpty(chapter)) {
                    wordCount = DataSupport.findBySQL("SELECT * FROM HS_dict_word WHERE repo_id=? AND marked = '1'", repoId).getCount();
                } else {
                    wordCount = DataSupport.findBySQL("SELECT * FROM HS_dict_word WHERE repo_id=? AND chapter=?  AND marked = '1'", repoId, chapter).getCount();
                }
                break;
            default:
                break;
        }
        // An unknown list type leaves wordCount unchanged but still rewrites the label.
        tvWordCount.setText("单词个数：" + wordCount);
    }

    private void loadWords() {
        switch (listType) {
            case 0:
                wordList.clear();
                if (TextUtils.isEmpty(chapter)) {
                    wordList.addAll(DataSupport.where("repo_id=? AND viewed = ? AND killed = ? ", repoId, "0", "0").limit(20).find(HS_dict_word.class));
                } else {
                    wordList.addAll(DataSupport.where("repo_id=? AND chapter=? AND viewed = ? AND killed = ? ", repoId, chapter, "0", "0").limit(20).find(HS_dict_word.class));
                }
                tvStudyDays.setText("剩余天数：");

                HS_dict_word_plan plan = null;

                // With no chapter, the first plan stored for the repository is used.
                if (TextUtils.isEmpty(chapter)) {
                    plan = DataSupport.where("repoid=? ", repoId).findFirst(HS_dict_word_plan.class);
                } else {
                    plan = DataSupport.where("repoid=? AND chapter=?", repoId, chapter).findFirst(HS_dict_word_plan.class);
                }

                // words per day, 10 when no plan is stored
                int num = 10;

                if (plan != null) {
                    num = plan.getPlanNum();
                }
                // Days left round up, so 45 words at 10 a day show 5. A stored plan number of 0
                // gives infinity, which the int cast turns into Integer.MAX_VALUE. With no words
                // it gives NaN, which the cast turns into 0.
                tvStudyDaysNum.setText(String.valueOf((int) Math.ceil(wordCount * 1.0 / num)));
                tvStudyDays.setVisibility(View.VISIBLE);

                recyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener() {
                    @Override
                    public void onLoadMore() {
                        loadMoreWords();
                    }
                });
                break;
            case 1:
                if (TextUtils.isEmpty(chapter)) {
                    wordList = DataSupport.where("repo_id=? AND killed = ? ", repoId, "1").limit(20).find(HS_dict_word.class);
                } else {
                    wordList = DataSupport.where("repo_id=? AND chapter=? AND killed = ? ", repoId, chapter, "1").limit(20).find(HS_dict_word.class);
                }
                break;
            case 2:
                if (TextUtils.isEmpty(chapter)) {
                    wordList = DataSupport.where("repo_id=? AND marked = ? ", repoId, "1").limit(20).find(HS_dict_word.class);
                } else {
                    wordList = DataSupport.where("repo_id=? AND chapter=? AND marked = ? ", repoId, chapter, "1").limit(20).find(HS_dict_word.class);
                }
                tvStudyStarWord.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    // loads the next page of 20 words after the id of the last loaded one
    public void loadMoreWords() {
        // The cursor is the id of the last row held, so paging relies on rows arriving in
        // ascending id order. With an empty list there is no cursor, and nothing is loaded or
        // redrawn.
        if (wordList.size() > 0) {
            switch (listType) {
                case 0:

                    if (TextUtils.isEmpty(chapter)) {
                        wordList.addAll(DataSupport.where("viewed = ? AND repo_id=? AND killed = ? AND id > ? ", "0", repoId, "0", String.valueOf(wordList.get(wordList.size() - 1).getId())).limit(20).find(HS_dict_word.class));
                    } else {
                        wordList.addAll(DataSupport.where("viewed = ?  AND chapter=? AND repo_id=? AND killed = ? AND id > ? ", "0", chapter, repoId, "0", String.valueOf(wordList.get(wordList.size() - 1).getId())).limit(20).find(HS_dict_word.class));
                    }
                    break;
                case 1:
                    if (TextUtils.isEmpty(chapter)) {
                        wordList.addAll(DataSupport.where("repo_id=? AND killed = ? AND id > ? ", repoId, "1", String.valueOf(wordList.get(wordList.size() - 1).getId())).limit(20).find(HS_dict_word.class));
                    } else {
                        wordList.addAll(DataSupport.where("repo_id=? AND chapter=? AND killed = ? AND id > ? ", repoId, chapter, "1", String.valueOf(wordList.get(wordList.size() - 1).getId())).limit(20).find(HS_dict_word.class));
                    }
                    break;
                case 2:
                    if (TextUtils.isEmpty(chapter)) {
                        wordList.addAll(DataSupport.where("repo_id=? AND marked = ? AND id > ? ", repoId, "1", String.valueOf(wordList.get(wordList.size() - 1).getId())).limit(20).find(HS_dict_word.class));
                    } else {
                        wordList.addAll(DataSupport.where("repo_id=? AND chapter=? AND marked = ? AND id > ? ", repoId, chapter, "1", String.valueOf(wordList.get(wordList.size() - 1).getId())).limit(20).find(HS_dict_word.class));
                    }
                    break;
                default:
                    break;
            }

            adapter.setNewData(wordList);
        }
    }

    /**
     * The count must be refreshed before loadWords, because the remaining-days figure is computed
     * from wordCount. The adapter is handed wordList again because types 1 and 2 replace the list
     * object instead of refilling it.
     */
    public void reload() {
        if (ready) {
            updateWordCount();
            loadWords();
            adapter.setNewData(wordList);
        }
    }

    Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_not_read_wordlist, container, false);
        unbinder = ButterKnife.bind(this, v);
        EventBus.getDefault().register(this);
        initView();
        ready = true;
        return v;
    }

    @Override
    public void onDestroyView() {
        // Unregistering before the views are unbound means no event can reach reload() while the
        // bound views are null.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // listType is read only here, after onCreateView, so nothing that depends on it may run
        // earlier. The reload() that follows does the first load.
        listType = getArguments().getInt("key_type");
        reload();
    }

    /**
     * Sticky, so registering in onCreateView delivers the last such event at once. The ready flag
     * in reload() keeps that early delivery from touching the list before the adapter exists and
     * before listType is read.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void refreshView(CommenEvent event) {
        if (event.getCode() == 22 || event.getCode() == 21) {
            reload();
        }
    }
}
