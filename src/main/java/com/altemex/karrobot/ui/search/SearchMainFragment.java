/*
 * Runs the search screen, which shows hot words and recent history until a search starts and then
 * switches to a two-tab result pager. The keyword comes from the typed text, the input hint, a
 * tapped hot-word tag or a tapped history row, and reaches the result pages through the pager
 * adapter's setKeyword. A loading dialog stays up until a SearchFinish event arrives over
 * EventBus. The presenter answers requests through the show* callbacks: history loads as a first
 * page of 5, and a "more" footer asks for a larger second page.
 */
package com.altemex.karrobot.ui.search;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenlator.karrobot.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.orhanobut.logger.Logger;
import com.altemex.kar.audio.bean.Audio;
import com.altemex.karrobot.adapter.SearchHistoryAdapter;
import com.altemex.karrobot.adapter.SearchViewPagerAdapter;
import com.altemex.karrobot.base.AppBaseFragment;
import com.altemex.karrobot.interfaces.SearchMainInterface;
import com.altemex.karrobot.presenter.search.SearchMainContract;
import com.altemex.karrobot.presenter.search.SearchMainPresenter;
import com.altemex.karrobot.util.SoftInputUtil;
import com.altemex.karrobot.util.TabLayoutUtils;
import com.altemex.karrobot.util.Toaster;
import com.altemex.karrobot.view.dialog.LoadingDialog;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 搜索主界面
 */
public class SearchMainFragment
        extends AppBaseFragment<SearchMainContract.SearchMainView, SearchMainContract.ISearchMainPresnter>
        implements SearchMainContract.SearchMainView, EditText.OnEditorActionListener, SearchMainInterface {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";


    @Bind(R.id.rl_title)
    RelativeLayout mRlTitle;
    @Bind(R.id.tv_clear_history)
    TextView      mTvClearHistory;
    @Bind(R.id.tl_search_tab)
    TabLayout     mTlSearchTab;
    @Bind(R.id.vp_search_result)
    ViewPager     mVpSearchResult;
    @Bind(R.id.tfl_hot_word)
    TagFlowLayout  mTflHotWord;
    @Bind(R.id.rv_history_search)
    RecyclerView   mRvHistorySearch;
    @Bind(R.id.ll_search_tab)
    LinearLayout   mLlSearchTab;
    @Bind(R.id.et_search_word)
    EditText       mEtSearchWord;
    @Bind(R.id.tv_cancel)
    TextView       mTvCancel;
    @Bind(R.id.ll_search_word_layout)
    LinearLayout   mLlSearchWordLayout;

    private SearchHistoryAdapter mSearchHistoryAdapter;
    /**
     * Shared with mSearchHistoryAdapter and only changed in place (addAll, remove, clear), so the
     * adapter sees every change once notified.
     */
    private List<String>         mHistoryList = new ArrayList<>();
    /**
     * Replaced by showHotWords; tag clicks index into it, so it must be the same list the tag
     * adapter displays.
     */
    private List<String>         mHotWordList = new ArrayList<>();
    private View                 mFooterView;
    /**
     * Stays 1 while only the first history page is shown and becomes 2 after the footer is tapped
     * or an entry is deleted; showHistoryList and showDeleteSuccess branch on it.
     */
    private int                  pageIndex    = 1;
    private String               mKeyWord;
    private SearchViewPagerAdapter myViewPageAdapter;
    private String                 mHintSearchKeyword;
    /**
     * At most one dialog is referenced at a time; showLoadingView dismisses the old one before
     * replacing it.
     */
    private LoadingDialog          mLoadingDialog;

    public SearchMainFragment() {

    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_search_main;
    }

    @Override
    protected String getPageTitle() {
        return null;
    }

    @Override
    public SearchMainContract.ISearchMainPresnter initPresenter() {
        return new SearchMainPresenter(getMainHandler());
    }

    @Override
    protected void initView(Bundle savedInstanceState, View rootView) {
        super.initView(savedInstanceState, rootView);
        //不显示标题栏
        getToolBarContainer().setVisibility(View.GONE);

        // Registers for SearchFinish events; onDestroyView unregisters, so each view lifetime
        // registers once.
        EventBus.getDefault().register(this);
        initTab();
        initFlowLayout();
        initEditText();

        // The adapter is built over mHistoryList itself, so in-place edits appear after
        // notifyDataSetChanged.
        mSearchHistoryAdapter = new SearchHistoryAdapter(R.layout.item_search_history, mHistoryList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRvHistorySearch.setLayoutManager(layoutManager);
        mRvHistorySearch.setAdapter(mSearchHistoryAdapter);

        // Must come after the adapter is created, because initRecyclerViewListener does nothing
        // while the adapter is null.
        initRecyclerViewListener();
    }

    private void initTab() {
        mEtSearchWord.setOnEditorActionListener(this);

        //init Adapter
        List<String> pageTitle = new ArrayList<>();
        pageTitle.add("内容");
        pageTitle.add("专辑");
        List<Fragment> fragmentList = new ArrayList<>();
        // Page 0 must stay a SearchContentResultFragment, since searchContent casts adapter item 0
        // to that type.
        fragmentList.add(SearchContentResultFragment.newInstance(0, ""));
        fragmentList.add(SearchAlbumResultFragment.instance());
        myViewPageAdapter = new SearchViewPagerAdapter(getChildFragmentManager(), pageTitle, fragmentList);
        mVpSearchResult.setAdapter(myViewPageAdapter);
        mTlSearchTab.setupWithViewPager(mVpSearchResult, true);
        mTlSearchTab.setTabsFromPagerAdapter(myViewPageAdapter);
        TabLayoutUtils.setUpIndicatorWidth(mTlSearchTab, 54, 43, getActivity());
    }

    private void initFlowLayout() {
        mTflHotWord.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // The position is an index into mHotWordList, the list handed to the tag adapter,
                // so tag order and list order match.
                searchContent(position, mHotWordList);
                return false;
            }
        });
    }

    private void initEditText() {
        mEtSearchWord.setHint(mHintSearchKeyword);
        mEtSearchWord.setSelection(0);
        //监听文字输入
        mEtSearchWord.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only emptying the box changes the layout: the tabs hide and the hot word/history
                // layout returns. Non-empty text, including text set by searchContent, leaves the
                // layout as it is, and results appear only after an explicit search.
                String searchWord = mEtSearchWord.getText().toString();
                if (searchWord.length()>0){
                    //do nothing
                }else {
                    mLlSearchTab.setVisibility(View.GONE);
                    mLlSearchWordLayout.setVisibility(View.VISIBLE);
                }


            }
        });

    }

    private void initRecyclerViewListener() {
        if (mSearchHistoryAdapter != null) {
            mSearchHistoryAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    // Of the row's children, only the delete icon is handled.
                    switch (view.getId()) {
                        case R.id.iv_delete_history:
                            deleteHistory(position);
                            break;
                    }
                }
            });

            mSearchHistoryAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    searchContent(position, mHistoryList);
                }
            });
        }
    }

    private void deleteHistory(int position) {
        Logger.d("onItemChildClick");
        // The bounds check skips a tap whose position no longer exists in the list. The row is not
        // removed here but in showDeleteSuccess, once the presenter reports success; false marks a
        // single delete, unlike the clear-all call.
        if (mHistoryList.size() > position) {
            mPresenter.deleteRecentSearch(this, mHistoryList.get(position), position, false);
        }
    }

    private void searchContent(int position, List<String> list) {
        // Fills the box with the chosen word and puts the cursor at its end, then shows the
        // results tab at page 0.
        mKeyWord = list.get(position);
        mEtSearchWord.setText(mKeyWord);
        mEtSearchWord.setSelection(mEtSearchWord.getText().length());
        mLlSearchTab.setVisibility(View.VISIBLE);
        mLlSearchWordLayout.setVisibility(View.GONE);
        mVpSearchResult.setCurrentItem(0);
        boolean hidden = ((SearchContentResultFragment) myViewPageAdapter.getItem(0)).isHidden();
        // The keyword is sent and the dialog shown only while the content page is not hidden;
        // otherwise only the text and layout change.
        if (!hidden) {
            showLoadingView();
            sendMessageToFragment();
        }

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        Bundle args = getArguments();
        mHintSearchKeyword = args.getString("search_hint_word");

        // Asks for 10 hot words and a first history page of 5; the answers arrive in showHotWords
        // and showHistoryList, where the 5 decides the footer.
        mPresenter.getHotWords(10);
        mPresenter.queryRecentSearch(this, 5, pageIndex);
    }

    public static SearchMainFragment newInstance(String param1, String param2) {
        SearchMainFragment fragment = new SearchMainFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the view fields and the event subscription, and dismisses any open dialog so it
        // does not outlive the view.
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        //send search message to the Fragment
        Logger.d(actionId);
        // Returning true consumes the editor action; any action other than search returns false.
        return onDoSearchAction(actionId);
    }

    private boolean onDoSearchAction(int actionId) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {//软键盘点击搜索

            //关闭输入法
            SoftInputUtil.closeKeybord(mEtSearchWord, getActivity());

            // Text is trimmed, so a box holding only spaces counts as empty.
            mKeyWord = mEtSearchWord.getText().toString().trim();

            if (TextUtils.isEmpty(mKeyWord)) {
                // An empty box falls back to the hint; for example, pressing search on an empty
                // box whose hint is "abc" searches "abc".
                mKeyWord = mEtSearchWord.getHint() == null ? "" : mEtSearchWord.getHint().toString();
            }

            // Only when both the text and the hint are empty does the user get a toast, and the
            // action returns false.
            if (!TextUtils.isEmpty(mKeyWord)) {
                //传递消息到内容Fragment
                sendMessageToFragment();

                mLlSearchTab.setVisibility(View.VISIBLE);
                mLlSearchWordLayout.setVisibility(View.GONE);

                showLoadingView();

                return true;
            }else{
                Toaster.showShortToast(getActivity(),getString(R.string.string_input_key_word));
            }

        }
        return false;
    }

    private void sendMessageToFragment() {
        // Passes the keyword on to the pager adapter, which serves both result pages.
        myViewPageAdapter.setKeyword(mKeyWord);
    }

    private void showLoadingView() {
        //显示加载刷新
        if (mLoadingDialog != null) {
            // The old dialog is dismissed first, so no showing dialog is left without a reference.
            mLoadingDialog.dismiss();
        }
        // Cancelable, so the user can close it before the result event arrives.
        mLoadingDialog = new LoadingDialog.Builder(getActivity())
                .setCancelable(true)
                .create();

        mLoadingDialog.show();
    }


    @OnClick({R.id.tv_clear_history, R.id.tv_cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_clear_history:
                // Clear-all passes fixed arguments with the flag true, and the footer is removed
                // at once instead of on the presenter's reply.
                mPresenter.deleteRecentSearch(this, "213", 0, true);
                removeFooterView();
                break;
            case R.id.tv_cancel:
                // Cancel closes the whole host activity, not just this fragment.
                getActivity().finish();
                break;
        }
    }

    @Override
    public void showHotWords(List<String> hotWordList) {
        // Keeps the same list object that the tag adapter gets, so tag positions index it
        // correctly.
        mHotWordList = hotWordList;
        TagAdapter adapter = new TagAdapter(hotWordList) {

            @Override
            public View getView(FlowLayout parent, int position, Object o) {
                // Each tag is inflated from its own layout and shows the item's toString.
                TextView tv = (TextView) getLayoutInflater().inflate(R.layout.item_hot_word_text, parent, false);
                tv.setText(o.toString());

                return tv;
            }
        };
        mTflHotWord.setAdapter(adapter);
    }

    @Override
    public void showHistoryList(List<String> resultList) {
        Logger.d(resultList);
        if (mHistoryList != null && resultList != null) {
            // Results are appended, not swapped in, so a second page lands after the rows already
            // shown.
            mHistoryList.addAll(resultList);
        }
        if (mSearchHistoryAdapter != null) {
            mSearchHistoryAdapter.notifyDataSetChanged();
        }

        // The footer appears only when exactly 5 rows are loaded on page 1, meaning the first page
        // came back full; 3 rows on page 1, or any count on page 2, removes it.
        if (mHistoryList.size() == 5 && pageIndex == 1) {
            addFooterView();
        } else {
            removeFooterView();
        }

    }

    @Override
    public void showDeleteSuccess(int position) {
        // The row leaves the local list first. On page 1 the fragment moves to page 2 and fetches
        // 1 entry, so 5 rows become 4 and then 5 again when showHistoryList appends and notifies.
        // On later pages it just notifies.
        mHistoryList.remove(position);
        if (pageIndex == 1) {
            pageIndex = 2;
            mPresenter.queryRecentSearch(this, 1, pageIndex);
        } else {
            mSearchHistoryAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showClearSuccess() {
        if (mHistoryList != null) {
            // Cleared in place so the adapter's shared list empties too.
            mHistoryList.clear();
            mSearchHistoryAdapter.notifyDataSetChanged();
            Toaster.showShortToast(getActivity(), R.string.clear_search_histroy);
        }
    }

    @Override
    public void showDeleteFailed(String uid) {
        // Any reported failure shows the same clear-failed message.
        Toaster.showShortToast(getActivity(), R.string.clear_search_histroy_fail);
    }

    private void addFooterView() {
        // Inflated against the RecyclerView's parent for layout params but not attached; the
        // adapter adds it as a footer.
        mFooterView = getLayoutInflater().inflate(R.layout.layout_more, (ViewGroup) mRvHistorySearch.getParent(), false);
        mSearchHistoryAdapter.addFooterView(mFooterView);
        mFooterView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switches to page 2 and asks for up to 50 entries; since pageIndex is then 2, the
                // next showHistoryList call removes this footer.
                pageIndex = 2;
                mPresenter.queryRecentSearch(SearchMainFragment.this, 50, 2);
            }
        });
    }

    private void removeFooterView() {
        mSearchHistoryAdapter.removeFooterView(mFooterView);
    }

    @Override
    public void onFinish() {
        Logger.d("onFinish");
    }

    @Subscribe
    public void onEvent(SearchFinish searchFinishTag) {
        Logger.d("onRequestFinish");
        // EventBus delivers on the posting thread by default, and that may not be the main thread,
        // so view and dialog work is moved onto the UI thread.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Acts only if a dialog was ever created, meaning a search was started; it reveals
                // the tabs and dismisses the dialog.
                if (mLoadingDialog != null) {

                    mLlSearchTab.setVisibility(View.VISIBLE);
                    mLoadingDialog.dismiss();
                }
            }
        });
    }

    @Override
    public void showAudioList(List<Audio> audioList) {

    }
}
