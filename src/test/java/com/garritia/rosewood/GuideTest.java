/*
 * Two launches with Bluetooth off. One phone accepts the enable request and must reach the login
 * screen with its toast and an enabled adapter; the other refuses, and GuideActivity must finish
 * with its own toast.
 */
package com.garritia.rosewood;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.garritia.rosewood.ui.activity.GuideActivity;
import com.garritia.rosewood.ui.activity.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.host.PhoneHost;
import standin.server.AppServer;

/** the start with the phone's Bluetooth off asks to turn it on. */
@RunWith(RobolectricTestRunner.class)
public class GuideTest {

    @Test
    public void enablingBluetoothLeadsToLoginAndRefusingFinishes() {
        AppServer.start().reset();
        PhoneHost phone = new PhoneHost(false);
        // launch returns the first activity, which must be the guide screen when Bluetooth starts
        // off.
        assertTrue(phone.launch() instanceof GuideActivity);
        assertNotNull(phone.waitFor(LoginActivity.class, 3000));
        assertEquals("蓝牙已打开", PhoneHost.toast());
        assertTrue(phone.adapter.isEnabled());

        PhoneHost refusing = new PhoneHost(false);
        refusing.allowBluetooth = false;
        GuideActivity guide = (GuideActivity) refusing.launch();
        // 200 ms lets the refusal come back before the check that the guide is finishing.
        refusing.run(200);
        assertTrue(guide.isFinishing());
        assertEquals("蓝牙打开失败", PhoneHost.toast());
    }
}
