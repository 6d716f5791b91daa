/*
 * Full-screen popup that lists the payment channels in a RecyclerView backed by PayTypeAdapter.
 * The confirm view asks the adapter which channel is selected and passes its id to the listener.
 * If nothing is selected it shows a toast and stays open. Tapping the background layout reports a
 * cancelled trade, then dismisses.
 */
package com.altemex.karrobot.ui.content;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.fenlator.karrobot.R;
import com.pay.altemex.Bean.CreateOrderInfo;
import com.pay.altemex.Bean.PayChannel;
import com.altemex.karrobot.ui.content.Adapter.PayTypeAdapter;

import java.util.List;

public class PopPayWindow extends PopupWindow {


    public static final int POP_REQUEST = 2;
    public static final int POP_ORDER = 1;
    private int poptype = POP_ORDER;
    private  TextView makesure;
    private  RecyclerView recyclerView;
    private CreateOrderInfo orderInfo;
    private PopPayChannelListener listener;
    private  PayTypeAdapter adapter;
    public PopPayWindow(final Activity mContext,List<PayChannel> payChannels,final PopPayChannelListener listener) {
        adapter=new PayTypeAdapter(payChannels,mContext);
        View view = LayoutInflater.from(mContext).inflate(R.layout.pop_pay_window, null, false);
        setContentView(view);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        makesure = (TextView) view.findViewById(R.id.pop_pay_cancel);
        recyclerView= (RecyclerView) view.findViewById(R.id.pop_pay_recylerlist);
        LinearLayout middle = (LinearLayout) view.findViewById(R.id.pop_pay_layout);
        middle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // A tap outside the list counts as giving up the payment, so the listener hears
               // cancelTrade before the popup closes.
               listener.cancelTrade();
                dismiss();
            }
        });
        makesure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The adapter keeps the selection; a null id means no channel has been picked yet.
                String channelId = adapter.getChannelId();
               if(channelId != null){
                   listener.getChannelId(channelId);
               }else {
                   Toast.makeText(mContext,R.string.please_choose_paytype,Toast.LENGTH_SHORT).show();
                   // Returning here skips dismiss, so the user can still pick a channel.
                   return;
               }
                dismiss();

            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(adapter);

        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        // Full-screen size makes the background layout cover everything around the list, so any
        // outside tap reaches it.
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        setTouchable(true);
        setFocusable(true);
        setOutsideTouchable(true);
    }



    public interface PopPayChannelListener{
        /**
         * @param  channelId 选中的支付渠道
         */
        void getChannelId(String channelId);

        void cancelTrade();

    }
}
