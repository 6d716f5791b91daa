/*
 * Holds one row's six views, each tied by @Bind to a layout id. The constructor fills them all
 * from the given row view through ButterKnife, so a holder is usable as soon as it is built.
 */
package com.altemex.karrobot.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fenlator.karrobot.R;
import com.altemex.karrobot.view.roundedimageview.RoundedImageView;

class ViewHolder {

    @Bind(R.id.ivItemMoreContentItemLeft)
    RoundedImageView ivItemMoreContentItemLeft;
    @Bind(R.id.tvItemMoreContentItemCenterTop)
    TextView tvItemMoreContentItemCenterTop;
    @Bind(R.id.tvItemMoreContentItemCenterLeft)
    TextView tvItemMoreContentItemCenterLeft;
    @Bind(R.id.tvItemMoreContentItemCenterRight)
    TextView tvItemMoreContentItemCenterRight;
    @Bind(R.id.ivItemMoreContentItemBack)
    ImageView ivItemMoreContentItemBack;
    /**
     * Filled from the ivItemMoreContentItemLeft_pay id, although the field name differs.
     */
    @Bind(R.id.ivItemMoreContentItemLeft_pay)
    RoundedImageView left_top;

    ViewHolder(View view) {
        ButterKnife.bind(this, view);
    }
}
