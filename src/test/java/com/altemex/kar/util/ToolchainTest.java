package com.altemex.kar.util;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.fenlator.karrobot.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The build's toolchain: project code under Robolectric, reading the project's own resources. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ToolchainTest {

    @Test
    public void projectCodeRunsOnTheHostWithItsResources() {
        Context context = RuntimeEnvironment.getApplication();
        String name = context.getString(R.string.app_name);
        SharedPreferencesHelper.setAccessToken(context, name);
        assertEquals("Kar", SharedPreferencesHelper.getAccessToken(context));
        assertEquals(1, CommonUtils.getVersion(context));
    }
}
