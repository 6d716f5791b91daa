/*
 * Shows the children linked to the current device and lets the user open, add or delete entries.
 * initData reads the user's role from a cache and an optional child id from the arguments.
 * initView sets the empty-state views and the list, then asks the presenter for child data. The
 * presenter answers through the IChildView callbacks: showChildInfo stores the list and builds a
 * fresh adapter, and showHandleSucceed queries again. Add and delete are gated on role value 2,
 * and other roles get a toast. Add and edit both open MeBabyInfoEditFragment with REQUEST_CODE,
 * and a matching result reloads the list.
 */
package com.altemex.karrobot.ui.me;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.aitsuki.swipe.SwipeItemLayout;
import com.fenlator.karrobot.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.altemex.kar.bean.userinfo.ChildInfo;
import com.altemex.kar.util.SharedPreferencesHelper;
import com.altemex.karrobot.application.KarApplication;
import com.altemex.karrobot.base.AppBaseFragment;
import com.altemex.karrobot.presenter.child.ChildCrudContract;
import com.altemex.karrobot.presenter.child.ChildPresenter;
import com.altemex.karrobot.util.GlideCircleTransform;
import com.altemex.karrobot.util.Toaster;
import com.altemex.karrobot.util.YouMengUtils;
import com.altemex.karrobot.view.popup.CommonDeletePop;
import com.altemex.util.UnisCacheUtils;
import com.altemex.vui.lib.basics.utils.ActivityUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

/**
 * Serves as its own row listener, delete-popup listener and presenter view, so all three callback
 * paths act on the same mChildInfos list.
 */
public class MeBabyInfoFragment extends AppBaseFragment<ChildCrudContract.IChildView, ChildCrudContract.IChildPresenter> implements ItemMeBabyTouchListener, CommonDeletePop.OnDeleteClickListener, ChildCrudContract.IChildView {

    public static final String TAG = "MeBabyInfoFragment";
    /**
     * Used for both the add and the edit launch; onActivityResult reacts only to this code paired
     * with result code 1002.
     */
    private final static int REQUEST_CODE = 1000;
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    @Bind(R.id.vs_contact_manager)
    ViewStub mVsContactManager;

    /**
     * Child id taken from the arguments or returned by the edit screen, and passed unchanged to
     * queryDeviceChildInfo; while it is empty, showNoneChildInfo picks the empty-state views.
     */
    private String childId;

    @Bind(R.id.rl_baby_data)
    RelativeLayout mRlBabyData;

    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;

    @Bind(R.id.tvMeBabyAdd)
    TextView tvMeBabyAdd;

    private BabyRecyclerViewAdapter mBabyRecyclerViewAdapter;
    /**
     * The list last given to showChildInfo; the adapter holds this same list object, so a removal
     * made here in onViewClick also changes the adapter's data.
     */
    private List<ChildInfo> mChildInfos;
    /**
     * Role value read in initData; only the value 2 may add or delete entries.
     */
    private int mRole;

    /**
     * Static and shared by every instance: yearsBetween overwrites startDate and endDate on each
     * call, so their values mean something only inside that call.
     */
    private static SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    private static Calendar startDate = Calendar.getInstance();
    private static Calendar endDate = Calendar.getInstance();

    @OnClick(R.id.tvMeBabyAdd)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvMeBabyAdd:
                afterClickAdd();
                break;
        }
    }

    /**
     * 单点击后续操作
     */
    private void afterClickAdd() {
        if (mRole == 2) {
            youmengCount();
            Bundle bundle = new Bundle();
            bundle.putBoolean("isEdit", false);
            // The add screen gets isEdit false and no data entry, unlike the edit launch in
            // onItemClick.
            ActivityUtils.startActivity(this, MeBabyInfoEditFragment.class, bundle, REQUEST_CODE);
        } else {
            Toaster.showShortToast(getActivity(), R.string.faq_contact_manager);
        }
    }

    /**
     * 点击添加增加次数统计
     */
    private void youmengCount() {
        YouMengUtils.onEvent("Click_Enter_BabyDataList_Add");

    }

    @Override
    public ChildCrudContract.IChildPresenter initPresenter() {
        return new ChildPresenter(getMainHandler());
    }


    @Override
    protected int getContentView() {
        return R.layout.fragment_me_baby;
    }

    @Override
    protected String getPageTitle() {
        return getString(R.string.me_baby_title);
    }

    @Override
    protected void initView(Bundle savedInstanceState, View contentView) {
        super.initView(savedInstanceState, contentView);
        // Empty-state views come first, then list setup, then the query, so the presenter's reply
        // lands on a RecyclerView that already has its layout manager and divider.
        showNoneChildInfo();
        initReyclerView();
        getChildDatas();
    }

    /**
     * 先显示暂无幼儿信息
     */
    private void showNoneChildInfo() {
        // With no child id, a role other than 2 hides the data block and inflates the
        // contact-manager stub, while role 2 shows the add button instead. With a child id nothing
        // changes here, and showChildInfo decides what to show. A ViewStub can be inflated only
        // once, and this path calls inflate at most once per view setup.
        if (TextUtils.isEmpty(childId) && mRole != 2) {
            mRlBabyData.setVisibility(View.GONE);
            mVsContactManager.inflate();
        } else if (TextUtils.isEmpty(childId)) {
            tvMeBabyAdd.setVisibility(View.VISIBLE);
        }
    }

    private void initReyclerView() {

        LinearLayoutManager manager = new LinearLayoutManager(mAppContext);
        //recyclerView 的布局管理类
        recyclerView.setLayoutManager(manager);
        //线型分割线
        DividerItemDecoration mDividerItemDecoration = new DividerItemDecoration(mAppContext, DividerItemDecoration.VERTICAL);
        //设置item分割线样式
        mDividerItemDecoration.setDrawable(ContextCompat.getDrawable(mAppContext, R.drawable.rv_divider));
        //添加分割线
        recyclerView.addItemDecoration(mDividerItemDecoration);


    }

    @Override
    protected void handleMessage(Message msg) {

    }

    public MeBabyInfoFragment() {
        // Required empty public constructor
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // The cache key is the device id with a fixed suffix; the cast to int assumes the cached
        // value is an Integer.
        mRole = (int) UnisCacheUtils.getResult(SharedPreferencesHelper.getDeviceUdid(getActivity()) + "user_role_info");
        if (getArguments() != null) {
            childId = getArguments().getString("child_id");
        }
    }

    private void getChildDatas() {
        mPresenter.queryDeviceChildInfo(childId);
    }

    @Override
    public void onItemClick(int position) {
        YouMengUtils.onEvent("Click_Enter_BabyDataList_Md");
        //条目点击跳转编辑
        Bundle bundle = new Bundle();
        // Passes the tapped ChildInfo itself as the data extra, with isEdit true, so the edit
        // screen starts from the existing entry. The position comes from getAdapterPosition in the
        // adapter.
        bundle.putSerializable("data", mChildInfos.get(position));
        bundle.putBoolean("isEdit", true);
        ActivityUtils.startActivity(this, MeBabyInfoEditFragment.class, bundle, REQUEST_CODE);
    }


    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment MeBabyInfoFragment.
     */
    public static MeBabyInfoFragment newInstance(String param1, String param2) {
        MeBabyInfoFragment fragment = new MeBabyInfoFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE && resultCode == 1002) {
            // The returned child_id replaces the current one before the reload, so the next query
            // asks for that child.
            childId = data.getStringExtra("child_id");
            updateDatas();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Same query as getChildDatas, reused after a matching activity result and in
     * showHandleSucceed.
     */
    public void updateDatas() {
        mPresenter.queryDeviceChildInfo(childId);
    }

    @Override
    public void onLeftMenuClick(View view, int position) {
        if (mRole == 2) {
            showDialog(view, position);
        } else {
            Toaster.showShortToast(getActivity(), R.string.faq_contact_manager);
        }
    }

    private void showDialog(View view, int position) {
        // The popup receives the long-pressed row view and its position, and this fragment is
        // registered as its delete listener.
        CommonDeletePop mCommonDeletePop = new CommonDeletePop(getActivity(), view, position);
        mCommonDeletePop.setOnDeleteClickListener(this);
        mCommonDeletePop.showAtLoaction(view);
        mCommonDeletePop.update();
    }

    private void deleteBabyById(ChildInfo info) {
        mPresenter.deleteChildInfo(info.getChildID());
    }

    @Override
    public void onViewClick(View view, int position) {
        // The entry is read before it is removed, because remove shifts later items down. The
        // server delete is requested first, and the row is dropped locally without waiting for the
        // result. Example: deleting position 1 of three children sends the second child's id and
        // leaves two entries; the old third row becomes position 1.
        deleteBabyById(mChildInfos.get(position));
        mChildInfos.remove(position);
        mBabyRecyclerViewAdapter.notifyItemRemoved(position);
    }


    @Override
    public void showHandleSucceed() {
        // Reloads from the presenter, so the list shown after an operation reflects the returned
        // data rather than only the local removal.
        updateDatas();
    }

    @Override
    public void showHandleFailed(String msg) {
        Toaster.showShortToast(getActivity(), msg);
    }

    @Override
    public void showAddChildFaild(String msg) {
        Toaster.showShortToast(getActivity(), msg);
    }

    @Override
    public void showAddChildSucceed(String msg) {

    }

    @Override
    public void showChildInfo(List<ChildInfo> childs) {
        // The presenter's list is kept by reference and handed to a new adapter. With role 2, an
        // empty list still shows the data block so the add button can appear.
        mChildInfos = childs;
        if (mChildInfos.size() == 0 && mRole != 2) {
            mRlBabyData.setVisibility(View.GONE);
            // setVisibility(VISIBLE) inflates the stub the first time and later shows the already
            // inflated view, so it works whether or not showNoneChildInfo inflated it.
            mVsContactManager.setVisibility(View.VISIBLE);
        } else {
            mRlBabyData.setVisibility(View.VISIBLE);
            initRecentListView();
        }
    }

    @Override
    public void showChildInfoFailed(String msg) {
        Toaster.showShortToast(getActivity(), msg);
    }

    /**
     * Framework used to load image based on its url.
     *
     * @param url
     * @param imgType
     */

    private void showImage(String url, ImageView imgType) {
        RequestOptions options=new RequestOptions();
        // Center-crops first and then applies GlideCircleTransform; the same drawable is shown
        // while loading and on error.
        options.centerCrop().transform(new GlideCircleTransform(getActivity()))
                .placeholder(R.drawable.icon_chat_group_defaule_device).error(R.drawable
                .icon_chat_group_defaule_device);
        // Glide is given the application's base context, so the load is not tied to this
        // fragment's lifecycle.
        Glide.with(KarApplication.getInstance().getBaseContext())
                .load(url)
                .apply(options)
                .into(imgType);
    }

    private static String getAgeFromBirthday(String date) {
        // A null or empty birthday, or one that does not parse as yyyy-MM-dd, gives an empty
        // string, so the row shows only the age suffix.
        if (!TextUtils.isEmpty(date)) {
            try {
                return yearsBetween(date)+"";
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return "";
    }

    /**
     * Compares calendar years only and ignores month and day: a December birthday seen in January
     * of the next year gives 1. Today's date goes through the same string format, so both sides
     * are plain dates.
     */
    private static int yearsBetween(String targetDay) throws ParseException {
        startDate.setTime(sdf.parse(targetDay));
        endDate.setTime(sdf.parse(getTimeString()));
        return endDate.get(Calendar.YEAR) - startDate.get(Calendar.YEAR);
    }

    public static String getTimeString() {
        // Builds its own formatter on each call instead of the shared static sdf.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");//设置日期格式
        Calendar calendar = Calendar.getInstance();
        return df.format(calendar.getTime());
    }

    private void initRecentListView() {
        // A new adapter is built on every data delivery and replaces the old one; the add button
        // shows only when the list is empty.
        mBabyRecyclerViewAdapter = new BabyRecyclerViewAdapter(mChildInfos,this);
        recyclerView.setAdapter(mBabyRecyclerViewAdapter);
        tvMeBabyAdd.setVisibility(mChildInfos.size() > 0 ? View.GONE : View.VISIBLE);
    }



    /**
     * A non-static inner class, so onBindViewHolder can call the fragment's showImage.
     */
    private class BabyRecyclerViewAdapter extends RecyclerView.Adapter<SimpleViewHolder> {


        /**
         * The same list object as mChildInfos, so the fragment's removals are reflected in
         * getItemCount.
         */
        private List<ChildInfo> mData;
        private ItemMeBabyTouchListener mItemTouchListener;

        BabyRecyclerViewAdapter(List<ChildInfo> items, ItemMeBabyTouchListener listener) {
            mData = items;
            mItemTouchListener = listener;
        }

        @Override
        public SimpleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            LayoutInflater mInflater = LayoutInflater.from(parent.getContext());
            // attachToRoot is false because RecyclerView attaches the row itself.
            View view = mInflater.inflate(R.layout.item_layout_me_baby, parent, false);
            SimpleViewHolder simpleViewHolder = new SimpleViewHolder(view);
            return simpleViewHolder;

        }

        /**
         * 给RecyclerView的Item进行赋值
         * Called by RecyclerView to display the data at the specified position.
         * This method should update the contents of the [RecyclerView.ViewHolder.itemView]
         * to reflect the item at the given position.
         * <p>
         * Note that unlike [android.widget.ListView], RecyclerView will not call this method
         * again if the position of the item changes in the data set unless the item itself is
         * invalidated or the new position cannot be determined. For this reason, you should only
         * use the `position` parameter while acquiring the related data item inside
         * this method and should not keep a copy of it. If you need the position of an item later
         * on (e.g. in a click listener), use [RecyclerView.ViewHolder.getAdapterPosition] which will
         * have the updated adapter position.
         * <p>
         * Override [.onBindViewHolder] instead if Adapter can
         * handle effcient partial bind.
         *
         * @param holder   The ViewHolder which should be updated to represent the contents of the
         * item at the given position in the data set.
         * @param position The position of the item within the adapter's data set.
         */
        @Override
        public void onBindViewHolder(final SimpleViewHolder holder, final int position) {
            holder.tvMeBabyInfoName.setText(mData.get(position).getName());
            // Swiping is turned off; the delete flow starts from a long press instead.
            holder.mSwipeItemLayout.setSwipeEnable(false);
            // The age text is the year difference from getAgeFromBirthday followed by a fixed
            // suffix, or only the suffix when no age can be computed.
            holder.tvMeBabyItemAge.setText(getAgeFromBirthday(mData.get(position).getBirthday()) + "岁");
            holder.tvMeBabyItemTag.setText(mData.get(position).getTag());
            // A gender equal to the compared literal gets the first label; any other value gets
            // the second.
            holder.tvMeBabyItemName.setText(mData.get(position).getGender().equals("男") ? "小王子" : "小公主");

            // Listeners are set again on every bind and replace those left on a recycled row view.
            if (mItemTouchListener != null) {
                ((holder).itemView).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //holder.getAdapterPosition()这个方法拿到点击的位置，非常重要，利用position会出现重复拿到一样的值。
                        mItemTouchListener.onItemClick(holder.getAdapterPosition());
                    }
                });
                ((holder).itemView).setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        // Returning true consumes the long press so no click follows; the swipe
                        // layout is closed after the delete popup is requested.
                        mItemTouchListener.onLeftMenuClick(holder.itemView, holder.getAdapterPosition());
                        holder.mSwipeItemLayout.close();
                        return true;
                    }
                });

            }
            // The avatar URL goes through showImage, so every row shows a circular image or the
            // default drawable.
            showImage(mData.get(position).getAvatarURL(),holder.mImgMeBaByTitle);
        }

        @Override
        public int getItemCount() {
            return mData.size();
        }
    }

    /**
     * A static class, so it holds no reference to the fragment; ButterKnife.bind fills its fields
     * from the row view through its binder.
     */
    public static class SimpleViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.swipe_layout)
        SwipeItemLayout mSwipeItemLayout;
        @Bind(R.id.left_menu)
        View mLeftMenu;
        @Bind(R.id.tvMeBabyInfoName)
        TextView tvMeBabyInfoName;
        @Bind(R.id.tvMeBabyItemAge)
        TextView tvMeBabyItemAge;
        @Bind(R.id.tvMeBabyItemName)
        TextView tvMeBabyItemName;
        @Bind(R.id.tvMeBabyItemTag)
        TextView tvMeBabyItemTag;
        @Bind(R.id.imgMeBaByTitle)
        ImageView mImgMeBaByTitle;

        SimpleViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
