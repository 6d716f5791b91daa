/*
 * Defines how a message page screen and its presenter talk. queryMessagePage starts a paged query,
 * and the result reaches the view either as a MessagePageInfo through showMessageData or as a bare
 * failure through showGetMessageFailed. The presenter takes a PausedHandler when built and passes
 * it to AppBasePresenter.
 */
package com.altemex.karrobot.presenter.messge;

import android.arch.lifecycle.LifecycleOwner;

import com.altemex.base.AppBasePresenter;
import com.altemex.base.AppBaseView;
import com.altemex.kar.report.bean.MessagePageInfo;
import com.altemex.vui.lib.basics.utils.PausedHandler;

public class InteractMessageContract {
  public interface IInteractMessageView extends AppBaseView<IInteractMessagePresenter> {

    void showMessageData(MessagePageInfo messagePageInfo);

    void showGetMessageFailed();
  }

  public static abstract class IInteractMessagePresenter extends AppBasePresenter<IInteractMessageView> {
    public IInteractMessagePresenter(PausedHandler pausedHandler) {
      super(pausedHandler);
    }

    public abstract void queryMessagePage(LifecycleOwner lifecycleOwner, String messageType,
                                          String unreadType, int dataType, int pageSize);
  }

}
