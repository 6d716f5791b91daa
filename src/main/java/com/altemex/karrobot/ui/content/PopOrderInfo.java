/*
 * Full-screen popup that asks the user to confirm either an order or a purchase request.
 * setPopTyype fills the title and the price text for the chosen mode and records that mode in
 * poptype. The cancel and confirm handlers read poptype to decide which listener method to call.
 * Tapping the background layout closes the popup without telling the listener.
 */
package com.altemex.karrobot.ui.content;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fenlator.karrobot.R;
import com.pay.altemex.Bean.CreateOrderInfo;
import com.altemex.karrobot.application.KarApplication;

public class PopOrderInfo extends PopupWindow {


    public static final int POP_REQUEST = 2;
    public static final int POP_ORDER = 1;
    /**
     * Stays in order mode until setPopTyype chooses another type.
     */
    int poptype = POP_ORDER;
    private CreateOrderInfo orderInfo;
    private PayOrderInfoCheckListener listener;
    private TextView title;
    private TextView content;
    private TextView cancel;
    private TextView makesure;

    public PopOrderInfo(Context context, final PayOrderInfoCheckListener listener) {
        this.listener = listener;
        View view = LayoutInflater.from(context).inflate(R.layout.pop_order_window, null, false);
        setContentView(view);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        title = (TextView) view.findViewById(R.id.pop_order_title);
        content = (TextView) view.findViewById(R.id.pop_order_content);
        cancel = (TextView) view.findViewById(R.id.pop_order_cancel);
        makesure = (TextView) view.findViewById(R.id.pop_order_makesure);
        // Because the popup fills the screen, this layout acts as the outside area, and tapping it
        // only dismisses.
        LinearLayout middle = (LinearLayout) view.findViewById(R.id.pop_order_layout);
        middle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only order mode reports a cancel; in request mode cancel just closes the popup.
                if (poptype == POP_ORDER) {
                    listener.cancelOrdel();
                }
                dismiss();
            }
        });
        makesure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (poptype) {
                    case POP_ORDER:
                        listener.OrderInfoCheck();
                        break;
                    case POP_REQUEST:
                        listener.requestToManager();
                        break;
                    // Any type other than the two constants returns early, so the popup stays open
                    // and no listener is called.
                    default:
                        return;
                }
                dismiss();
            }
        });
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        // Filling the whole screen lets the background layout catch taps around the dialog.
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        setTouchable(true);
        setFocusable(true);
        setOutsideTouchable(true);
    }

    /**
     * Must be called before the popup is shown, or the title and content keep their layout
     * defaults; the type is stored last so the buttons act on the new mode.
     */
    public void setPopTyype(int type, String price) {
        SpannableString content_price = null;
        //type为订单的时候显示订单；为申请购买时显示申请内容
        if (type == POP_ORDER) {
            String template = KarApplication.getInstance().getBaseContext().getString(R.string.order_content);
            String string = String.format(template, price);
            content_price = new SpannableString(string);
            // The offsets are fixed positions in the formatted order text, so with price "9.90"
            // (length 4) characters 7 to 12 are colored; setSpan throws if the end goes past the
            // string's length.
            content_price.setSpan(new ForegroundColorSpan(Color.parseColor("#1AABFF")), 7, 9 + price.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            title.setText(KarApplication.getInstance().getBaseContext().getString(R.string.order_makesure));
            content.setText(content_price);
        } else {
            String template = KarApplication.getInstance().getBaseContext().getString(R.string.pay_request_content);
            String string = String.format(template, price);
            content_price = new SpannableString(string);
            // In request mode coloring starts at character 20, so price "9.90" colors characters
            // 20 to 23.
            content_price.setSpan(new ForegroundColorSpan(Color.parseColor("#1AABFF")), 20, 20 + price.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            title.setText(KarApplication.getInstance().getString(R.string.pay_request));
            content.setText(content_price);
        }
        this.poptype = type;
    }


    public interface PayOrderInfoCheckListener {
        void requestToManager();

        /**
         * 取消订单
         */
        void cancelOrdel();

        /**
         * 确定创建订单
         */
        void OrderInfoCheck();

    }
}
