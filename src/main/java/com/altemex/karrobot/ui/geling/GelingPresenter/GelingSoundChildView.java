/*
 * View contract for the book list screen: one call delivers a loaded page, the other signals an
 * empty result.
 */
package com.altemex.karrobot.ui.geling.GelingPresenter;

import com.altemex.base.AppBaseView;
import com.altemex.kar.audio.bean.GelingSoundBooks;
import com.altemex.kar.device.bean.KarResponseInfo;

public interface GelingSoundChildView extends AppBaseView {
    void showBookList(KarResponseInfo<GelingSoundBooks> result);

    void noData();
}
