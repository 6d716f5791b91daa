/*
 * Declares the view and presenter for a group detail screen. The presenter loads a group by id,
 * handles clicks on person and device items by position in the given list, renames a group under a
 * LifecycleOwner, and exits a group. The view shows counts as strings, the group name and the
 * member and device lists, and opens add or remove screens that receive the current lists. It also
 * receives rename outcomes split into success, failure and network failure, and exit success or
 * failure.
 */
package com.altemex.karrobot.presenter.chat.group;

import android.arch.lifecycle.LifecycleOwner;

import com.altemex.base.AppBasePresenter;
import com.altemex.base.AppBaseView;
import com.altemex.kar.chat.bean.DeviceInfo;
import com.altemex.kar.user.bean.UserInfo;
import com.altemex.vui.lib.basics.utils.PausedHandler;

import java.util.List;

public class ChatGroupDetailContract {
    public interface ChatGroupDetailView extends AppBaseView<ChatGroupDetailPresenter> {
        void showDevcieCount(String count);

        void showDeviceListview(List<DeviceInfo> list);

        void showPersonCount(String count);

        void showPersonListView(List<UserInfo> list);

        void showGroupName(String groupName);

        void showPersonMoreView(List<UserInfo> list);

        void showDeviceMoreView(List<DeviceInfo> list);

        void showExitGroupView();

        void showDissolutionView();

        void jumpPersonAdd(List<UserInfo> list);

        void jumpPersonRemove(List<UserInfo> list);

        void jumpDeviceAdd(List<DeviceInfo> list);

        void jumpDeviceRemove(List<DeviceInfo> list);

        void showRenameSucceed();

        void showRenameFailed();

        void showRenameNetFailed();

        void onExitGroupSuccess();

        void onExitGroupFailed();
    }

    public static abstract class ChatGroupDetailPresenter extends AppBasePresenter<ChatGroupDetailView> {

        public ChatGroupDetailPresenter(PausedHandler mHandler) {
            super(mHandler);
        }

        public abstract void getGroupInfo(String groupId);

        public abstract void onPersonItemClick(int itemPostion, List<UserInfo> userBeen);

        public abstract void onDeviceItemClick(int itemPostion, List<DeviceInfo> deviceBeen);

        public abstract void editGroupName(LifecycleOwner lifecycleOwner, final String groupName, final String groupId);

        public abstract void exitGoup(String groupId);
    }
}
