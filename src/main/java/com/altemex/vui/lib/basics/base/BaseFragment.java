/*
 * Wraps a subclass's content layout in a shared base layout that also holds loading, error and
 * empty stubs and an optional toolbar stub, and shows one of them at a time according to Status.
 * Stubs are inflated only when first needed. The fragment is its own MVP view: the lifecycle
 * creates the presenter and attaches it in onCreate, registers it as a lifecycle observer in
 * onCreateView, and detaches it in onDestroy. It also owns a PausedHandler, which is paused from
 * onCreate until onResume and again in every onPause. Callbacks run in the order onCreate
 * (initPresenter, initData), onCreateView (getContentView), then onViewCreated (initView,
 * switchStatus).
 */
package com.altemex.vui.lib.basics.base;

import android.arch.lifecycle.Lifecycle;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.CallSuper;
import android.support.annotation.MainThread;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.RelativeLayout;

import com.altemex.vui.lib.basics.R;
import com.altemex.vui.lib.basics.utils.PausedHandler;

import java.lang.ref.WeakReference;

import org.jetbrains.annotations.NotNull;

/**
 * <P>Fragment基类</P>
 */
public abstract class BaseFragment<V extends BaseView, T extends BasePresenter<V>> extends LifecycleFragment {
    /**
     * Set from initPresenter in onCreate; may be null, and every use checks for that.
     */
    protected T mPresenter;
    /**
     * Valid only between onCreateView and onDestroyView, which clears it.
     */
    protected LayoutInflater mInflater;
    private PausedHandler mMainHandler;

    public BaseFragment() {
        // Created in the constructor so that the handler already exists when onCreate pauses it.
        mMainHandler = new Handler(this);
    }

    /**
     * Static and weakly referenced, so pending messages do not keep the fragment reachable; both
     * callbacks are forwarded to the fragment.
     */
    private static class Handler extends PausedHandler {
        private WeakReference<BaseFragment> mFragment;

        Handler(BaseFragment fragment) {
            mFragment = new WeakReference<>(fragment);
        }

        @Override
        protected boolean storeMessage(Message message) {
            BaseFragment fragment = mFragment.get();
            // Once the fragment has been collected, storeMessage answers false and handleMessage
            // ignores the message.
            if (fragment != null) {
                return fragment.storeMessage(message);
            }
            return false;
        }

        @Override
        public void handleMessage(Message message) {
            BaseFragment fragment = mFragment.get();
            if (fragment != null) {
                fragment.handleMessage(message);
            }
        }
    }

    /**
     * Default hook behind Handler.storeMessage; it answers true for every message unless a
     * subclass overrides it.
     */
    protected boolean storeMessage(Message message) {
        return true;
    }

    protected abstract void handleMessage(Message message);

    public PausedHandler getMainHandler() {
        return mMainHandler;
    }

    /**
     * 页面状态
     */
    public enum Status {
        STATUS_NORMAL, STATUS_LOADING, STATUS_ERROR, STATUS_EMPTY
    }

    /**
     * Last status applied by switchStatus. onDestroyView keeps it, so a recreated view comes back
     * in the same state; onDestroy resets it to null.
     */
    private Status mStatus;

    private ViewGroup mRootView;
    protected ViewGroup mTitleContainer;
    protected ViewGroup mContentContainer;
    protected ViewStub mLoadingStub;
    protected View mLoadingView;
    protected ViewStub mErrorStub;
    protected View mErrorView;
    protected ViewStub mEmptyStub;
    protected View mEmptyView;
    protected View mContentView;

    private RelativeLayout mToolBarContainer;
    private Toolbar mToolbar;
    private View mToolbarDivider;
    private View mToolbarShadow;

    @Override
    @SuppressWarnings("unchecked")
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paused from the very start, and stays paused until the first onResume.
        mMainHandler.pause();
        mPresenter = initPresenter();
        if (mPresenter != null) {
            // The fragment itself is passed as the view, so subclasses are expected to implement
            // V.
            mPresenter.onAttach((V) this);
        }
        // Runs after the presenter is attached, so initData can already use mPresenter.
        initData(savedInstanceState);
    }

    @Override
    @Nullable
    final public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mInflater = inflater;
        // attachToRoot is false because the returned root is attached by the fragment machinery.
        mRootView = (ViewGroup) inflater.inflate(R.layout.vui_fragment_base_content, container, false);
        mContentContainer = (ViewGroup) mRootView.findViewById(R.id.layout_container);
        mLoadingStub = (ViewStub) mContentContainer.findViewById(R.id.stub_loading);
        mErrorStub = (ViewStub) mContentContainer.findViewById(R.id.stub_error);
        mEmptyStub = (ViewStub) mContentContainer.findViewById(R.id.stub_empty);
        mContentView = inflater.inflate(getContentView(), container, false);
        if (mContentView == null) {
            throw new UnsupportedOperationException("contentView == null");
        }
        // Index 0 puts the content before the stub children, and views added later by
        // setLoadingView and similar methods come after it.
        mContentContainer.addView(mContentView, 0);
        super.onCreateView(inflater, container, savedInstanceState);
        // Registered only after the content exists; the lifecycle library replays any earlier
        // events up to the current state to the new observer.
        initLifecycleObserver(getLifecycle());
        return mRootView;
    }

    @Override
    final public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView runs before the first switchStatus, so replacement views set there through
        // setLoadingView and similar methods are already in place.
        initView(savedInstanceState, mContentView);
        Status status;
        // Example: on first creation, mStatus is null and getCurrentStatus returns null, so the
        // result is STATUS_NORMAL; after the view is recreated while showing an error, mStatus is
        // still STATUS_ERROR and that is shown again.
        if (mStatus == null) {
            status = getCurrentStatus();
            if (status == null) {
                status = Status.STATUS_NORMAL;
            }
        } else {
            status = mStatus;
        }
        switchStatus(status);
    }

    /**
     * 初始化生命周期绑定
     */
    @CallSuper
    @MainThread
    protected void initLifecycleObserver(@NotNull Lifecycle lifecycle) {
        if (mPresenter != null) {
            mPresenter.setLifecycleOwner(this);
            lifecycle.addObserver(mPresenter);
        }
    }

    @CallSuper
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the detached hierarchy. Clearing mTitleContainer makes ensureTitleBar inflate
        // the toolbar again in the next root view.
        mContentContainer = null;
        mTitleContainer = null;
        mRootView = null;
        mEmptyView = null;
        mLoadingView = null;
        mErrorView = null;
        mContentView = null;
        mInflater = null;
        mToolBarContainer = null;
        mToolbar = null;
        mToolbarDivider = null;
        mToolbarShadow = null;
    }

    //----------------------------------状态控制-----------------------------------------------------

    /**
     * 获取当前状态
     *
     * @return 返回空表示使用默认状态
     */
    protected abstract Status getCurrentStatus();

    @CallSuper
    @Override
    public void onResume() {
        super.onResume();
        mMainHandler.resume();
    }

    @CallSuper
    @Override
    public void onPause() {
        // Paused before super.onPause, so the handler is already paused when the base pause logic
        // runs.
        mMainHandler.pause();
        super.onPause();
    }

    /**
     * 处理返回事件
     *
     * @return 返回 true，表示调用方法已处理返回事件
     */
    public boolean onBackPressed() {
        return false;
    }

    /**
     * Like the other toolbar getters, this inflates the toolbar on first use, so it needs the root
     * view to exist (after onCreateView and before onDestroyView).
     */
    public Toolbar getToolBar() {
        ensureTitleBar();
        return mToolbar;
    }

    public View getToolbarDivider() {
        ensureTitleBar();
        return mToolbarDivider;
    }

    public View getToolBarShadow() {
        ensureTitleBar();
        return mToolbarShadow;
    }

    public View getToolBarContainer() {
        ensureTitleBar();
        return mToolBarContainer;
    }

    private void ensureTitleBar() {
        // A ViewStub can be inflated only once, so the null check also keeps a later call from
        // inflating again.
        if (mTitleContainer == null) {
            ViewStub stub = (ViewStub) mRootView.findViewById(R.id.stub_tool_bar);
            mTitleContainer = (ViewGroup) stub.inflate();
            mToolBarContainer = (RelativeLayout) mTitleContainer.findViewById(R.id.tool_bar_container);
            mToolbar = (Toolbar) mToolBarContainer.findViewById(R.id.tool_bar);
            mToolbarDivider = mToolBarContainer.findViewById(R.id.divider_toolbar);
            mToolbarShadow = mToolBarContainer.findViewById(R.id.tool_bar_shadow);
            // The shadow always starts hidden; callers who want it must show it.
            mToolbarShadow.setVisibility(View.GONE);
        }
    }

    /**
     * 获取页面标题
     *
     * @return String 显示标题
     */
    protected abstract String getPageTitle();

    /**
     * 获取ContentView的布局文件
     *
     * @return 布局ID
     */
    protected abstract int getContentView();

    /**
     * The replacement takes on the visibility of the view it replaces (GONE if there was none), so
     * the status on screen stays the same. Because mLoadingView is now set, showLoading no longer
     * inflates the stub. The same holds for setErrorView and setEmptyView.
     */
    protected void setLoadingView(View v) {
        v.setVisibility(mLoadingView != null ? mLoadingView.getVisibility() : View.GONE);
        mContentContainer.removeView(mLoadingView);
        mContentContainer.addView(v);
        mLoadingView = v;
    }

    protected void setErrorView(View v) {
        v.setVisibility(mErrorView != null ? mErrorView.getVisibility() : View.GONE);
        mContentContainer.removeView(mErrorView);
        mContentContainer.addView(v);
        mErrorView = v;
    }

    protected void setEmptyView(View v) {
        v.setVisibility(mEmptyView != null ? mEmptyView.getVisibility() : View.GONE);
        mContentContainer.removeView(mEmptyView);
        mContentContainer.addView(v);
        mEmptyView = v;
    }

    /**
     * 初始化其他视图
     *
     * @param savedInstanceState 重建信息
     * @param contentView        ContentView
     */
    protected abstract void initView(@Nullable Bundle savedInstanceState, View contentView);

    /**
     * 初始化数据
     */
    protected abstract void initData(Bundle savedInstanceState);

    /**
     * 初始化Presenter
     *
     * @return Presenter
     */
    public abstract T initPresenter();

    /**
     * 切换状态
     *
     * @param status 状态
     */
    protected void switchStatus(Status status) {
        // Recorded first, so a recreated view restores this status even though the views are
        // rebuilt.
        mStatus = status;
        // Every child, including the content and any inflated stub, is hidden before exactly one
        // of them is shown.
        hideAllView();
        switch (status) {
            case STATUS_NORMAL:
                showContent();
                break;
            case STATUS_LOADING:
                showLoading();
                break;
            case STATUS_ERROR:
                showError();
                break;
            case STATUS_EMPTY:
                showEmpty();
                break;
            default:
                break;
        }
    }

    protected void showContent() {
        mContentView.setVisibility(View.VISIBLE);
    }

    protected void showEmpty() {
        // The first call inflates the stub, which puts the inflated view in its place in the
        // container; later calls reuse that view.
        if (mEmptyView == null) mEmptyView = mEmptyStub.inflate();
        mEmptyView.setVisibility(View.VISIBLE);
    }

    protected void showError() {
        if (mErrorView == null) mErrorView = mErrorStub.inflate();
        mErrorView.setVisibility(View.VISIBLE);
    }

    protected void showLoading() {
        if (mLoadingView == null) mLoadingView = mLoadingStub.inflate();
        mLoadingView.setVisibility(View.VISIBLE);
    }

    private void hideAllView() {
        // The loop only changes visibility and never adds or removes children, so reading the
        // count once is enough.
        int count = mContentContainer.getChildCount();
        for (int i = 0; i < count; i++) {
            mContentContainer.getChildAt(i).setVisibility(View.GONE);
        }
    }

    @CallSuper
    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is detached here, which also calls its onDestroy().
        mStatus = null;
        if (mPresenter != null) {
            mPresenter.onDetach();
        }
    }
}
