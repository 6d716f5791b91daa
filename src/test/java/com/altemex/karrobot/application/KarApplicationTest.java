package com.altemex.karrobot.application;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.List;

/** The app (from the manifest) tells its listeners of each connectivity change; -1 = no network. */
@RunWith(RobolectricTestRunner.class)
public class KarApplicationTest {

    @Test
    public void networkChangesReachTheListenersUntilRemoved() {
        KarApplication app = KarApplication.getInstance();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        final List<Integer> seen = new ArrayList<>();
        KarApplication.OnNetWorkChangeListener listener = new KarApplication.OnNetWorkChangeListener() {
            @Override
            public void onNetWorkStatusChange(int status) {
                seen.add(status);
            }
        };
        app.addOnNetWorkChangeListener(listener);

        shadowOf(cm).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        app.removeOnNetWorkChangeListener(listener);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();

        List<Integer> expected = new ArrayList<>();
        expected.add(-1);
        expected.add(ConnectivityManager.TYPE_WIFI);
        assertEquals(expected, seen);
    }
}
