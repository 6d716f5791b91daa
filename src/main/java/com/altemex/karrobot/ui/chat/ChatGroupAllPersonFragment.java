/*
 * Shows every member of a chat group in a five-column grid, followed by action tiles that open the
 * invite and remove-member screens. initData takes the group id and member list from the
 * arguments, keeps an untouched copy and appends two placeholder entries. It drops the last entry
 * when the current chat user is not the group owner. initView then builds the grid over that list
 * and shows the real member count. No presenter is used; group ownership is read directly from the
 * chat client.
 */
package com.altemex.karrobot.ui.chat;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.fenlator.karrobot.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroup;
import com.altemex.kar.user.bean.UserInfo;
import com.altemex.karrobot.adapter.ChatGroupPersonAdapter;
import com.altemex.karrobot.base.AppBaseFragment;
import com.altemex.karrobot.view.WrappableGridLayoutManager;
import com.altemex.vui.lib.basics.base.BasePresenter;
import com.altemex.vui.lib.basics.utils.ActivityUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ChatGroupAllPersonFragment extends AppBaseFragment {


    @Bind(R.id.tv_group_count)
    TextView mTvGroupCount;
    @Bind(R.id.ll_chat_group_person)
    LinearLayout mLlChatGroupPerson;
    @Bind(R.id.rv_group_person)
    RecyclerView mRvGroupPerson;
    private ChatGroupPersonAdapter mChatGroupPersonAdapter;
    /**
     * Members plus trailing placeholder tiles; the click handler compares positions against this
     * list's size.
     */
    private List<UserInfo> mUserInfoArrayList=new ArrayList<>();
    private String mGroupId;
    private EMGroup mEMGroup;
    /**
     * Copy of the real members only, made before the placeholders are added. It supplies the count
     * and is passed as "userList" to the next screens.
     */
    private List<UserInfo> mOriginList;


    @Override
    protected String getPageTitle() {
        return getString(R.string.chat_all_person_title);
    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected void initView(Bundle savedInstanceState, View contentView) {
        super.initView(savedInstanceState, contentView);
        initPersonRecyclerView();
        // Relies on initData having already run, since mOriginList is only assigned there. The
        // count excludes the placeholders, e.g. three members show "(3人)".
        mTvGroupCount.setText(("("+mOriginList.size()+"人)"));
        initListener();
    }

    //人员展示
    private void initPersonRecyclerView() {
        WrappableGridLayoutManager layoutManager = new WrappableGridLayoutManager(getActivity(), 5);
        mChatGroupPersonAdapter = new ChatGroupPersonAdapter(R.layout.item_chat_group_person, mUserInfoArrayList);
        mRvGroupPerson.setLayoutManager(layoutManager);
        mRvGroupPerson.setAdapter(mChatGroupPersonAdapter);
    }


    private void initListener() {
        mChatGroupPersonAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                bundle.putString("groupId",mGroupId);
                bundle.putSerializable("userList", (Serializable) mOriginList);
                // Example for three members: the owner sees five tiles, so position 4 opens the
                // remove screen and position 3 the invite screen. Anyone else sees four tiles, so
                // position 3 invites. Taps on real members do nothing.
                if (EMClient.getInstance().getCurrentUser().equals(mEMGroup.getOwner())){
                    if (position == mUserInfoArrayList.size() - 1) {
                        ActivityUtils.startActivity(ChatGroupAllPersonFragment.this, ChatGroupPersonDeleteFragment.class,bundle);
                    } else if (position == mUserInfoArrayList.size() - 2) {
                        ActivityUtils.startActivity(ChatGroupAllPersonFragment.this, ChatGroupAddPersonFragment.class,bundle);
                    }
                }else {
                    if (position == mUserInfoArrayList.size() - 1){
                        ActivityUtils.startActivity(ChatGroupAllPersonFragment.this, ChatGroupAddPersonFragment.class,bundle);
                    }
                }

            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        mGroupId = getArguments().getString("groupId");
        // The "allUser" list is cast unchecked and then extended below, so it must be a modifiable
        // list of UserInfo.
        mUserInfoArrayList = (List<UserInfo>) getArguments().getSerializable("allUser");
        mOriginList =new ArrayList<>(mUserInfoArrayList) ;
        // Adds two tiles with empty nicknames whose avatars are drawable resource URIs. The click
        // handler pairs the first tile with the invite action and the second with the remove
        // action.
        for (int i = 0; i < 2; i++) {
            UserInfo userInfo = new UserInfo();
            userInfo.setNickName("");
            if (i == 0) {
                String uri = "android.resource://" + "com.altemex.karrobot" + "/drawable/2131231218";
                userInfo.setAvatarURL(uri);
            } else {
                if (i==1){
                    String uri = "android.resource://" + "com.altemex.karrobot" + "/drawable/2131231228";
                    userInfo.setAvatarURL(uri);
                }
            }
            mUserInfoArrayList.add(userInfo);
        }

        mEMGroup = EMClient.getInstance().groupManager().getGroup(mGroupId);
        // Non-owners lose the second tile, leaving only the one the click handler treats as invite
        // for them.
        if (!EMClient.getInstance().getCurrentUser().equals(mEMGroup.getOwner())){
            mUserInfoArrayList.remove(mUserInfoArrayList.size()-1);
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_chat_group_all_person;
    }
}
