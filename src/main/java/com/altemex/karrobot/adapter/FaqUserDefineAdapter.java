/*
 * Shows user-defined FAQ entries as a question and an answer, each with a localized prefix and no
 * controls.
 */
package com.altemex.karrobot.adapter;

import android.support.annotation.Nullable;

import com.fenlator.karrobot.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.altemex.kar.bean.faq.FAQBean;

import java.util.List;

public class FaqUserDefineAdapter extends BaseQuickAdapter<FAQBean,BaseViewHolder> {

    public FaqUserDefineAdapter(int layoutResId, @Nullable List<FAQBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FAQBean item) {
        helper.setText(R.id.tv_faq_question,mContext.getString(R.string.string_faq_action_question)+item.getQuestion());
        helper.setText(R.id.tv_faq_answer,mContext.getString(R.string.string_faq_action_answer)+item.getAnswer());
    }
}
