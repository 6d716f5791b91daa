package com.altemex.vui.lib.basics.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.altemex.karrobot.base.AppBaseFragmentActivity;

/**
 * Opens a fragment screen inside AppBaseFragmentActivity, which creates the class named by the
 * "fragmentName" extra and gives it all the extras as arguments. A requestCode of -1 asks for no
 * result.
 */
public class ActivityUtils {

    public static void startActivity(Fragment from, Class<?> to) {
        startActivity(from, to, null);
    }

    public static void startActivity(Fragment from, Class<?> to, Bundle bundle) {
        startActivity(from, to, bundle, -1);
    }

    /**
     * The result comes back to this fragment's onActivityResult.
     */
    public static void startActivity(Fragment from, Class<?> to, Bundle bundle, int requestCode) {
        from.startActivityForResult(intent(from.getActivity(), to, bundle), requestCode);
    }

    public static void startActivity(Activity from, Class<?> to) {
        startActivity(from, to, null);
    }

    public static void startActivity(Activity from, Class<?> to, Bundle bundle) {
        startActivity(from, to, bundle, -1);
    }

    public static void startActivity(Activity from, Class<?> to, Bundle bundle, int requestCode) {
        from.startActivityForResult(intent(from.getApplicationContext(), to, bundle), requestCode);
    }

    private static Intent intent(Context context, Class<?> to, Bundle bundle) {
        Intent intent = new Intent(context, AppBaseFragmentActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // Written after the bundle, so a "fragmentName" key in the bundle never wins.
        intent.putExtra("fragmentName", to.getName());
        return intent;
    }
}
