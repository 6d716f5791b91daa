/*
 * Connects the two buttons of the dialog_baby_tips view to BaByTipsDialogFragment. bind looks each
 * button up by id, stores it in the fragment's field and sends its clicks to onViewClicked. unbind
 * clears both fields again.
 */
package com.altemex.karrobot.view.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenlator.karrobot.R;

public class BaByTipsDialogFragment$$ViewBinder<T extends BaByTipsDialogFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted description if the layout lacks this id, so a
        // layout missing either button breaks at bind time rather than at first use.
        view = (View) finder.findRequiredView(source, R.id.tv_baby_to_set, "field 'tvBabyToSet' and method 'onViewClicked'");
        target.tvBabyToSet = (TextView) finder.castView(view, R.id.tv_baby_to_set, "field 'tvBabyToSet'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_baby_no_set, "field 'tvBabyNoSet' and method 'onViewClicked'");
        target.tvBabyNoSet = (TextView) finder.castView(view, R.id.tv_baby_no_set, "field 'tvBabyNoSet'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.tvBabyToSet = null;
        target.tvBabyNoSet = null;
    }
}
