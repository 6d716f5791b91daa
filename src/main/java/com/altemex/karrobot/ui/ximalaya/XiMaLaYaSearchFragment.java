/*
 * Drives a search screen. On start it fetches hot words on a background thread and shows them as
 * tappable chips in a flex layout. A chip tap, the search image or an IME action runs
 * doSearchByKeyword, which queries the first page of audio results off the main thread. Background
 * tasks send what-coded messages through getMainHandler(), and handleMessage switches between the
 * hot-word panel, the result list and the empty view. Results accumulate in mDatas with a parallel
 * converted mAudioList for playback, scrolling to the end fetches the next page of 10, and
 * mSearchGeneration lets page loads from an older search be dropped.
 */
package com.altemex.karrobot.ui.ximalaya;

import android.graphics.Point;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.fenlator.karrobot.R;
import com.google.android.flexbox.FlexboxLayout;
import com.altemex.kar.audio.bean.Audio;
import com.altemex.kar.audio.bean.XiMaLaYaAlbumAudioInfo;
import com.altemex.kar.audio.manager.KarXiMaLaYaManager;
import com.altemex.kar.util.JsonTool;
import com.altemex.karrobot.adapter.recylerviewAdapter.CommonAdapter;
import com.altemex.karrobot.adapter.recylerviewAdapter.RecylerViewHolder;
import com.altemex.karrobot.base.AppBaseFragment;
import com.altemex.karrobot.constants.Constant;
import com.altemex.karrobot.model.PlayListEnum;
import com.altemex.karrobot.util.ActivityJumpUtils;
import com.altemex.karrobot.util.DeviceMgrUtils;
import com.altemex.karrobot.util.Toaster;
import com.altemex.vui.lib.basics.base.BasePresenter;
import com.altemex.vui.lib.utils.ThreadUtils;

import java.util.ArrayList;
import java.util.List;

public class XiMaLaYaSearchFragment extends AppBaseFragment {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String TAG = XiMaLaYaSearchFragment.class.getSimpleName();

    /**
     * Refreshed on every scroll state change and compared with the adapter's item count to detect
     * that the end of the list is visible.
     */
    private int mLastVisibleItemPosition;
    @Bind(R.id.iv_back)
    ImageView iv_back;
    @Bind(R.id.fblXiMaLaYaHotWord)
    FlexboxLayout fblXiMaLaYaHotWord;
    @Bind(R.id.editFragmentSearchInput)
    EditText editFragmentSearchInput;
    @Bind(R.id.imgXimalayaSearch)
    ImageView imgXimalayaSearch;
    @Bind(R.id.llXiMaLaYaSearchHotword)
    LinearLayout llXiMaLaYaSearchHotword;
    @Bind(R.id.rlvXiMaLaYaSearchMain)
    RecyclerView rlvXiMaLaYaSearchMain;
    @Bind(R.id.tv_empty_content)
    TextView tv_empty_content;
    @Bind(R.id.tvFragmentSearchCancel)
    TextView tvFragmentSearchCancel;

    /**
     * Hot words currently shown, one chip per entry; created lazily and refilled in place by
     * initFlagData.
     */
    private List<String> flags;
    /**
     * Bound to the main looper; used here only to delay appending a fetched page by 500 ms.
     */
    private android.os.Handler mHandler = new android.os.Handler(Looper.getMainLooper());

    private KarXiMaLaYaManager karXiMaLaYaManager;

    /**
     * Message codes sent by the background tasks; GET_HOTWORD_ERR also doubles as the failure code
     * for a null first-page search result.
     */
    private static final int GET_HOTWORD_LIST = 100030;
    private static final int GET_AUDIO_BY_KEWORD_LIST = 100031;
    private static final int UPDATE_AUDIO_BY_KEWORD_LIST = 100032;
    private static final int GET_HOTWORD_ERR = 100038;
    /**
     * Every result bean loaded for the current search; the adapter receives slices of it by index
     * through getDatas.
     */
    private List<XiMaLaYaAlbumAudioInfo.ResultBeanX.ResultBean> mDatas;
    private final int PAGE_COUNT = 10;//一页的个数
    private int mPageIndex = 1;//第几页
    /**
     * True from the moment a next-page request starts until its result is rolled back or appended,
     * so repeated idle scroll events cannot start a second request.
     */
    private boolean mLoadingMore;
    /**
     * Incremented by each new search; requests capture it so late pages from an earlier keyword
     * are ignored.
     */
    private int mSearchGeneration;
    /**
     * Check-mark images of the current chips, kept so one chip tap can hide the marks on all the
     * others.
     */
    private List<View> imageViews;
    /**
     * Kept in the same order as mDatas, so an adapter position indexes the matching Audio for the
     * player.
     */
    private ArrayList<Audio> mAudioList;
    private CommonAdapter commonAdapterSearchMain;

    public XiMaLaYaSearchFragment() {
        // Required empty public constructor
    }

    public static XiMaLaYaSearchFragment newInstance(String param1, String param2) {
        XiMaLaYaSearchFragment fragment = new XiMaLaYaSearchFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Must exist before updateBox runs, because updateBox clears it and then adds to it.
        imageViews = new ArrayList<>();

    }

    @Override
    protected void initView(Bundle savedInstanceState, View view) {
        super.initView(savedInstanceState, view);
        // The base fragment's toolbar is hidden because this layout has its own back image and
        // search bar.
        getToolBarContainer().setVisibility(View.GONE);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        rlvXiMaLaYaSearchMain.setLayoutManager(layoutManager);
        karXiMaLaYaManager = new KarXiMaLaYaManager(getContext());
        editFragmentSearchInput.setOnEditorActionListener( new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Send, search, done and previous keyboard actions all start a search with the
                // current text.
                if (actionId == EditorInfo.IME_ACTION_SEND
                        || actionId == EditorInfo.IME_ACTION_SEARCH
                        || actionId == EditorInfo.IME_ACTION_DONE
                        || actionId == EditorInfo.IME_ACTION_PREVIOUS) {
                    doSearchByKeyword();
                }
                // Returning false leaves the action unconsumed, so the default editor handling
                // still runs after the search starts.
                return false;
            }
        });
        // Calls the no-argument overload, not initData(Bundle), to show the hot-word panel and
        // start the fetch.
        initData();

    }

    /**
     * 显示热词区域并加载热词
     */
    private void initData() {

        initView();
        getHotWord();
    }

    private void initView() {
        llXiMaLaYaSearchHotword.setVisibility(View.VISIBLE);
    }


    /**
     * Replaces the previous hot words rather than appending, then rebuilds every chip.
     */
    private void initFlagData(List<String> hotWordList) {
        if (flags == null)
            flags = new ArrayList<>();
        flags.clear();
        flags.addAll(hotWordList);
        updateBox();
    }

    /**
     * Rebuilds the chip row from flags. Sizes scale with screen height against a 667 reference;
     * for example, a 1334 px tall display gives 30 px top and left margins and 64 px chip height.
     */
    private void updateBox() {
        LayoutInflater mInflater = LayoutInflater.from(getContext());
        fblXiMaLaYaHotWord.removeAllViews();
        imageViews.clear();
        for (int i = 0; i < flags.size(); i++) {
            Point size = new Point();
            getActivity().getWindowManager().getDefaultDisplay().getSize(size);
            View view = mInflater.inflate(R.layout.layout_ximalaya_hotword_item, null, false);
            final int px = size.y * 15 / 667;
            RelativeLayout rlMeBabyFlagItem = (RelativeLayout) view.findViewById(R.id.llMeBabyFlagItem);
            final TextView textView = (TextView) view.findViewById(R.id.tvMeBabyFlagItem);
            final ImageView imgMeBabyFlagItem = (ImageView) view.findViewById(R.id.imgMeBabyFlagItem);
            textView.setText(flags.get(i));
            textView.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_ximalaya_hotword_corner));
            imageViews.add(imgMeBabyFlagItem);

            rlMeBabyFlagItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the selected chip clears the selection without searching. Tapping
                    // any other chip hides every mark, marks only this one, and searches, so at
                    // most one mark is ever visible.
                    if (imgMeBabyFlagItem.isShown()) {
                        for (View tempImageView : imageViews) {
                            tempImageView.setVisibility(View.GONE);
                        }
                        imgMeBabyFlagItem.setVisibility(View.GONE);
                    } else {
                        for (View tempImageView : imageViews) {
                            tempImageView.setVisibility(View.GONE);
                        }
                        imgMeBabyFlagItem.setVisibility(View.VISIBLE);
                        // The text is written into the input first because doSearchByKeyword reads
                        // its keyword from that field.
                        editFragmentSearchInput.setText(textView.getText());
                        doSearchByKeyword();

                    }

                }
            });
            fblXiMaLaYaHotWord.addView(view);
            // The layout params are read after addView because the item was inflated without a
            // parent; the FlexboxLayout supplies its own params type on add, which the instanceof
            // check expects.
            ViewGroup.LayoutParams lp = rlMeBabyFlagItem.getLayoutParams();
            if (lp instanceof FlexboxLayout.LayoutParams) {
                FlexboxLayout.LayoutParams flp = (FlexboxLayout.LayoutParams) lp;
                flp.setMargins(size.y * 15 / 667, size.y * 15 / 667, 0, 0);
                flp.width = FlexboxLayout.LayoutParams.WRAP_CONTENT;
                flp.height = size.y * 32 / 667;
            }
        }
    }

    /**
     * Replaces the results with a fresh first page and a new adapter on every successful search,
     * so nothing from the previous keyword survives.
     */
    private void initView(List<XiMaLaYaAlbumAudioInfo.ResultBeanX.ResultBean> hotWordList) {
        if (mDatas == null) {
            mDatas = new ArrayList<>();
        } else {
            mDatas.clear();
        }
        mDatas.addAll(hotWordList);
        // mAudioList is rebuilt immediately so click positions map to the new results before any
        // row is shown.
        setAudioDataByBean(mDatas);
        Log.d("tyz123", "mDatas size= " + "" + mDatas.size());
        // The adapter starts with items 0 to 9. The last argument is true only when that slice is
        // a full page of 10, meaning more pages may exist.
        commonAdapterSearchMain = new CommonAdapter<XiMaLaYaAlbumAudioInfo.ResultBeanX.ResultBean>(getContext(), R.layout.item_ximalaya_search_keyword_content, getDatas(0, 10),
                new CommonAdapter.ItemRecyclerTouchListener() {
                    @Override
                    public void onItemClick(final int position) {
                        // Opens the player with the whole converted list and the tapped index only
                        // when the device reports online status 1; otherwise it shows the offline
                        // toast.
                        if (DeviceMgrUtils.getOnlineStatus()==1) {
                            ActivityJumpUtils.toMusicPlayer(XiMaLaYaSearchFragment.this, mAudioList, mAudioList.get(position), position, PlayListEnum.SEARCH.getType(),Constant.XIMALAYA);
                        }else {
                            Toaster.showShortToast(getContext(),getString(R.string.device_off_line));
                        }

                    }
                }, getDatas(0, 10).size() >= 10) {
            @Override
            public void convert(RecyclerView.ViewHolder holder, XiMaLaYaAlbumAudioInfo.ResultBeanX.ResultBean bean) {
                if (holder instanceof RecylerViewHolder) {
                    RecylerViewHolder holder1 = (RecylerViewHolder) holder;
                    holder1.setText(R.id.tvItemMoreItemTwoCenterTopName, bean.getN());
                    holder1.setImageBitmapUri(R.id.civItemMoreItemTwoNormal, bean.getImgUrl());
                }
            }
        };
        rlvXiMaLaYaSearchMain.setAdapter(commonAdapterSearchMain);
        // Paging is enabled only when the first page came back full. The listener is removed
        // before adding so it is registered at most once.
        if (getDatas(0, 10) != null && getDatas(0, 10).size() >= PAGE_COUNT) {
            // 避免重复搜索时重复注册同一个监听
            rlvXiMaLaYaSearchMain.removeOnScrollListener(monScrollListener);
            rlvXiMaLaYaSearchMain.addOnScrollListener(monScrollListener);
        } else {
            rlvXiMaLaYaSearchMain.removeOnScrollListener(monScrollListener);
        }
    }

    private RecyclerView.OnScrollListener monScrollListener = new RecyclerView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager instanceof LinearLayoutManager) {
                mLastVisibleItemPosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
            }
            if (newState == RecyclerView.SCROLL_STATE_IDLE && !mLoadingMore) {
                if (!commonAdapterSearchMain.isFadeTips() && (mLastVisibleItemPosition + 1) == commonAdapterSearchMain.getItemCount()) {
                    //加载更多
                    mLoadingMore = true;
                    // The page index is advanced before the request, and handleMessage rolls it
                    // back if the page comes back null.
                    queryAudioListByKeyword(UPDATE_AUDIO_BY_KEWORD_LIST, editFragmentSearchInput.getText().toString(), ++mPageIndex);
                }
                if (commonAdapterSearchMain.isFadeTips() && (mLastVisibleItemPosition + 2) == commonAdapterSearchMain.getItemCount()) {
                    //加载更多
                    mLoadingMore = true;
                    queryAudioListByKeyword(UPDATE_AUDIO_BY_KEWORD_LIST, editFragmentSearchInput.getText().toString(), ++mPageIndex);
                }

            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
        }
    };

    /**
     * Hands the adapter the slice of mDatas it does not yet show. true is passed only when a full
     * 10 items came back, and an empty slice passes null with false.
     */
    private void updateRecyclerView(int fromIndex, int toIndex) {
        List<XiMaLaYaAlbumAudioInfo.ResultBeanX.ResultBean> newDatas = getDatas(fromIndex, toIndex);
        if (newDatas.size() > 0) {
            if (newDatas.size() == PAGE_COUNT) {
                commonAdapterSearchMain.updateList(newDatas, true);
            } else {
                commonAdapterSearchMain.updateList(newDatas, false);
            }
        } else {
            commonAdapterSearchMain.updateList(null, false);

        }
    }

    /**
     * Copies mDatas entries in [firstIndex, lastIndex), skipping indexes past the end. For
     * example, with 13 items, (10, 20) yields 3. mDatas must already be set by initView(list).
     */
    private List<XiMaLaYaAlbumAudioInfo.ResultBeanX.ResultBean> getDatas(int firstIndex, int lastIndex) {
        List<XiMaLaYaAlbumAudioInfo.ResultBeanX.ResultBean> resultList = new ArrayList<>();
        for (int i = firstIndex; i < lastIndex; i++) {
            if (i < mDatas.size()) {
                resultList.add(mDatas.get(i));
            }
        }
        return resultList;
    }

    /**
     * Runs the manager call on a worker thread. A non-empty list is sent as GET_HOTWORD_LIST, and
     * a null or empty one as GET_HOTWORD_ERR.
     */
    private void getHotWord() {
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                List<String> get5Hot = karXiMaLaYaManager.getHotWordList();
                if (get5Hot != null && get5Hot.size() > 0) {
                    Message msgFive = Message.obtain();
                    msgFive.what = GET_HOTWORD_LIST;
                    msgFive.obj = get5Hot;
                    getMainHandler().sendMessage(msgFive);
                } else {
                    Message msgFive = Message.obtain();
                    msgFive.what = GET_HOTWORD_ERR;
                    getMainHandler().sendMessage(msgFive);
                }

            }
        });


    }

    /**
     * A null first-page result reuses GET_HOTWORD_ERR and shows the empty view; a null next page is
     * sent with a null list. A non-null empty list is sent
     * as success; for a first page, the list stays as doSearchByKeyword emptied it.
     */
    private void queryAudioListByKeyword(final int what, final String keyword, final int pageIndex) {
        // Captured on the calling thread before the task runs, so the reply carries the generation
        // of the search that asked for it.
        final int generation = mSearchGeneration;
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                List<XiMaLaYaAlbumAudioInfo.ResultBeanX.ResultBean> AudioList = karXiMaLaYaManager.queryAudioListByKeyword(keyword, PAGE_COUNT, pageIndex);
                if (AudioList != null) {
                    Message msgFive = Message.obtain();
                    msgFive.what = what;
                    msgFive.obj = AudioList;
                    msgFive.arg1 = generation;
                    getMainHandler().sendMessage(msgFive);
                } else {
                    Message msgFive = Message.obtain();
                    msgFive.what = what == UPDATE_AUDIO_BY_KEWORD_LIST ? what : GET_HOTWORD_ERR;
                    msgFive.arg1 = generation;
                    getMainHandler().sendMessage(msgFive);
                }

            }
        });


    }

    @Override
    protected String getPageTitle() {
        // No page title is supplied; the toolbar is hidden in initView anyway.
        return null;
    }

    @Override
    public BasePresenter initPresenter() {
        // No presenter is used; all loading goes through the manager and handleMessage.
        return null;
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_ximalaya_search_main;
    }

    /**
     * Runs the UI side of each background result. Only the page-append case checks msg.arg1
     * against mSearchGeneration.
     */
    @Override
    protected void handleMessage(Message msg) {
        switch (msg.what) {
            case GET_HOTWORD_LIST: {
                List<String> hotWordList = (List<String>) msg.obj;
                initFlagData(hotWordList);
            }
            break;
            case GET_AUDIO_BY_KEWORD_LIST: {
                List<XiMaLaYaAlbumAudioInfo.ResultBeanX.ResultBean> xiMaLaYaAlbumAudioInfoList = (List<XiMaLaYaAlbumAudioInfo.ResultBeanX.ResultBean>) msg.obj;
                // An empty or null first page changes no views, so whatever panel was visible
                // stays as it was.
                if (xiMaLaYaAlbumAudioInfoList != null && xiMaLaYaAlbumAudioInfoList.size() > 0) {
                    tv_empty_content.setVisibility(View.GONE);
                    llXiMaLaYaSearchHotword.setVisibility(View.GONE);
                    rlvXiMaLaYaSearchMain.setVisibility(View.VISIBLE);
                    initView(xiMaLaYaAlbumAudioInfoList);
                }
            }
            break;
            case UPDATE_AUDIO_BY_KEWORD_LIST: {
                // Drops a page that belongs to an earlier search, leaving mPageIndex and
                // mLoadingMore as the newer search set them.
                if (msg.arg1 != mSearchGeneration) {
                    break;
                }
                ArrayList<XiMaLaYaAlbumAudioInfo.ResultBeanX.ResultBean> list = (ArrayList<XiMaLaYaAlbumAudioInfo.ResultBeanX.ResultBean>) msg.obj;
                // A failed page undoes the increment from the scroll listener and clears the
                // loading flag, so the next scroll to the end retries the same page.
                if (list == null) {
                    mPageIndex--;
                    mLoadingMore = false;
                    break;
                }
                final int generation = msg.arg1;
                // The data is appended and mAudioList rebuilt at once. The adapter is updated only
                // after the delay, and the generation is checked again then in case a new search
                // started meanwhile.
                mDatas.addAll(list);
                setAudioDataByBean(mDatas);
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (generation != mSearchGeneration) {
                            return;
                        }
                        //更新recyclerview中的数据
                        updateRecyclerView(commonAdapterSearchMain.getRealLastPosition(), commonAdapterSearchMain.getRealLastPosition() + PAGE_COUNT);
                        mLoadingMore = false;
                    }
                }, 500);
            }
            break;
            // Shows only the empty view. This is reached both when the hot-word fetch fails and
            // when a first-page search returns null.
            case GET_HOTWORD_ERR: {
                llXiMaLaYaSearchHotword.setVisibility(View.GONE);
                rlvXiMaLaYaSearchMain.setVisibility(View.GONE);
                tv_empty_content.setVisibility(View.VISIBLE);

            }
            break;

        }
    }

    //集合转换
    private void setAudioDataByBean(List<XiMaLaYaAlbumAudioInfo.ResultBeanX.ResultBean> list) {
        // Refills mAudioList in place so it stays aligned index for index with the given list.
        if (mAudioList == null) {
            mAudioList = new ArrayList<>();
        } else {
            mAudioList.clear();
        }
        Audio audio;
        for (XiMaLaYaAlbumAudioInfo.ResultBeanX.ResultBean bean : list) {
            String s = JsonTool.toJson(bean);
            // Each bean becomes an Audio by serializing it with JsonTool and parsing that JSON as
            // Audio.
            audio = JsonTool.fromJson(JsonTool.toJson((bean)), Audio.class);
            mAudioList.add(audio);
        }
    }


    @OnClick({R.id.iv_back, R.id.imgXimalayaSearch, R.id.tvFragmentSearchCancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                // Back closes the whole host activity, not just this fragment.
                getActivity().finish();
                break;
            case R.id.imgXimalayaSearch:
                //执行搜索
                doSearchByKeyword();
                break;
            case R.id.tvFragmentSearchCancel:
                // Cancel clears the input, hides the keyboard, and returns to the hot-word panel
                // without touching the loaded results or mSearchGeneration.
                editFragmentSearchInput.setText("");
                InputMethodManager inputMethodManager = (InputMethodManager) getContext().getSystemService(getContext().INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(editFragmentSearchInput.getWindowToken(), 0);
                llXiMaLaYaSearchHotword.setVisibility(View.VISIBLE);
                rlvXiMaLaYaSearchMain.setVisibility(View.GONE);
                tv_empty_content.setVisibility(View.GONE);
                break;

        }
    }

    /**
     * Starts a new search from page 1 with whatever the input holds, including empty text.
     */
    private void doSearchByKeyword() {
        InputMethodManager inputMethodManager = (InputMethodManager) getContext().getSystemService(getContext().INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(editFragmentSearchInput.getWindowToken(), 0);//强制隐藏键盘
        String key = editFragmentSearchInput.getText().toString();
        if (commonAdapterSearchMain != null) {
            // The adapter's rows are reset only if a previous search already created it.
            commonAdapterSearchMain.resetDatas();
        }
        // The generation bump makes any in-flight page load or pending delayed update from the old
        // keyword discard itself, and mLoadingMore is cleared so the new results can page.
        mSearchGeneration++;
        mLoadingMore = false;
        mPageIndex = 1;
        queryAudioListByKeyword(GET_AUDIO_BY_KEWORD_LIST, key, mPageIndex);
    }

}
