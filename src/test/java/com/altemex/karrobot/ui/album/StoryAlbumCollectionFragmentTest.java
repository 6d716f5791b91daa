/*
 * Opens a home page collection and checks that choosing a category refills the album list beside
 * it. The first category's albums show on opening; choosing the second shows its two albums and
 * their track counts.
 */
package com.altemex.karrobot.ui.album;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.TextView;

import com.altemex.kar.audio.bean.Album;
import com.altemex.karrobot.AppTest;
import com.fenlator.karrobot.R;

import org.junit.Test;

/** B5: a collection of the home page lists its categories, and beside them the chosen one's albums. */
public class StoryAlbumCollectionFragmentTest extends AppTest {

    @Test
    public void aCollectionShowsTheAlbumsOfEachOfItsCategories() {
        openMainScreen();
        RecyclerView sections = app.view(R.id.lv_album);
        // Child 1 is the second section; the id lv_album names a RecyclerView here and a ListView
        // on the next screen, resolved on whichever is current.
        sections.getChildAt(1).findViewById(R.id.rl_album_title).performClick();
        app.settle();
        assertEquals(StoryAlbumCollectionFragment.class, app.fragment().getClass());
        ListView categories = app.view(R.id.lv_album);
        assertEquals(2, categories.getAdapter().getCount());
        assertEquals("睡前故事", albumName(R.id.lv_album, 0));
        assertEquals("晚安故事", albumName(R.id.lv_album_content, 0));
        categories.performItemClick(categories.getChildAt(1), 1, 1);
        app.settle();
        ListView albums = app.view(R.id.lv_album_content);
        assertEquals(2, albums.getAdapter().getCount());
        assertEquals("安徒生童话", albumName(R.id.lv_album_content, 0));
        assertEquals("3首", ((TextView) albums.getChildAt(0).findViewById(R.id.tv_num)).getText().toString());
    }

    private String albumName(int list, int row) {
        // Reads the Album from the adapter rather than the row view, so rows need not be laid out.
        return ((Album) ((ListView) app.view(list)).getAdapter().getItem(row)).getAlbumName();
    }
}
