/*
 * Launches any BaseFragment subclass by starting AppBaseFragmentActivity, from either a Fragment
 * or an Activity, with the fragment's class name in the fragmentName extra. The shorter overloads
 * fill in a null bundle and a request code of -1. Every chain ends in startActivityForResult on
 * the caller.
 */
package com.altemex.karrobot.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.altemex.karrobot.base.AppBaseFragmentActivity;
import com.altemex.vui.lib.basics.base.BaseFragment;

class ActivityUtils {

    public static void startActivity(Fragment from, Class<? extends BaseFragment> to) {
        startActivity(from, to, null);
    }

    public static void startActivity(Fragment from, Class<? extends BaseFragment> to, Bundle bundle) {
        startActivity(from, to, bundle, -1);
    }

    public static void startActivity(Fragment from, Class<? extends BaseFragment> to, Bundle bundle, int requestCode) {
        Intent intent = new Intent(from.getActivity(), AppBaseFragmentActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // Written after the bundle is copied, so it overrides any fragmentName key in the caller's
        // bundle.
        intent.putExtra("fragmentName", to.getName());
        from.startActivityForResult(intent, requestCode);
    }

    public static void startActivity(Activity from, Class<? extends BaseFragment> to) {
        startActivity(from, to, null);
    }

    public static void startActivity(Activity from, Class<? extends BaseFragment> to, Bundle bundle) {
        startActivity(from, to, bundle, -1);
    }

    public static void startActivity(Activity from, Class<? extends BaseFragment> to, Bundle bundle, int requestCode) {
        // The Intent is built from the application context, but the activity starts it, so a
        // result can still return.
        Intent intent = new Intent(from.getApplicationContext(), AppBaseFragmentActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        intent.putExtra("fragmentName", to.getName());
        from.startActivityForResult(intent, requestCode);
    }

}
