/*
 * The tab views and the fragments are parallel arrays indexed 0 to 3, and current holds the index
 * shown. selectTab hides every other fragment and shows or adds the chosen one in one transaction.
 * It first looks fragments up by the tag "tab" plus index, so a fragment the FragmentManager kept
 * is reused instead of added twice. onCreate also hands the application's push listener to the
 * push client before initialising it.
 */
package com.altemex.karrobot.ui.home;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.altemex.kar.client.communicate.UniKarPushManager;
import com.altemex.karrobot.application.KarApplication;
import com.altemex.karrobot.mqtt.MqttListenerManager;
import com.altemex.karrobot.ui.home.fragment.AudioMainFragment;
import com.altemex.karrobot.ui.home.fragment.ChatFragment;
import com.altemex.karrobot.ui.home.fragment.GuardFragment;
import com.altemex.karrobot.ui.home.fragment.MeFragment;
import com.altemex.karrobot.util.UpdateAgentUtils;
import com.fenlator.karrobot.R;

/**
 * 主页: the home tabs (首页, 守护, 聊天, 我的) over one fragment container; a tab's fragment is made
 * the first time it is chosen and then only hidden and shown. Opening it asks the OTA server for a
 * newer app version.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener,
        UpdateAgentUtils.UpdateStatusListener {

    /**
     * The order of these ids sets each tab's index and so the fragment newTab makes for it.
     */
    private static final int[] TABS = {R.id.tv_tab_home, R.id.tv_tab_guard, R.id.tv_tab_chat, R.id.tv_tab_me};
    private final Fragment[] fragments = new Fragment[TABS.length];
    /**
     * Starts at -1 so the first selectTab(0) is not skipped as already current.
     */
    private int current = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        for (int id : TABS) {
            findViewById(id).setOnClickListener(this);
        }
        selectTab(0);
        // The signed-in user's push channel, its messages going to the open screens.
        MqttListenerManager mqttListenerManager = KarApplication.getInstance().getMqttListenerManager();
        // The listener gets this activity and is set on the push client before initPushClient
        // runs.
        mqttListenerManager.setContext(this);
        UniKarPushManager.getInstance().setListener(mqttListenerManager);
        UniKarPushManager.getInstance().initPushClient(getApplicationContext());
        // Both update callbacks below are empty, so the check's outcome is not acted on here.
        UpdateAgentUtils.getInstance().update(this, false, this);
    }

    @Override
    public void onUpdateComplete() {
    }

    @Override
    public void onVersionNewest() {
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < TABS.length; i++) {
            // A click on a view outside TABS changes nothing.
            if (TABS[i] == v.getId()) {
                selectTab(i);
            }
        }
    }

    private void selectTab(int index) {
        // Choosing the tab already shown starts no transaction.
        if (index == current) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < TABS.length; i++) {
            if (fragments[i] == null) {
                // Finds a fragment added under the same tag earlier, such as one the
                // FragmentManager kept after the activity was recreated.
                fragments[i] = getSupportFragmentManager().findFragmentByTag("tab" + i);
            }
            if (i != index && fragments[i] != null) {
                transaction.hide(fragments[i]);
            }
        }
        if (fragments[index] == null) {
            fragments[index] = newTab(index);
            transaction.add(R.id.fl_main_container, fragments[index], "tab" + index);
        } else {
            transaction.show(fragments[index]);
        }
        // commitAllowingStateLoss does not throw when the state is already saved; the change can
        // then be lost on restore.
        transaction.commitAllowingStateLoss();
        current = index;
        // Every label is recoloured, so exactly the chosen tab has the selected colour.
        for (int i = 0; i < TABS.length; i++) {
            ((TextView) findViewById(TABS[i])).setTextColor(getResources().getColor(
                    i == index ? R.color.color_home_bottom_select : R.color.color_home_bottom_normal));
        }
    }

    private static Fragment newTab(int index) {
        switch (index) {
            case 0:
                return new AudioMainFragment();
            case 1:
                return new GuardFragment();
            case 2:
                return new ChatFragment();
            // Index 3, and any other index, gives MeFragment.
            default:
                return new MeFragment();
        }
    }
}
