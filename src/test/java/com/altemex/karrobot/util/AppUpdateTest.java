package com.altemex.karrobot.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.altemex.karrobot.AppTest;
import com.altemex.karrobot.ui.common.StartActivity;
import com.fenlator.karrobot.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/** A8: the start screen offers the cloud's newer version; the main screen gets it through OTA. */
public class AppUpdateTest extends AppTest {

    @Test
    public void aNewerVersionIsOfferedThenDownloadedCheckedAndInstalled() {
        app.launch();
        assertEquals(StartActivity.class, app.waitFor(7000).getClass());
        assertEquals("发现新版本 1.1.0", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());

        openMainScreen();
        Dialog offer = offer();
        assertEquals("新增定制声音，修复了一些问题", ((TextView) offer.findViewById(R.id.dialog_promote2)).getText());
        offer.findViewById(R.id.ok).performClick();
        app.waitFor(3000);

        Intent install = app.outside.get(0);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue(install.getData().getPath().endsWith("1.1.0-KAR.apk"));
    }

    @Test
    public void withTheNewestVersionNothingIsOffered() {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).versionCode = 2;
        app.launch();
        app.waitFor(7000);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        openMainScreen();
        assertNull(offer());
        assertTrue(app.outside.isEmpty());
    }

    @Test
    public void aResumedDownloadThatFailsTheMd5CheckIsNotInstalled() throws Exception {
        try (FileOutputStream part = new FileOutputStream(
                new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "1.1.0-KAR.apk"))) {
            part.write(new byte[1000]);
        }
        openMainScreen();
        offer().findViewById(R.id.ok).performClick();
        app.waitFor(3000);
        assertTrue(app.outside.isEmpty());
    }

    /** The OTA update dialog, if one was shown. */
    private static Dialog offer() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.findViewById(R.id.dialog_promote2) != null) {
                return dialog;
            }
        }
        return null;
    }
}
