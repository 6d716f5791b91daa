/*
 * Declares the view callbacks and the abstract presenter for a search page. The page shows audio
 * results, hot words and a search history, and deletes or clears history entries.
 */
package com.altemex.karrobot.presenter.search;

import android.arch.lifecycle.LifecycleOwner;

import com.altemex.base.AppBasePresenter;
import com.altemex.base.AppBaseView;
import com.altemex.kar.audio.bean.Audio;
import com.altemex.vui.lib.basics.utils.PausedHandler;

import java.util.List;

public class SearchMainContract {

    public interface SearchMainView extends AppBaseView<ISearchMainPresnter> {
        void showAudioList(List<Audio> audioList);

        void showHotWords(List<String> hotWordList);

        void showHistoryList(List<String> historyList);

        void showClearSuccess();

        /**
         * position is the index the caller passed to deleteRecentSearch, echoed back on success.
         */
        void showDeleteSuccess(int position);

        void showDeleteFailed(String failedMsg);
    }

    public static abstract class ISearchMainPresnter extends AppBasePresenter<SearchMainView> {
        public ISearchMainPresnter(PausedHandler pausedHandler) {
            super(pausedHandler);
        }

        public abstract void searchAudio(String word, int page_index, int page_size);

        public abstract void getHotWords(int size);

        public abstract void queryRecentSearch(LifecycleOwner lifecycleOwner, int page_size, int page_index);

        /**
         * When isClear is true, a success reports showClearSuccess and position is ignored;
         * otherwise a success reports showDeleteSuccess(position).
         */
        public abstract void deleteRecentSearch(LifecycleOwner lifecycleOwner, String name, int position, boolean isClear);
    }
}
