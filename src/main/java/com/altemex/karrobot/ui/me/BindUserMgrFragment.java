/*
 * Lists the users bound to a device in two RecyclerViews: managers (authType 0) and other members.
 * It lets a manager select members and remove them once a dialog confirms it. The presenter
 * queries by the device udid and appkey, and the results come back through showUserInfoList.
 * Remove mode is shared state: deleteMember switches it on and clears the selection, and item taps
 * fill mKaraccountList. The add-count label then either opens the confirmation (when something is
 * selected) or leaves the mode. After a successful unbind or manager change, both lists are
 * cleared and queried again.
 */
package com.altemex.karrobot.ui.me;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.fenlator.karrobot.R;
import com.altemex.kar.user.bean.UserInfo;
import com.altemex.kar.util.SharedPreferencesHelper;
import com.altemex.karrobot.adapter.BindUserAdapter;
import com.altemex.karrobot.base.AppBaseFragment;
import com.altemex.karrobot.presenter.me.BindUserInfoContract;
import com.altemex.karrobot.presenter.me.BindUserInfoPresenter;
import com.altemex.karrobot.util.Toaster;
import com.altemex.karrobot.view.dialog.ChatGroupDeletePersonDialog;
import com.altemex.karrobot.view.dialog.RequestDeviceMangerPop;

import java.util.ArrayList;
import java.util.List;

public class BindUserMgrFragment extends AppBaseFragment<BindUserInfoContract.BindUserInfoView, BindUserInfoContract.IBindUserInfoPresenter>
        implements BindUserInfoContract.BindUserInfoView, ChatGroupDeletePersonDialog.DeletePersonListener, RequestDeviceMangerPop.DeviceManagerListener {


    @Bind(R.id.iv_back)
    ImageView mIvBack;
    @Bind(R.id.tv_add_count)
    TextView mTvAddCount;
    @Bind(R.id.lv_mgr_user)
    RecyclerView mLvMgrUser;
    @Bind(R.id.lv_mgr_manager)
    RecyclerView mLvMgrManager;
    @Bind(R.id.iv_edite)
    ImageView mIvEdite;
    @Bind(R.id.rl_title_member)
    RelativeLayout memberLayout;
    @Bind(R.id.rl_title)
    RelativeLayout managerLayout;
    private BindUserAdapter mgrbindUserAdapter;
    private BindUserAdapter mgrbindManagerAdapter;

    /**
     * Members, meaning entries whose authType is not 0; these are the only items that can be
     * selected for removal.
     */
    private List<UserInfo> mBindUserInfoList = new ArrayList<>();
    /**
     * Managers, meaning entries whose authType is 0.
     */
    private List<UserInfo> mBindManagerInfoList = new ArrayList<>();
    /**
     * Accounts of the selected members, stored as strings and sent to adminUnbind.
     */
    private List<String> mKaraccountList = new ArrayList<>();

    @Override
    public BindUserInfoContract.IBindUserInfoPresenter initPresenter() {
        return new BindUserInfoPresenter(getMainHandler());
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Device udid and appkey are read from SharedPreferences; the user list arrives later
        // through showUserInfoList.
        mPresenter.queryUserListByUniqueInfo(SharedPreferencesHelper.getDeviceUdid(getActivity()), SharedPreferencesHelper.getDeviceAppkey(getActivity()));

    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_bind_user_mgr;
    }

    @Override
    protected String getPageTitle() {
        return null;
    }

    @Override
    protected void initView(Bundle savedInstanceState, View rootView) {
        super.initView(savedInstanceState, rootView);
        // The base toolbar is hidden because this layout has its own title bars and back view.
        getToolBarContainer().setVisibility(View.GONE);

        mLvMgrUser.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The member and manager adapters differ only in their list and in this boolean flag.
        mgrbindUserAdapter = new BindUserAdapter(BindUserMgrFragment.this, mBindUserInfoList, false);
        mLvMgrUser.setAdapter(mgrbindUserAdapter);


        mLvMgrManager.setLayoutManager(new LinearLayoutManager(getActivity()));
        mgrbindManagerAdapter = new BindUserAdapter(BindUserMgrFragment.this, mBindManagerInfoList, true);
        mLvMgrManager.setAdapter(mgrbindManagerAdapter);

        initListViewListener();

    }

    private void initListViewListener() {
        mgrbindUserAdapter.setOnItemClickListener(new BindUserAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Taps are ignored on entries whose authType is 0, and on any entry unless the
                // adapter is in remove mode.
                if (mBindUserInfoList.get(position).getAuthType() != 0) {
                    if (mgrbindUserAdapter.isRemove()) {
                        // Selection is tracked per position in the adapter's static isSelected
                        // map; each tap flips it and adds or removes that account.
                        if (!BindUserAdapter.isSelected.get(position)) {
                            BindUserAdapter.isSelected.put(position, true);
                            mgrbindUserAdapter.notifyDataSetChanged();
                            mKaraccountList.add(mBindUserInfoList.get(position).getKarAccount() + "");
                        } else {
                            BindUserAdapter.isSelected.put(position, false);
                            mgrbindUserAdapter.notifyDataSetChanged();
                            mKaraccountList.remove(mBindUserInfoList.get(position).getKarAccount());
                        }

                        // For example, two selected members show the label 移除(2). With none
                        // selected, the label shows the cancel string, so tapping it leaves remove
                        // mode.
                        if (mKaraccountList.size() > 0) {
                            mTvAddCount.setVisibility(View.VISIBLE);
                            mTvAddCount.setText("移除(" + mKaraccountList.size() + ")");
                        } else {
                            mTvAddCount.setText(R.string.cancel);
                        }
                    }
                }
            }
        });
    }

    /**
     * Gives the fragment an empty arguments bundle; no values are passed in.
     */
    public static BindUserMgrFragment newInstance() {
        BindUserMgrFragment fragment = new BindUserMgrFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @OnClick({R.id.iv_back, R.id.iv_edite, R.id.tv_add_count})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                getActivity().finish();
                break;
            case R.id.iv_edite:
                // The presenter decides what follows, using the view methods below.
                mPresenter.isManager(this);
                break;
            case R.id.tv_add_count:
                addAccount();

                break;

            default:
                break;
        }
    }

    /**
     * With nothing selected, this leaves remove mode: it hides the label, shows the edit icon and
     * resets the adapter's selection. Otherwise it asks for confirmation first.
     */
    private void addAccount() {
        if (mKaraccountList.size() == 0) {
            mTvAddCount.setVisibility(View.GONE);
            mIvEdite.setVisibility(View.VISIBLE);
            mgrbindUserAdapter.setRemove(false);
            mgrbindUserAdapter.setRemove_list();
            mgrbindUserAdapter.notifyDataSetChanged();
        } else {
            showConfirmDialog();
        }
    }

    /**
     * Sets the whole window's alpha: 0.5 dims it while the popup is shown, and 1.0 restores it
     * when the popup is dismissed.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();

        lp.alpha = bgAlpha;
        getActivity().getWindow().setAttributes(lp);
    }

    private void showConfirmDialog() {
        ChatGroupDeletePersonDialog deleteDialog = new ChatGroupDeletePersonDialog();
        deleteDialog.setDeletePersonListener(BindUserMgrFragment.this);
        // The dialog is given both a listener and a target fragment, so it can report back through
        // either one.
        deleteDialog.setTargetFragment(BindUserMgrFragment.this, 0);
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        deleteDialog.show(ft, "df");
    }

    @Override
    public void onDeleted() {
        mTvAddCount.setVisibility(View.GONE);
        mIvEdite.setVisibility(View.VISIBLE);
        mPresenter.adminUnbind(mKaraccountList, SharedPreferencesHelper.getDeviceUdid(getActivity()), SharedPreferencesHelper.getDeviceAppkey(getActivity()));
    }

    @Override
    public void showUserInfoList(List<UserInfo> userInfoList) {
        // A null result is ignored, and whatever is already shown stays in place.
        if (userInfoList == null) {
            return;
        }

        // Results are appended without clearing first, so callers must clear both lists before
        // querying again, as showDelteUserSuccess does.
        for (UserInfo userinfo : userInfoList) {
            if (userinfo.getAuthType() == 0) {
                mBindManagerInfoList.add(userinfo);
            } else {
                mBindUserInfoList.add(userinfo);
            }
        }
        mgrbindManagerAdapter.notifyDataSetChanged();
        mgrbindUserAdapter.notifyDataSetChanged();
        // The adapter is initialised with the member count after the lists are filled, so its
        // selection state matches the number of members.
        mgrbindUserAdapter.init(mBindUserInfoList.size());
        if (mBindManagerInfoList.size() == 0) {
            managerLayout.setVisibility(View.GONE);
        }
        // The edit icon is shown only when the last-used account is among the managers.
        for (int i = 0; i < mBindManagerInfoList.size(); i++) {
            if (mBindManagerInfoList.get(i).getKarAccount().equals(SharedPreferencesHelper.getLastKarAccount(getActivity()))) {
                mIvEdite.setVisibility(View.VISIBLE);
                break;
            }
        }
        // With no members there is nothing to remove, so the edit icon is hidden even for a
        // manager.
        if (mBindUserInfoList.size() == 0) {
            memberLayout.setVisibility(View.GONE);
            mIvEdite.setVisibility(View.GONE);
        }
    }

    @Override
    public void showDeleteUserFailed(String result) {
        Toaster.showShortToast(getActivity(), result);
    }

    @Override
    public void showDelteUserSuccess() {
        // Both lists are cleared before the query so that showUserInfoList does not add
        // duplicates.
        mBindManagerInfoList.clear();
        mBindUserInfoList.clear();
        mgrbindUserAdapter.setRemove(false);
        mPresenter.queryUserListByUniqueInfo(SharedPreferencesHelper.getDeviceUdid(getActivity()), SharedPreferencesHelper.getDeviceAppkey(getActivity()));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 11 matches the call in toBeManager. A successful manager change reloads the
        // lists the same way a deletion does.
        if (requestCode == 11 && resultCode == RequestDeviceManagerActivity.CHANGE_MANAGER_SUCCESS) {
            showDelteUserSuccess();
        }
    }

    @Override
    public void toBeManager() {
        Intent intent = new Intent(getContext(), RequestDeviceManagerActivity.class);
        startActivityForResult(intent, 11);
    }


    @Override
    public void showManagerPop(int type) {
        // The window is dimmed before the popup appears; the dismiss listener restores full
        // opacity.
        backgroundAlpha(0.5f);
        RequestDeviceMangerPop pop = new RequestDeviceMangerPop(getActivity(), type, this);
        pop.setFocusable(true);
        pop.setAnimationStyle(R.style.Animations_GrowFromBottom);
        pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1.0f);
            }
        });
        // Shown at the bottom centre of the window that holds the member list.
        pop.showAtLocation(mLvMgrUser, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        pop.update();
    }


    @Override
    public void deleteMember() {
        // Starts remove mode: it swaps the edit icon for the remove/cancel label and drops any
        // earlier selection before the adapter redraws.
        if (mgrbindUserAdapter != null) {
            mTvAddCount.setVisibility(View.VISIBLE);
            mIvEdite.setVisibility(View.GONE);
            mKaraccountList.clear();
            mgrbindUserAdapter.setRemove(true);
            mgrbindUserAdapter.setRemove_list();
            mgrbindUserAdapter.notifyDataSetChanged();
        }
    }
}
