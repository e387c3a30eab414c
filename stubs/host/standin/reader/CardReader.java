// Stand-in for the Bluetooth card reader (PLAN §4), a device in the phone's range (add it to PhoneHost.devices):
// it answers the app's LE scan with its address, accepts the GATT connection with the Nordic UART service, and
// answers each frame written to RX with TX notifications computed from its MAC, license and the tag it holds.
package standin.reader;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Queue;
import java.util.UUID;
import java.util.concurrent.ConcurrentLinkedQueue;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class CardReader implements Runnable {
    private static final UUID SERVICE = UUID.fromString("6e400001-b5a3-f393-e0a9-e50e24dcca9e");
    private static final UUID RX = UUID.fromString("6e400002-b5a3-f393-e0a9-e50e24dcca9e");
    private static final UUID TX = UUID.fromString("6e400003-b5a3-f393-e0a9-e50e24dcca9e");
    private static final UUID CCCD = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    private static final byte[] OK = {(byte) 0x90, 0};

    /** Switched on and in range. */
    public boolean on = true;
    /** Commands of the whole frames received, in order. */
    public final List<Integer> commands = Collections.synchronizedList(new ArrayList<>());
    private final BluetoothDevice device;
    private final byte[] rk, license;
    private final Queue<byte[]> written = new ConcurrentLinkedQueue<>();
    private final SecureRandom random = new SecureRandom();
    private byte[] uid, tk, d, session, cardRandom, packet;
    private BluetoothGatt gatt, pending;
    private BluetoothGattCharacteristic tx;
    private int seen;
    private long advertised;

    /** mac: 12 hex digits; license L: 32 hex digits. */
    public CardReader(String mac, String license) {
        device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mac.replaceAll("(..)(?!$)", "$1:"));
        rk = md5(hex(mac));
        this.license = hex(license);
    }

    /** The tag on the reader: tk null for an unprovisioned tag; uid null for none. */
    public void hold(String uid, String tk, String product) {
        this.uid = uid == null ? null : hex(uid);
        this.tk = tk == null ? null : hex(tk);
        d = tk == null ? null : aes(Cipher.ENCRYPT_MODE, this.tk,
                Arrays.copyOf((product == null ? "" : product).getBytes(StandardCharsets.UTF_8), 16));
    }

    public boolean connected() {
        return gatt != null;
    }

    @Override
    public void run() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        boolean inRange = on && adapter.isEnabled();
        if (gatt != null && (!inRange || !shadowOf(gatt).isConnected())) {
            shadowOf(gatt).notifyDisconnection(device.getAddress());
            gatt = null;
            session = null;
        }
        if (!inRange) {
            return;
        }
        List<BluetoothGatt> gatts = shadowOf(device).getBluetoothGatts();
        int n = gatts.size();
        if (gatt == null && n > seen) {
            BluetoothGatt last = gatts.get(n - 1);
            if (last == pending) { // made on an earlier step: the app holds it by now
                seen = n;
                connect(last);
            }
            pending = last;
        }
        if (gatt == null && System.currentTimeMillis() - advertised > 300) {
            advertised = System.currentTimeMillis();
            for (BluetoothAdapter.LeScanCallback callback : new ArrayList<>(shadowOf(adapter).getLeScanCallbacks())) {
                callback.onLeScan(device, -60, new byte[0]);
            }
        }
        byte[] frame;
        while ((frame = written.poll()) != null) {
            if (gatt != null) {
                receive(frame);
            }
        }
    }

    private void connect(BluetoothGatt g) {
        BluetoothGattService service = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        // every frame the app writes sets RX's value first, from whichever thread writes it
        service.addCharacteristic(new BluetoothGattCharacteristic(RX, BluetoothGattCharacteristic.PROPERTY_WRITE,
                BluetoothGattCharacteristic.PERMISSION_WRITE) {
            @Override
            public boolean setValue(byte[] value) {
                written.add(value.clone());
                return super.setValue(value);
            }
        });
        tx = new BluetoothGattCharacteristic(TX, BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0);
        tx.addDescriptor(new BluetoothGattDescriptor(CCCD, BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(tx);
        shadowOf(g).addDiscoverableService(service);
        shadowOf(g).allowCharacteristicNotification(tx);
        written.clear();
        packet = null;
        gatt = g;
        shadowOf(g).notifyConnection(device.getAddress());
    }

    private void receive(byte[] f) {
        byte sum = 0;
        for (byte b : f) {
            sum ^= b;
        }
        if (f.length != 20 || sum != 0 || (f[0] & 0x0F) != 0x0F || f[1] < 0 || f[1] > 16) {
            return;
        }
        byte[] p = Arrays.copyOfRange(f, 3, 3 + f[1]);
        int type = (f[0] & 0xC0) >> 6;
        if (type == 1) {
            packet = p;
            return;
        }
        if (type != 0) {
            if (packet == null) {
                return;
            }
            packet = concat(packet, p);
            if (type == 2) {
                return;
            }
            p = packet;
            packet = null;
        }
        commands.add(f[2] & 0xFF);
        answer(f[2] & 0xFF, p);
    }

    private void answer(int command, byte[] p) {
        switch (command) {
            case 0x66:
                reply(0xE6, aes(Cipher.ENCRYPT_MODE, rk, license));
                break;
            case 0x61:
                session = null;
                byte[] s = Arrays.copyOfRange(p, Math.min(32, p.length), p.length);
                if (p.length == 48 && Arrays.equals(aes(Cipher.DECRYPT_MODE, rk, Arrays.copyOf(p, 32)),
                        concat(md5(s), md5(license)))) {
                    session = s;
                    reply(0xE1, OK);
                }
                break;
            case 0x60:
                if (session != null) {
                    reply(0xE0, aes(Cipher.ENCRYPT_MODE, rk, session));
                }
                break;
            case 0x22:
                if (session == null) {
                    reply(0xA2, new byte[] {0x51, 1});
                } else if (uid != null) {
                    reply(0xA2, tk == null ? new byte[] {0x50, 1} : concat(OK, uid));
                }
                break;
            case 0x23:
                cardRandom = null;
                if (tk != null && p.length == 16 && Arrays.equals(aes(Cipher.DECRYPT_MODE, rk, p), tk)) {
                    random.nextBytes(cardRandom = new byte[16]);
                }
                reply(0xA3, cardRandom == null ? new byte[] {0x63, 0} : concat(OK, cardRandom));
                break;
            case 0x24:
                boolean ok = cardRandom != null && Arrays.equals(p, aes(Cipher.ENCRYPT_MODE, tk, cardRandom));
                reply(0xA4, ok ? concat(OK, d) : new byte[] {0x63, 0});
                break;
            default:
                break;
        }
    }

    /** One frame, or a first frame with the total length, middle frames and a last one. */
    private void reply(int command, byte[] payload) {
        if (payload.length <= 16) {
            send(frame(0, command, payload));
            return;
        }
        byte[] first = frame(1, command, new byte[0]);
        first[18] = (byte) payload.length;
        first[19] ^= first[18];
        send(first);
        for (int i = 0; i < payload.length; i += 16) {
            send(frame(i + 16 >= payload.length ? 3 : 2, command,
                    Arrays.copyOfRange(payload, i, Math.min(i + 16, payload.length))));
        }
    }

    private static byte[] frame(int type, int command, byte[] payload) {
        byte[] f = new byte[20];
        f[0] = (byte) (0x0F | type << 6);
        f[1] = (byte) payload.length;
        f[2] = (byte) command;
        System.arraycopy(payload, 0, f, 3, payload.length);
        for (int i = 0; i < 19; i++) {
            f[19] ^= f[i];
        }
        return f;
    }

    /** A TX notification, when the app has subscribed to them. */
    private void send(byte[] f) {
        if (Arrays.equals(tx.getDescriptor(CCCD).getValue(), BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE)) {
            tx.setValue(f);
            shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, tx);
        }
    }

    private static byte[] aes(int mode, byte[] key, byte[] m) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/NoPadding");
            cipher.init(mode, new SecretKeySpec(key, "AES"));
            return cipher.doFinal(m);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] md5(byte[] b) {
        try {
            return MessageDigest.getInstance("MD5").digest(b);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] concat(byte[] a, byte[] b) {
        byte[] r = Arrays.copyOf(a, a.length + b.length);
        System.arraycopy(b, 0, r, a.length, b.length);
        return r;
    }

    private static byte[] hex(String s) {
        byte[] b = new byte[s.length() / 2];
        for (int i = 0; i < b.length; i++) {
            b[i] = (byte) Integer.parseInt(s.substring(2 * i, 2 * i + 2), 16);
        }
        return b;
    }
}
