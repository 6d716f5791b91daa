/*
 * Declares the contract between a story-dubbing screen and its presenter: the presenter uploads
 * recorded audio and fetches resource text, then reports each outcome back through the view
 * callbacks.
 */
package com.altemex.karrobot.ui.tts.tts.presenter.storydubbbing;

import com.altemex.base.AppBaseView;
import com.altemex.karrobot.model.tts.TTSResourceContent;
import com.altemex.karrobot.ui.tts.tts.presenter.BaseTTSPresenter;
import com.altemex.vui.lib.basics.utils.PausedHandler;

import java.util.List;

public class StoryDubbingContract {

    public interface StoryDubbingView extends AppBaseView<IStoryDubbingPresenter> {
        /**
         * Receives the same index that was passed to uploadAudioResource, so the view can tell
         * which recording was accepted.
         */
        void onUploadSuccess(int index);

        void onUploadFailed(String message);

        void onGetTTSResource(List<TTSResourceContent> list);

        void onGetTTSResourceFailed(String message);
    }

    public static abstract class IStoryDubbingPresenter extends BaseTTSPresenter<StoryDubbingView> {
        public IStoryDubbingPresenter(PausedHandler pausedHandler) {
            super(pausedHandler);
        }

        public abstract void uploadAudioResource(String sessionId,String audioPath,String content,int index);

        public abstract void queryResourceText();

    }
}
