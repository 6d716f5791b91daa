/*
 * View contract for the sound menu screen: showTitle takes the bare menu payload, while the two
 * filter updates take the full response wrapping each list.
 */
package com.altemex.karrobot.ui.geling.GelingPresenter;

import com.altemex.base.AppBaseView;
import com.altemex.kar.audio.bean.GelingSoundMenuBean;
import com.altemex.kar.audio.bean.GelingSoundVersionBean;
import com.altemex.kar.audio.manager.GelingSoundSemesterBean;
import com.altemex.kar.device.bean.KarResponseInfo;

import java.util.List;

public interface GelingSoundView extends AppBaseView {
    void showTitle(GelingSoundMenuBean result);

    void updateTermFilter(KarResponseInfo<List<GelingSoundSemesterBean>> result);

    void updateVersionFilter(KarResponseInfo<List<GelingSoundVersionBean>> result);
}
