/*
 * Three independent checks: incoming frames go straight to CardFrame.onReceive and are caught
 * through NotificationCenter, outgoing frames go through a real UartService on a shadow GATT, and
 * connect is tested with a late service binding. A plain Application is used, so
 * RosewoodApplication's startup does not run.
 */
package com.garritia.rosewood;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.garritia.rosewood.api.account.UartManager;
import com.garritia.rosewood.bean.Notification;
import com.garritia.rosewood.card.CardFrame;
import com.garritia.rosewood.service.UartService;
import com.garritia.rosewood.util.HexUtil;
import com.garritia.rosewood.util.NotificationCenter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.UUID;

/** CardFrame: what it posts for the frames the reader sends, and the frame it writes to the reader; UartManager's connect. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CardFrameTest {
    /**
     * The last frame delivered; it is set to null before a step to tell whether that step posted
     * anything.
     */
    private CardFrame posted;

    private void onFrame(Notification n) {
        posted = (CardFrame) n.arg;
    }

    /**
     * Zero-pads to the 20-byte frame size, so "0F03E0A1B2C3" gives six bytes followed by fourteen
     * zeros; longer input throws.
     */
    private static byte[] frame(String hex) {
        byte[] f = new byte[20];
        byte[] b = HexUtil.fromHex(hex);
        System.arraycopy(b, 0, f, 0, b.length);
        return f;
    }

    @Test
    public void parsesSingleAndMultiFramesAndRefusesBadLength() {
        NotificationCenter.getInstance().register(this, "READ_CARD_BASE_INFO", "onFrame");
        NotificationCenter.getInstance().register(this, "READ_CARD_READER_SESSION_ID", "onFrame");
        CardFrame reader = new CardFrame();

        reader.onReceive(frame("0F03E0A1B2C3"));
        assertArrayEquals(HexUtil.fromHex("A1B2C3"), posted.data);

        posted = null;
        // 4F is 0x0F with type 1 in the top bits; its byte 18 is 0x14, which is 20, the 16 + 4
        // data bytes of the next two frames.
        reader.onReceive(frame("4F00A2" + "000000000000000000000000000000" + "14"));
        reader.onReceive(frame("8F10A2" + "900004A1B2C3D4E5F600010203040506"));
        assertNull(posted);
        reader.onReceive(frame("CF04A2" + "0708090A"));
        // 8F carries 0x10 = 16 bytes and CF carries 4; of those 20, 90 00 becomes the status and
        // the remaining 18 the data.
        assertEquals("9000", posted.status);
        assertArrayEquals(HexUtil.fromHex("04A1B2C3D4E5F6000102030405060708090A"), posted.data);

        posted = null;
        // Seven unpadded bytes announcing 5 data bytes, while only 4 follow the header.
        reader.onReceive(HexUtil.fromHex("0F05A29000A1B2"));
        // Length 0x12 is 18, more than the 17 bytes after the three-byte header.
        reader.onReceive(frame("0F12E0"));
        assertNull(posted);
    }

    @Test
    public void sendWritesLayoutAndChecksumToTheGatt() {
        UartService service = Robolectric.buildService(UartService.class).create().get();
        service.initialize();
        service.connect("A1:B2:C3:D4:E5:F6");
        BluetoothGatt gatt = shadowOf(service.getSystemService(android.bluetooth.BluetoothManager.class).getAdapter()
                .getRemoteDevice("A1:B2:C3:D4:E5:F6")).getBluetoothGatts().get(0);
        BluetoothGattService uart = new BluetoothGattService(UUID.fromString("6e400001-b5a3-f393-e0a9-e50e24dcca9e"),
                BluetoothGattService.SERVICE_TYPE_PRIMARY);
        uart.addCharacteristic(new BluetoothGattCharacteristic(UUID.fromString("6e400002-b5a3-f393-e0a9-e50e24dcca9e"),
                BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE));
        shadowOf(gatt).addDiscoverableService(uart);
        // Without discovery, getService finds nothing and the write would turn into the
        // not-supported broadcast.
        gatt.discoverServices();
        // send reaches the service through this static field.
        UartManager.uartService = service;

        CardFrame frame = new CardFrame();
        frame.frameType = 1;
        frame.subType = 2;
        frame.command = 0x61;
        frame.data = HexUtil.fromHex("0102030405");
        // Expected layout: header, length 05, command 61, the five data bytes, zero padding, and
        // the checksum in byte 19.
        frame.send();
        // 0x0F|1<<6|2<<4 = 0x6F; XOR 6F^05^61^01^02^03^04^05 = 0x0A
        assertEquals("6F0561010203040500000000000000000000000A", HexUtil.toHex(shadowOf(gatt).getLatestWrittenBytes()));
    }

    @Test
    public void connectWaitsForASlowServiceBinding() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        UartService service = Robolectric.buildService(UartService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, UartService.class),
                service.onBind(new Intent(app, UartService.class)));
        // No bound service yet, so connect has to bind and wait.
        UartManager.uartService = null;
        UartManager.getInstance().connect("A1:B2:C3:D4:E5:F6", Robolectric.buildActivity(Activity.class).setup().get());
        Thread.sleep(400); // the binding completes on the main looper, after the 200 ms attempt
        shadowOf(Looper.getMainLooper()).idle();
        // Exactly one GATT: the connect reached the device once, after the binding arrived.
        assertEquals(1, shadowOf(app.getSystemService(android.bluetooth.BluetoothManager.class).getAdapter()
                .getRemoteDevice("A1:B2:C3:D4:E5:F6")).getBluetoothGatts().size());
    }
}
