/*
 * Presenter that uploads recorded audio clips and loads the text entries to be dubbed, then relays
 * the results to the view. Uploads go through mKarTtsManager and report straight back with the
 * caller's index. Text queries turn the returned key-to-text map into a sorted list of
 * TTSResourceContent, append one trailing entry of type VIEW_TYPE_FULL, and deliver the list
 * through mPausedHandler. Every callback first drops its result when the view is gone.
 */
package com.altemex.karrobot.ui.tts.tts.presenter.storydubbbing;

import com.orhanobut.logger.Logger;
import com.altemex.kar.callback.HttpCallback;
import com.altemex.karrobot.model.tts.TTSResourceContent;
import com.altemex.vui.lib.basics.utils.PausedHandler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class StoryDubbingPresenterImpl extends StoryDubbingContract.IStoryDubbingPresenter {

    private final int VIEW_TYPE_FULL = 0x7A;
    public StoryDubbingPresenterImpl(PausedHandler pausedHandler) {
        super(pausedHandler);
    }

    @Override
    public void uploadAudioResource(String sessionId ,final String audioPath, final String content, final int index) {
        mKarTtsManager.uploadAudioResource(sessionId, audioPath, content, new HttpCallback() {
            @Override
            public void onResponse(int code, String desc,  Object data) {
                Logger.d("uploadAudioResource:"+code+";;"+index);
                if (checkViewNull()) return;
                // Only code 0 counts as success; any other code shows the same re-record failure
                // message that a transport error shows.
                if(code == 0){
                    mView.onUploadSuccess(index);
                }else{
                    mView.onUploadFailed("上传失败，点击重录吧");
                }
            }
            @Override
            public void onError(String message) {
                if (checkViewNull()) return;
                mView.onUploadFailed("上传失败，点击重录吧");
            }
        });
    }

    @Override
    public void queryResourceText() {
        mKarTtsManager.queryResourceText(new HttpCallback<Map<String, String>>() {
            @Override
            public void onResponse(int i, String s, Map<String, String> data) {
                if (checkViewNull()) return;
                afterGetTTSContent(data);
            }

            @Override
            public void onError(String s) {
                if (checkViewNull()) return;
                // A failed query goes down the null-data path, so the view gets
                // onGetTTSResourceFailed with an empty message.
                afterGetTTSContent(null);

            }
        });
    }

    private void afterGetTTSContent(final Map<String, String> data) {
        if(data != null){
            final List<TTSResourceContent> ttsResourceContentList = new ArrayList<>();
            handleTTSContent(data, ttsResourceContentList);
            mPausedHandler.post(new Runnable() {
                @Override
                public void run() {
                    mView.onGetTTSResource(ttsResourceContentList);
                }
            });
        }else{
            mPausedHandler.post(new Runnable() {
                @Override
                public void run() {
                    mView.onGetTTSResourceFailed("");
                }
            });
        }

    }

    private void handleTTSContent(Map<String, String> data, List<TTSResourceContent> ttsResourceContentList) {
        getTTSContent(data, ttsResourceContentList);
        // Map iteration order is not fixed, so the entries are ordered with TTSResourceContent's
        // own comparator before the extra item is added.
        Collections.sort(ttsResourceContentList, new TTSResourceContent());
        TTSResourceContent ttsResourceContent = new TTSResourceContent();
        ttsResourceContent.setITEM_TYPE(VIEW_TYPE_FULL);
        // This entry is added after sorting, so it is always last; an empty map yields a list
        // holding only this entry.
        ttsResourceContentList.add(ttsResourceContent);
    }

    private void getTTSContent(Map<String, String> data, List<TTSResourceContent> ttsResourceContentList) {
        for (String key : data.keySet()) {
            TTSResourceContent ttsResourceContent = new TTSResourceContent();
            // Each map key becomes the entry's number and its value becomes the content; for
            // example, key "1" with text "a" gives one entry.
            ttsResourceContent.setNumber(key);
            ttsResourceContent.setContent(data.get(key));
            ttsResourceContentList.add(ttsResourceContent);
        }
    }

    private boolean checkViewNull() {
        if (mView == null) {
            Logger.e("mView:page destroyed");
            return true;
        }
        return false;
    }
}
