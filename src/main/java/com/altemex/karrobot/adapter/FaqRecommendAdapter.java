/*
 * Shows recommended FAQ entries with prefixed question and answer texts and an add control whose
 * label and enabled state follow the entry's bound flag.
 */
package com.altemex.karrobot.adapter;

import android.support.annotation.Nullable;
import android.view.View;

import com.fenlator.karrobot.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.altemex.kar.bean.faq.FAQBean;

import java.util.List;

public class FaqRecommendAdapter extends BaseQuickAdapter<FAQBean,BaseViewHolder> {

    public FaqRecommendAdapter(int layoutResId, @Nullable List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FAQBean item) {
        helper.setText(R.id.tv_faq_question,mContext.getString(R.string.string_faq_action_question)+item.getQuestion());
        helper.setText(R.id.tv_faq_answer,mContext.getString(R.string.string_faq_action_answer)+item.getAnswer());

        // Unbound entries show "add" and stay tappable; bound entries show "already added" with
        // the control disabled.
        if (!item.isBound()){
            helper.setText(R.id.tv_faq_status,R.string.string_faq_add);
            helper.getView(R.id.tv_faq_status).setEnabled(true);
        }else{
            helper.setText(R.id.tv_faq_status,R.string.string_faq_add_already);
            helper.getView(R.id.tv_faq_status).setEnabled(false);
        }

        // Routes taps on the status view to the child-click listener the caller sets on this
        // adapter, where the add action is handled.
        helper.addOnClickListener(R.id.tv_faq_status);
    }


}
