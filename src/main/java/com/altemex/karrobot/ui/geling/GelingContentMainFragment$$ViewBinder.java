/*
 * Connects the fragment's annotated view fields to views found by id in the inflated layout, and
 * routes taps on the pull bar and the back button into the fragment's single click handler. bind
 * must run after the layout exists and before the fields are used; unbind clears the same ten
 * fields again.
 */
package com.altemex.karrobot.ui.geling;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenlator.karrobot.R;

public class GelingContentMainFragment$$ViewBinder<T extends com.altemex.karrobot.ui.geling.GelingContentMainFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails with the quoted description if the id is absent from the layout,
        // and castView fails with it if the view is not of the field's type, so a layout change
        // shows up at bind time rather than as a later null.
        target.rlvClassTitleContent = finder.castView((View) finder.findRequiredView(source, R.id.rlvClassTitleContent, "field 'rlvClassTitleContent'"), R.id.rlvClassTitleContent, "field 'rlvClassTitleContent'");
        target.rlvClassificationGrade = finder.castView((View) finder.findRequiredView(source, R.id.rlvClassificationGrade, "field 'rlvClassificationGrade'"), R.id.rlvClassificationGrade, "field 'rlvClassificationGrade'");
        target.rlvClassificationVersion = finder.castView((View) finder.findRequiredView(source, R.id.rlvClassificationVersion, "field 'rlvClassificationVersion'"), R.id.rlvClassificationVersion, "field 'rlvClassificationVersion'");
        target.rlvClassificationTerm = finder.castView((View) finder.findRequiredView(source, R.id.rlvClassificationTerm, "field 'rlvClassificationTerm'"), R.id.rlvClassificationTerm, "field 'rlvClassificationTerm'");
        target.rlvClassContent = finder.castView((View) finder.findRequiredView(source, R.id.rlvClassContent, "field 'rlvClassContent'"), R.id.rlvClassContent, "field 'rlvClassContent'");
        target.llGLClassification = finder.castView((View) finder.findRequiredView(source, R.id.llGLClassification, "field 'llGLClassification'"), R.id.llGLClassification, "field 'llGLClassification'");
        target.imgGLPull = finder.castView((View) finder.findRequiredView(source, R.id.imgGLPull, "field 'imgGLPull'"), R.id.imgGLPull, "field 'imgGLPull'");
        // One local holds the view for each field that also gets a listener, so the same found
        // view is both cast into the field and wired up.
        View view;
        view = (View) finder.findRequiredView(source, R.id.llGLPull, "field 'llGLPull' and method 'onViewClicked'");
        target.llGLPull = finder.castView(view, R.id.llGLPull, "field 'llGLPull'");
        // DebouncingOnClickListener drops taps that arrive before the previous one has been
        // dispatched, so a fast double tap on the pull bar does not toggle the panel twice.
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        // Both listeners call the same onViewClicked, which tells the two views
                        // apart by id.
                        target.onViewClicked(p0);
                    }
                });
        target.tv_empty_content = finder.castView((View) finder.findRequiredView(source, R.id.tv_empty_content, "field 'tv_empty_content'"), R.id.tv_empty_content, "field 'tv_empty_content'");
        view = (View) finder.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onViewClicked'");
        target.iv_back = finder.castView(view, R.id.iv_back, "field 'iv_back'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.onViewClicked(p0);
                    }
                });
    }

    @Override
    public void unbind(T target) {
        // Only the fields are cleared; the click listeners remain on the views themselves.
        target.rlvClassTitleContent = null;
        target.rlvClassificationGrade = null;
        target.rlvClassificationVersion = null;
        target.rlvClassificationTerm = null;
        target.rlvClassContent = null;
        target.llGLClassification = null;
        target.imgGLPull = null;
        target.llGLPull = null;
        target.tv_empty_content = null;
        target.iv_back = null;
    }
}
