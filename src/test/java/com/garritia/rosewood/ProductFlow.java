/*
 * Shared steps that put the tester's tagged product on the reader, sign in, and wait for
 * FurnitureInfoActivity to finish its first load. Tests can edit product() before open, and the
 * screen then loads the changed record. open holds the tag before signIn.
 */
package com.garritia.rosewood;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.garritia.rosewood.ui.activity.FurnitureInfoActivity;
import com.garritia.rosewood.ui.activity.MainActivity;
import com.garritia.rosewood.util.DialogUtil;

import com.google.gson.JsonObject;

import org.robolectric.shadows.ShadowDialog;

import standin.host.PhoneHost;
import standin.server.AppServer;

/** Test helper for the product screens: the tester's tag on the reader, sign-in, and the product screen with its first reply. */
final class ProductFlow {

    /**
     * Returns the JsonObject stored in the server's product map, so changes made to it show up in
     * later replies.
     */
    static JsonObject product() {
        return AppServer.start().data.products.get("P1001");
    }

    static FurnitureInfoActivity open(PhoneHost phone) {
        ReaderFlow.hold(ReaderFlow.reader(phone), "04A1B2C3D4E5F6");
        AppFlow.signIn(phone, "tester", "test1234", MainActivity.class);
        return loaded(phone);
    }

    /** Waits for the product screen and the end of its loading dialog on the first reply. */
    static FurnitureInfoActivity loaded(PhoneHost phone) {
        FurnitureInfoActivity info = phone.waitFor(FurnitureInfoActivity.class, 20000);
        assertNotNull(phone.screen(), info);
        assertTrue(phone.until(() -> !DialogUtil.isShowing() && text(info, R.id.tv_produce_name).length() > 0, 8000));
        // Reading the latest dialog after it has closed confirms that the loading message was what
        // it showed.
        TextView shown = ShadowDialog.getLatestDialog().findViewById(R.id.dialogAutoDismissMessage);
        assertEquals("加载中...", shown.getText().toString());
        return info;
    }

    /**
     * Reads a TextView's text as a String. An id naming any other view type throws
     * ClassCastException.
     */
    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
