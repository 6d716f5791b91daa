/*
 * Checks that the home screen's category grid leads to album lists. The last cell opens a page of
 * all categories, whose cells open an album list, while other cells open their album list
 * directly. Both tests start from openMainScreen, tap through helpers that find views by id, and
 * call app.settle after each tap before asserting.
 */
package com.altemex.karrobot.ui.content;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.altemex.kar.audio.bean.Album;
import com.altemex.karrobot.AppTest;
import com.fenlator.karrobot.R;

import org.junit.Test;

/** B4: a category of the home grid, or of all categories, lists its albums. */
public class CategoryFragmentTest extends AppTest {

    @Test
    public void allCategoriesOpenFromTheLastCellAndListACategorysAlbums() {
        openMainScreen();
        // Cell 9 is the last cell of the home grid and opens the all-categories page rather than
        // an album list.
        tapCategory(9);
        assertEquals(CategoryFragment.class, app.fragment().getClass());
        GridView all = app.view(R.id.gvMoreContent);
        assertEquals(11, all.getAdapter().getCount());
        // Clicks position 1 with id 1 of the 11 categories without passing a row view; the two
        // album names below belong to that category.
        all.performItemClick(null, 1, 1);
        app.settle();
        assertEquals(AlbumListFragment.class, app.fragment().getClass());
        assertEquals("晚安故事", album(0).getAlbumName());
        assertEquals("小猪的一天", album(1).getAlbumName());
    }

    @Test
    public void aCategoryCellListsItsAlbumsWithThePaidOnesMarked() {
        openMainScreen();
        tapCategory(2);
        assertEquals(AlbumListFragment.class, app.fragment().getClass());
        ListView albums = app.view(R.id.lvMoreContentItem);
        assertEquals(2, albums.getAdapter().getCount());
        assertEquals("安徒生童话", album(0).getAlbumName());
        assertEquals(View.VISIBLE, albums.getChildAt(0).findViewById(R.id.ivItemMoreContentItemLeft_pay).getVisibility());
        assertEquals(View.GONE, albums.getChildAt(1).findViewById(R.id.ivItemMoreContentItemLeft_pay).getVisibility());
    }

    private void tapCategory(int cell) {
        GridView grid = app.view(R.id.gv_category);
        // The click goes to the cell's rl_info child, not to the grid cell itself.
        grid.getChildAt(cell).findViewById(R.id.rl_info).performClick();
        app.settle();
    }

    private Album album(int row) {
        // Reads the bound Album object from the adapter, so the names are checked on the data
        // rather than on row text.
        return (Album) ((ListView) app.view(R.id.lvMoreContentItem)).getAdapter().getItem(row);
    }
}
