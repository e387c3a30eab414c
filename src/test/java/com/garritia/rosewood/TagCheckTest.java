/*
 * Holds three tags on the reader in turn: one unknown to the server, one without content, then
 * P1001's tag. Retry is pressed after each failure, so the check runs again with the tag just
 * held. The product screen must receive P1001 as its uid extra, and the device record must hold a
 * card session. Once exactly one /product/info request is seen, logging out must stop further
 * requests, so 6 more seconds add none.
 */
package com.garritia.rosewood;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.text.TextUtils;

import com.garritia.rosewood.api.account.DeviceManager;
import com.garritia.rosewood.ui.activity.FurnitureInfoActivity;
import com.garritia.rosewood.ui.activity.LoginActivity;
import com.garritia.rosewood.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.host.PhoneHost;
import standin.reader.CardReader;
import standin.server.AppServer;

/**
 * pairing, then an unprovisioned tag, a tag without content and, on each retry, the next tag to the product; a
 * logout there before the product's first reply ends its polling.
 */
@RunWith(RobolectricTestRunner.class)
public class TagCheckTest {

    @Test
    public void badTagsFailThenProductOpens() {
        PhoneHost phone = AppFlow.start();
        CardReader reader = ReaderFlow.reader(phone);
        // The server has no tag for this uid, so the reader holds it with no key or product.
        ReaderFlow.hold(reader, "04C3D4E5F6A7B8");
        AppFlow.signIn(phone, "tester", "test1234", MainActivity.class);
        ReaderFlow.await(phone, "[此标签未经授权！] [重试]", 20000);
        // Each hold replaces the tag before the retry click, so the retry reads the new one.
        ReaderFlow.hold(reader, "04B2C3D4E5F6A7");
        AppFlow.click(phone, R.id.btn_check_fail);
        ReaderFlow.await(phone, "[此标签没有内容！] [重试]", 5000);
        ReaderFlow.hold(reader, "04A1B2C3D4E5F6");
        AppFlow.click(phone, R.id.btn_check_fail);
        FurnitureInfoActivity info = phone.waitFor(FurnitureInfoActivity.class, 5000);
        assertEquals("P1001", info.getIntent().getStringExtra("uid"));
        assertFalse(TextUtils.isEmpty(DeviceManager.getInstance().getDeviceInfo().getCardSession()));

        // Logout comes right after the first request. The count is read again 6 s after
        // LoginActivity appears.
        assertTrue(phone.until(() -> infoRequests() == 1, 3000));
        AppFlow.click(phone, R.id.nav_btn_right);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialogConfirm).performClick();
        assertNotNull(phone.waitFor(LoginActivity.class, 3000));
        phone.run(6000);
        assertEquals(1, infoRequests());
    }

    /**
     * Counts the recorded server paths equal to /product/info.
     */
    private static long infoRequests() {
        return AppServer.start().paths.stream().filter("/product/info"::equals).count();
    }
}
