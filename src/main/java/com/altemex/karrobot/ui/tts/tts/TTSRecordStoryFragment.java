/*
 * Asks the presenter for the sentences when data starts loading, keeps the returned list and shows
 * it one page at a time in the fl_story_record container. Each page is a new
 * TTSStoryRecordFragment built from the whole list and its position. onRecordDone moves to the
 * next position. The upload callbacks of this view stay empty.
 */
package com.altemex.karrobot.ui.tts.tts;

import android.os.Bundle;

import com.altemex.karrobot.base.AppBaseFragment;
import com.altemex.karrobot.model.tts.TTSResourceContent;
import com.altemex.karrobot.ui.tts.tts.presenter.storydubbbing.StoryDubbingContract;
import com.altemex.karrobot.ui.tts.tts.presenter.storydubbbing.StoryDubbingPresenterImpl;
import com.altemex.karrobot.util.Toaster;
import com.fenlator.karrobot.R;

import java.util.List;

/**
 * 录制故事：取回要朗读的句子，一句一页（TTSStoryRecordFragment），一句上传成功后点“下一句”换下一页；
 * 最后一句的“完成录制”由页面自己去起名字
 */
public class TTSRecordStoryFragment extends AppBaseFragment<StoryDubbingContract.StoryDubbingView, StoryDubbingContract.IStoryDubbingPresenter>
        implements StoryDubbingContract.StoryDubbingView {

    private List<TTSResourceContent> mResourceContentList;
    /**
     * Index into mResourceContentList of the page now shown, set by every showPage call.
     */
    private int mPosition;

    @Override
    public StoryDubbingContract.IStoryDubbingPresenter initPresenter() {
        return new StoryDubbingPresenterImpl(getMainHandler());
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        mPresenter.queryResourceText();
    }

    @Override
    protected String getPageTitle() {
        return getString(R.string.tts_create_voice);
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_tts_record_story;
    }

    @Override
    public void onGetTTSResource(List<TTSResourceContent> list) {
        mResourceContentList = list;
        // Whatever the list holds, the first page always starts at index 0.
        showPage(0);
    }

    @Override
    public void onGetTTSResourceFailed(String message) {
        // The presenter's message is not shown; the user always sees the same busy text.
        Toaster.showShortToast(getActivity(), "服务繁忙，稍后再试吧");
    }

    /**
     * 当前句已上传，换下一句
     */
    public void onRecordDone() {
        // Passes the next index on as it is; this method does not compare it with the list size.
        showPage(mPosition + 1);
    }

    private void showPage(int position) {
        mPosition = position;
        // replace keeps one page in the container; commit runs the swap asynchronously, after this
        // call returns.
        getChildFragmentManager().beginTransaction()
                .replace(R.id.fl_story_record, TTSStoryRecordFragment.newInstance(mResourceContentList, position))
                .commit();
    }

    /**
     * 上传由每一页自己的presenter做
     */
    @Override
    public void onUploadSuccess(int index) {
    }

    @Override
    public void onUploadFailed(String message) {
    }
}
