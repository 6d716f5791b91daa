package com.altemex.vui.lib.basics.base;

import android.support.v4.app.Fragment;

/**
 * A support Fragment that is its own LifecycleOwner (getLifecycle() comes with support 28).
 */
public abstract class LifecycleFragment extends Fragment {
}
