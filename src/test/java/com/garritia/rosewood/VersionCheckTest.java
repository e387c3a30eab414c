package com.garritia.rosewood;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.ProgressBar;

import com.garritia.rosewood.util.DialogUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

import standin.host.PhoneHost;
import standin.server.AppServer;

/**
 * an app older than the server's latest offers the upgrade; "升级" downloads the APK with progress, and a foreign
 * file is not installed; on the next start a download cut halfway closes the progress and tells so.
 */
@RunWith(RobolectricTestRunner.class)
public class VersionCheckTest {

    @Test
    public void upgradeDownloadsWithProgressAndStopsAtSignatureCheck() throws Exception {
        File apk = new File(Config.LOCAL_FOLDER + "/download/SmartFurniture.apk");
        assertFalse(apk.exists());
        PhoneHost phone = AppFlow.start();
        assertTrue(phone.screen(), phone.until(() -> phone.screen().endsWith("| dialog: [发现新版本，是否升级？] [我知道了] [升级]"), 5000));
        Dialog offer = ShadowDialog.getLatestDialog();
        offer.findViewById(R.id.dialogConfirm).performClick();
        assertTrue(phone.until(() -> ShadowDialog.getLatestDialog() != offer && !ShadowDialog.getLatestDialog().isShowing(), 5000));
        assertEquals(100, ((ProgressBar) ShadowDialog.getLatestDialog().findViewById(R.id.pb_progress)).getProgress());
        byte[] served = Files.readAllBytes(new File(System.getProperty("stubs.dir"), "data/download/rosewood.apk").toPath());
        assertArrayEquals(served, Files.readAllBytes(apk.toPath()));
        assertTrue(phone.otherIntents.isEmpty());

        AppServer.start().dropAfter = served.length / 2;
        phone.launch();
        assertTrue(phone.screen(), phone.until(() -> phone.screen().endsWith("| dialog: [发现新版本，是否升级？] [我知道了] [升级]"), 5000));
        ShadowDialog.getLatestDialog().findViewById(R.id.dialogConfirm).performClick();
        assertTrue(phone.until(() -> "文件下载失败".equals(PhoneHost.toast()), 5000));
        assertEquals(100 * (served.length / 2) / served.length,
                ((ProgressBar) ShadowDialog.getLatestDialog().findViewById(R.id.pb_progress)).getProgress());
        assertFalse(DialogUtil.isShowing());
    }
}
