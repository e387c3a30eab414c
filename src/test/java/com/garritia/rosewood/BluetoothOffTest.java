/*
 * Uses the [匹配中] status as proof of a live reader link. It must appear after sign-in and give way
 * to the Bluetooth-off notice while the reader is disconnected. Once Bluetooth returns, it must
 * come back by way of [连接中].
 */
package com.garritia.rosewood;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.garritia.rosewood.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.host.PhoneHost;
import standin.reader.CardReader;

/** the phone's Bluetooth off shows its screen; on again, the app scans and reconnects to the reader. */
@RunWith(RobolectricTestRunner.class)
public class BluetoothOffTest {

    @Test
    public void bluetoothOffThenOnReconnects() {
        PhoneHost phone = AppFlow.start();
        CardReader reader = ReaderFlow.reader(phone);
        AppFlow.signIn(phone, "tester", "test1234", MainActivity.class);
        ReaderFlow.await(phone, "[匹配中]", 3000);
        phone.setBluetooth(false);
        ReaderFlow.await(phone, "[手机蓝牙没有开启 请打开手机蓝牙]", 1000);
        assertFalse(reader.connected());
        phone.setBluetooth(true);
        ReaderFlow.await(phone, "[连接中]", 1000);
        // The reconnect gets 6000 ms, longer than the other waits, because it includes a new scan.
        ReaderFlow.await(phone, "[匹配中]", 6000);
        assertTrue(reader.connected());
    }
}
