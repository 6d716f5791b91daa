/*
 * Copies view references out of a MoreContentItemTwoAdapter row into its ViewHolder fields, and
 * clears them again. ButterKnife.bind(this, view) in the holder constructor finds this class by
 * its name. It then calls bind with the holder as target and the row view as source, and unbind
 * sets the same eight fields back to null. Each field is found by a resource id from the row
 * layout, so the inflated layout must contain all eight ids.
 */
package com.altemex.karrobot.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenlator.karrobot.R;

public class MoreContentItemTwoAdapter$ViewHolder$$ViewBinder<T extends MoreContentItemTwoAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {

    /**
     * findRequiredView fails with an error that includes the description string when source lacks
     * the id. castView fails the same way when the view found can't be cast to the field's
     * declared type. The string is only used in those messages.
     */
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // 左边被选中选项
        target.llItemMoreContentItemTwoLeftSelect = (View) finder.findRequiredView(source,
                R.id.llItemMoreContentItemTwoLeftSelect, "field 'llItemMoreContentItemTwoLeftSelect'");
        // 左边专辑图片
        target.civItemMoreItemTwoNormal = finder.castView((View) finder.findRequiredView(source,
                R.id.civItemMoreItemTwoNormal, "field 'civItemMoreItemTwoNormal'")
                , R.id.civItemMoreItemTwoNormal, "field 'civItemMoreItemTwoNormal'");
        target.civItemMoreItemTwoSelect = finder.castView((View) finder.findRequiredView(source,
                R.id.civItemMoreItemTwoSelect, "field 'civItemMoreItemTwoSelect'")
                , R.id.civItemMoreItemTwoSelect, "field 'civItemMoreItemTwoSelect'");
        // 标题
        target.tvItemMoreItemTwoCenterTopName = finder.castView((View) finder.findRequiredView(source,
                R.id.tvItemMoreItemTwoCenterTopName, "field 'tvItemMoreItemTwoCenterTopName'")
                , R.id.tvItemMoreItemTwoCenterTopName, "field 'tvItemMoreItemTwoCenterTopName'");
        // 图标
        target.ivItemMoreItemTwoCenterTopIcon = finder.castView((View) finder.findRequiredView(source,
                R.id.ivItemMoreItemTwoCenterTopIcon, "field 'ivItemMoreItemTwoCenterTopIcon'")
                , R.id.ivItemMoreItemTwoCenterTopIcon, "field 'ivItemMoreItemTwoCenterTopIcon'");
        // 数量
        target.tvItemMoreItemTwoCenterBottomNumber = finder.castView((View) finder.findRequiredView(source,
                R.id.tvItemMoreItemTwoCenterBottomNumber, "field 'tvItemMoreItemTwoCenterBottomNumber'")
                , R.id.tvItemMoreItemTwoCenterBottomNumber, "field 'tvItemMoreItemTwoCenterBottomNumber'");
        // item的右边按钮
        target.llItemMoreContentItemTwoRight = finder.castView((View) finder.findRequiredView(source,
                R.id.llItemMoreContentItemTwoRight, "field 'llItemMoreContentItemTwoRight'")
                , R.id.llItemMoreContentItemTwoRight, "field 'llItemMoreContentItemTwoRight'");
        target.mIvPlayState= finder.castView((View) finder.findRequiredView(source,
                R.id.iv_play_state, "field 'mIvPlayState'")
                , R.id.iv_play_state, "field 'mIvPlayState'");
    }

    /**
     * Nulls exactly the fields that bind set, so a holder that outlives its row keeps no view
     * references. Adding a field to bind needs a matching line here.
     */
    @Override
    public void unbind(T target) {
        target.llItemMoreContentItemTwoLeftSelect = null;
        target.civItemMoreItemTwoNormal = null;
        target.civItemMoreItemTwoSelect = null;
        target.tvItemMoreItemTwoCenterTopName = null;
        target.ivItemMoreItemTwoCenterTopIcon = null;
        target.tvItemMoreItemTwoCenterBottomNumber = null;
        target.llItemMoreContentItemTwoRight = null;
        target.mIvPlayState=null;
    }

}
