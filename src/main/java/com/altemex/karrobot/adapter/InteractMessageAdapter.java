/*
 * Shows MessageRecord entries in a RecyclerView as purchase-request rows or plain message rows,
 * chosen by each record's type string. getItemViewType and onBindViewHolder map the same type
 * strings to the same holder kinds, and the holders get their views through ButterKnife. A
 * purchase-request summary is JSON decoded into a Summary. A tap passes the record id with the
 * stored udid and appkey to a RecordStatusPresenter, opens another screen from the host fragment
 * and reports the position to an optional OnItemClickListener.
 */
package com.altemex.karrobot.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fenlator.karrobot.R;
import com.google.gson.Gson;
import com.altemex.kar.report.bean.MessageRecord;
import com.altemex.kar.report.bean.Summary;
import com.altemex.karrobot.presenter.interact.RecordStatusPresenter;
import com.altemex.karrobot.ui.content.AlbumContentActivity;
import com.altemex.karrobot.ui.interact.UseAnalysisFragment;
import com.altemex.karrobot.ui.yifang.YiFangWebFragment;
import com.altemex.karrobot.util.GlidImageUitle;
import com.altemex.karrobot.util.UnikarTimeUtils;
import com.altemex.karrobot.view.CircleImageView;
import com.altemex.vui.lib.basics.utils.ActivityUtils;

import java.util.List;

public class InteractMessageAdapter extends RecyclerView.Adapter {
    /**
     * Shared with the caller: toOtherPage edits its elements in place, and setData swaps the
     * reference.
     */
    private List<MessageRecord> mRecordList;
    private Fragment mContext;
    private String udid;
    private String appkey;
    /**
     * Built once from the fragment's context and shared by every row's click handler.
     */
    private final RecordStatusPresenter mRecordStatusPresenter;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    private OnItemClickListener listener;

    public InteractMessageAdapter(Fragment mContext, String udid, String appkey, List<MessageRecord> mReportBeanList) {
        this.mContext = mContext;
        this.udid = udid;
        this.appkey = appkey;
        mRecordStatusPresenter = new RecordStatusPresenter(mContext.getContext());
        this.mRecordList = mReportBeanList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View type 1 is a purchase-request row and 2 is a message row, matching the values
        // getItemViewType returns.
        switch (viewType) {
            case 1: {
                View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_interact_message_buy, parent, false);
                return new ManagerBuyHolder(itemView);
            }
            case 2: {
                View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_interact_message, parent, false);
                return new MessageHolder(itemView);
            }

        }
        // Any other type, including 0 for an unrecognized record type, gets an empty View, and
        // onBindViewHolder's switch leaves it untouched.
        return new RecyclerView.ViewHolder(new View(parent.getContext())) {
        };
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
        String Date_weeks = mRecordList.get(position).getNotificationDate();
        String id = mRecordList.get(position).getId();
        // This switch must list the same type strings as getItemViewType; otherwise the casts
        // below would receive the wrong holder class.
        switch (mRecordList.get(position).getType()) {
            case "PayNotifyToDeviceAdmin": {
                MessageRecord record = mRecordList.get(position);
                initBuyView((ManagerBuyHolder) viewHolder, record, position);
            }
            break;
            case "HabitBuilding":
            case "textRecord":
            case "UserInteractionStat": {
                final MessageRecord messageRecord = mRecordList.get(position);
                MessageHolder holder = (MessageHolder) viewHolder;
                initMessageView(holder, messageRecord);
                // The listener is reattached on each bind, so a recycled holder uses the current
                // record and position rather than those of the row it showed before.
                holder.tvMessageLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The status call comes before toOtherPage, which marks the record read
                        // locally, refreshes the list and starts the next screen. The item
                        // listener runs last.
                        mRecordStatusPresenter.setRecordStatus(udid, appkey, messageRecord.getId(), true);
                        toOtherPage(messageRecord);
                        if (listener != null)
                            listener.onItemClick(position);

                    }
                });
            }
            break;
        }
    }

    @Override
    public int getItemCount() {
        return mRecordList.size();
    }

    private void initMessageView(MessageHolder viewHolder, MessageRecord messageRecord) {
        viewHolder.tvTime.setText(UnikarTimeUtils.getShowTime(messageRecord.getCreateTime()));
        // Only "0" and "1" set the dot; any other read value leaves whatever visibility a recycled
        // holder already had.
        if (messageRecord.getRead().equals("0")) {
            viewHolder.vPoint.setVisibility(View.VISIBLE);
        } else if (messageRecord.getRead().equals("1")) {
            viewHolder.vPoint.setVisibility(View.INVISIBLE);
        }
        viewHolder.tvSummary.setText(messageRecord.getSummary());
        viewHolder.tvTitle.setText(messageRecord.getTitle());
        viewHolder.tvDate.setText(UnikarTimeUtils.getShowData(messageRecord.getNotificationDate()));
    }

    /**
     * Decodes the record's summary as JSON into a Summary and fills the row from it. The button's
     * look depends on the status, but its click always opens the album.
     */
    private void initBuyView(final ManagerBuyHolder viewHolder, final MessageRecord messageRecord, final int position) {
        viewHolder.tvTime.setText(UnikarTimeUtils.getShowTime(messageRecord.getCreateTime()));
        Gson gson = new Gson();
        String summary = messageRecord.getSummary();
        if (messageRecord.getRead().equals("0")) {
            viewHolder.vPoint.setVisibility(View.VISIBLE);
        } else if (messageRecord.getRead().equals("1")) {
            viewHolder.vPoint.setVisibility(View.INVISIBLE);
        }
        // The normal background and text color are set on every bind, so a recycled holder that
        // was grayed for an earlier record is reset first.
        viewHolder.manager_request_button.setBackground(mContext.getResources().getDrawable(R.drawable.intentmessage_buy_button));
        viewHolder.manager_request_button.setTextColor(mContext.getResources().getColor(R.color.color_home_bottom_select));
        final Summary data = gson.fromJson(summary, Summary.class);
        // The title joins the bind_manager_member text, the member name and the request_to_buy
        // text with no separator.
        String mTitle = mContext.getString(R.string.bind_manager_member) + data.getMemberName() + mContext.getString(R.string.request_to_buy);
        GlidImageUitle.getInstance().intoDefault(mContext.getActivity(), data.getAvatarUrl(), viewHolder.manager_request_img);
        viewHolder.manager_request_title.setText(mTitle);
        viewHolder.manager_request_content.setText(data.getContentName());
        viewHolder.manager_request_button.setText(getBuyContent(data.getStatus()));
        viewHolder.manager_request_button.setEnabled(true);
        viewHolder.manager_request_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Here the listener runs before the status call, the reverse of the message row's
                // order.
                if (listener != null)
                    listener.onItemClick(position);
                mRecordStatusPresenter.setRecordStatus(udid, appkey, messageRecord.getId(), true);
                Intent intent = new Intent(mContext.getContext(), AlbumContentActivity.class);
                intent.putExtra("albumId", Long.valueOf(data.getContentId()));
                // Started through the fragment with request code 669, so the result is delivered
                // to that fragment's onActivityResult.
                mContext.startActivityForResult(intent, 669);
            }
        });
        // Example: status 1 keeps the normal button. Status 2 or 3 turns it gray with white text,
        // though it stays enabled and clickable. Status 5 shows the go_to_buy text on a gray
        // button.
        if (data.getStatus() != 1) {
            viewHolder.manager_request_button.setBackground(mContext.getResources().getDrawable(R.drawable.intenemessage_buy_gray));
            viewHolder.manager_request_button.setTextColor(mContext.getResources().getColor(R.color.color_white));
        }
    }

    /**
     * setRead changes the element shared with mRecordList, and notifyDataSetChanged rebinds every
     * row so this record's dot disappears before navigation.
     */
    private void toOtherPage(MessageRecord messageRecord) {
        messageRecord.setRead("1");
        notifyDataSetChanged();
        Bundle bundle = new Bundle();
        // textRecord opens the web page. HabitBuilding and UserInteractionStat, the other types
        // bound as message rows, both open the usage report.
        if (messageRecord.getType().equals("textRecord")) {
            toYiFangPage(messageRecord, bundle);
        } else {
            toUseReportPage(messageRecord, bundle);
        }
    }

    private void toYiFangPage(MessageRecord messageRecord, Bundle bundle) {
        bundle.putString("recordId", messageRecord.getId());
        bundle.putString("title", messageRecord.getTitle());
        bundle.putString("summary_yi_fang", messageRecord.getSummary());
        ActivityUtils.startActivity(mContext, YiFangWebFragment.class, bundle);
    }

    private void toUseReportPage(MessageRecord messageRecord, Bundle bundle) {
        bundle.putString("deviceUdid", udid);
        bundle.putString("deviceAppkey", appkey);
        bundle.putString("notificationDate", messageRecord.getNotificationDate());
        ActivityUtils.startActivity(mContext, UseAnalysisFragment.class, bundle);

    }

    /**
     * Replaces the list reference without notifying the RecyclerView, so visible rows update only
     * after the caller triggers a notify.
     */
    public void setData(List<MessageRecord> mMList) {
        this.mRecordList = mMList;
    }

    /**
     * Example: a record of type "textRecord" yields 2 and gets a MessageHolder, while an unlisted
     * type yields 0 and gets the empty placeholder from onCreateViewHolder.
     */
    @Override
    public int getItemViewType(int position) {
        String type = mRecordList.get(position).getType();
        switch (type) {
            case "PayNotifyToDeviceAdmin":
                return 1;
            case "HabitBuilding":
            case "textRecord":
            case "UserInteractionStat":
                return 2;
        }
        return 0;
    }

    //消息列表
    class MessageHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.tv_time)
        TextView tvTime;
        @Bind(R.id.v_point)
        View vPoint;
        @Bind(R.id.tv_message_title)
        TextView tvTitle;
        @Bind(R.id.tv_date)
        TextView tvDate;
        @Bind(R.id.tv_message_summary)
        TextView tvSummary;
        @Bind(R.id.tv_more)
        TextView tvMore;
        @Bind(R.id.tv_message_layout)
        LinearLayout tvMessageLayout;

        public MessageHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    class ManagerBuyHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.tv_time)
        TextView tvTime;
        @Bind(R.id.v_point)
        View vPoint;
        @Bind(R.id.manager_request_buy_img)
        CircleImageView manager_request_img;
        @Bind(R.id.manager_request_buy_title)
        TextView manager_request_title;
        @Bind(R.id.manager_request_buy_content)
        TextView manager_request_content;
        @Bind(R.id.manager_request_buy_button)
        TextView manager_request_button;
        @Bind(R.id.manager_request_buy_layout)
        RelativeLayout manager_request_layout;

        public ManagerBuyHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Maps 1 to go_to_buy, 2 to already_buy and 3 to outof_date; any other status falls back to
     * go_to_buy.
     */
    private int getBuyContent(int status) {
        switch (status) {
            case 1:
                return R.string.go_to_buy;
            case 2:
                return R.string.already_buy;
            case 3:
                return R.string.outof_date;
        }
        return R.string.go_to_buy;
    }

    /**
     * Receives the adapter position captured when the row was last bound.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
