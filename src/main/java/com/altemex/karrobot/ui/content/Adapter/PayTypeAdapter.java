/*
 * Lists payment channels with an icon and a name, and lets the user pick one by tapping its row.
 * The chosen id is kept in channelId. Each tap rebinds every row so that only the matching row
 * shows as checked. Callers read the choice through getChannelId, which stays null until the first
 * tap.
 */
package com.altemex.karrobot.ui.content.Adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlator.karrobot.R;
import com.pay.altemex.Bean.PayChannel;
import com.altemex.karrobot.util.GlidImageUitle;

import java.util.List;

public class PayTypeAdapter extends RecyclerView.Adapter<PayTypeAdapter.PayTypeHolder> {


    private Activity activity;
    private List<PayChannel> payChannels;
    /**
     * The selected channel's id, compared against each channel on bind, and null while nothing has
     * been picked.
     */
    private String channelId;

    public PayTypeAdapter(List<PayChannel> payChannels, Activity activity) {
        this.activity = activity;
        this.payChannels = payChannels;
    }


    @Override
    public PayTypeHolder onCreateViewHolder(ViewGroup parent, int position) {
        // Inflated against the parent without attaching, so the item's XML layout params are kept.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.pop_pay_channel_item, parent, false);
        return new PayTypeHolder(view);
    }

    @Override
    public void onBindViewHolder(PayTypeHolder holder, final int position) {
        GlidImageUitle.getInstance().intoDefault(activity, payChannels.get(position).getIcon(), holder.channel);

        holder.name.setText(payChannels.get(position).getChannelName());

        //选中当前选择的支付渠道
        if (channelId != null && channelId.equals(payChannels.get(position).getChannelId())){
            holder.check.setSelected(true);
        } else {
            holder.check.setSelected(false);
        }

        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The whole list is refreshed so that the previously checked row is cleared as
                // well.
                channelId = payChannels.get(position).getChannelId();
                notifyDataSetChanged();
            }
        });

    }

    @Override
    public int getItemCount() {
        return payChannels.size();
    }

    class PayTypeHolder extends RecyclerView.ViewHolder {
        ImageView channel;
        TextView name;
        RelativeLayout layout;
        ImageView check;

        public PayTypeHolder(View itemView) {
            super(itemView);
            channel = itemView.findViewById(R.id.pay_channel_img);
            name = itemView.findViewById(R.id.pay_channel_name);
            layout = itemView.findViewById(R.id.pay_channel_layout);
            check = itemView.findViewById(R.id.pay_channel_check);
        }
    }

    /**
     * Returns null if the user never tapped a channel.
     */
    public String getChannelId() {
        return channelId;
    }
}
