/*
 * Clicks the main screen's four tab buttons in turn and checks which fragment is on top after each
 * click. It ends back on home, with MainActivity still the top activity after all the switches.
 */
package com.altemex.karrobot.ui.home;

import static org.junit.Assert.assertEquals;

import com.altemex.karrobot.AppTest;
import com.altemex.karrobot.ui.home.fragment.AudioMainFragment;
import com.altemex.karrobot.ui.home.fragment.ChatFragment;
import com.altemex.karrobot.ui.home.fragment.GuardFragment;
import com.altemex.karrobot.ui.home.fragment.MeFragment;
import com.fenlator.karrobot.R;

import org.junit.Test;

/** B1: the main screen opens on the home tab and each tab shows its page. */
public class MainActivityTest extends AppTest {

    @Test
    public void eachTabShowsItsPage() {
        openMainScreen();
        // Home is the first page, before any tab is clicked.
        assertEquals(AudioMainFragment.class, app.fragment().getClass());
        app.click(R.id.tv_tab_guard);
        assertEquals(GuardFragment.class, app.fragment().getClass());
        app.click(R.id.tv_tab_chat);
        assertEquals(ChatFragment.class, app.fragment().getClass());
        app.click(R.id.tv_tab_me);
        assertEquals(MeFragment.class, app.fragment().getClass());
        app.click(R.id.tv_tab_home);
        assertEquals(AudioMainFragment.class, app.fragment().getClass());
        assertEquals(MainActivity.class, app.top().getClass());
    }
}
