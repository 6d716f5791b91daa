/*
 * Tests the app update path with the simulated cloud offering version 1.1.0. The start screen's
 * alert is accepted, then the main screen's OTA dialog is accepted, and each time the test checks
 * the install intent recorded in app.outside, in order: index 0 for the first offer, with its file
 * in internal files, and index 1 for the second, in external files. Setting the installed
 * versionCode to 2 covers the case with no offer, and pre-written partial APK files cover a
 * download that fails its check.
 */
package com.altemex.karrobot.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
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

/** A8: the start screen offers the cloud's newer version and the update library installs it; the main screen gets it through OTA. */
public class AppUpdateTest extends AppTest {

    @Test
    public void aNewerVersionIsOfferedThenDownloadedCheckedAndInstalled() {
        app.launch();
        assertEquals(StartActivity.class, app.waitFor(7000).getClass());
        assertEquals("发现新版本 1.1.0", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        acceptTheStartScreensOffer();
        // The start screen's download lands in the app's internal files directory and is opened
        // with ACTION_VIEW as an APK.
        assertInstalls("/files/1.1.0-KAR.apk", app.outside.get(0));

        openMainScreen();
        Dialog offer = offer();
        assertEquals("新增定制声音，修复了一些问题", ((TextView) offer.findViewById(R.id.dialog_promote2)).getText());
        offer.findViewById(R.id.ok).performClick();
        app.waitFor(3000);
        // The OTA download goes to external files, and the second recorded intent belongs to it.
        assertInstalls("/external_files/1.1.0-KAR.apk", app.outside.get(1));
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
        Context context = RuntimeEnvironment.getApplication();
        // 1000 zero bytes under the expected file name in both directories act as unfinished
        // downloads; the test expects the resumed result to fail the MD5 check, so neither offer
        // installs.
        for (File files : new File[]{context.getFilesDir(), context.getExternalFilesDir(null)}) {
            try (FileOutputStream part = new FileOutputStream(new File(files, "1.1.0-KAR.apk"))) {
                part.write(new byte[1000]);
            }
        }
        app.launch();
        app.waitFor(7000);
        acceptTheStartScreensOffer();
        openMainScreen();
        offer().findViewById(R.id.ok).performClick();
        app.waitFor(3000);
        assertTrue(app.outside.isEmpty());
    }

    /** The OTA update dialog, if one was shown. */
    private static Dialog offer() {
        // Several dialogs may have been shown, so the OTA dialog is picked out by its
        // dialog_promote2 view; null when none has it.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.findViewById(R.id.dialog_promote2) != null) {
                return dialog;
            }
        }
        return null;
    }

    private static void assertInstalls(String path, Intent install) {
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // Only the URI's path is compared, so its scheme and authority are not checked.
        assertEquals(path, install.getData().getPath());
    }

    private void acceptTheStartScreensOffer() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        app.waitFor(3000);
    }
}
