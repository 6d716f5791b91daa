/*
 * Copies the three views of the sound-book layout into the target fragment's fields, casting each
 * one to its field type. findRequiredView fails during bind if an id is missing from the layout.
 */
package com.altemex.karrobot.ui.geling;

import butterknife.ButterKnife;

import com.fenlator.karrobot.R;

public class GelingSoundFragment$$ViewBinder<T extends GelingSoundFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.gelingRecylerlist = finder.castView(finder.findRequiredView(source, R.id.geling_recylerlist, "field 'gelingRecylerlist'"), R.id.geling_recylerlist, "field 'gelingRecylerlist'");
        target.tvEmptyContent = finder.castView(finder.findRequiredView(source, R.id.tv_empty_content, "field 'tvEmptyContent'"), R.id.tv_empty_content, "field 'tvEmptyContent'");
        target.refreshView = finder.castView(finder.findRequiredView(source, R.id.geling_sound_refresh, "field 'refreshView'"), R.id.geling_sound_refresh, "field 'refreshView'");
    }

    @Override
    public void unbind(T target) {
        // unbind clears the same three fields that bind set, so the fragment holds no view
        // references after teardown.
        target.gelingRecylerlist = null;
        target.tvEmptyContent = null;
        target.refreshView = null;
    }
}
