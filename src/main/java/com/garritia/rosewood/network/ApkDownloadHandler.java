/*
 * Shows download progress in the progress dialog. Once the file arrives, it installs the file as
 * an app package, but only if its signing certificates match those of the running app. A download
 * failure closes the dialog and shows a toast; a signature mismatch closes the dialog and only
 * logs.
 */
package com.garritia.rosewood.network;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.b.a.c.b;
import com.b.a.d.a.d;
import com.b.a.d.h;
import com.garritia.rosewood.util.AppUtils;
import com.garritia.rosewood.util.DialogUtil;
import com.garritia.rosewood.util.MessageUtil;

import java.io.File;
import java.util.Arrays;

final class ApkDownloadHandler extends d<File> {
    final Context context;

    ApkDownloadHandler(Context context) {
        this.context = context;
    }

    @Override
    public void a(long totalSize, long loadedSize, boolean isUploading) {
        super.a(totalSize, loadedSize, isUploading);
        // Integer percent, multiplying first: 500,000 of 2,000,000 bytes gives 50,000,000 /
        // 2,000,000 = 25.
        long progress = 100L * loadedSize / totalSize;
        MessageUtil.logDebug("文件下载", "progress：" + (int) progress);
        DialogUtil.showProgress(context, (int) progress);
    }

    @Override
    public void a(b cause, String errMsg) {
        MessageUtil.logDebug("文件下载", "文件下载失败");
        DialogUtil.dialogDismiss();
        MessageUtil.showToast("文件下载失败");
    }

    @Override
    public void a(h<File> response) {
        MessageUtil.logDebug("文件下载", "文件下载成功");
        DialogUtil.dialogDismiss();
        //安装包下载完成，安装新包
        File newApk = response.a;
        if (!hasSameSignature(newApk)) {
            MessageUtil.logDebug("文件下载", "文件下载失败");
            return;
        }
        AppUtils.installApk(context, newApk);
    }

    /**
     * Returns false in several cases: a null file, an archive the package manager cannot parse, an
     * archive with no signatures, any difference from the running app, or a NameNotFoundException
     * when looking up the app's own package. Arrays.equals compares each Signature in order, so
     * count and order must also match.
     */
    private boolean hasSameSignature(File apk) {
        if (apk == null) {
            return false;
        }
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
            PackageInfo installed = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            return archive != null && archive.signatures != null && archive.signatures.length > 0
                    && Arrays.equals(archive.signatures, installed.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
