package com.garritia.rosewood;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.host.PhoneHost;
import standin.reader.CardReader;
import standin.server.AppServer;
import standin.server.ServerData;

/**
 * README's start, not a test of the suite: boots the app through its manifest on a phone with Bluetooth on,
 * the server and the card reader stand-ins running (the reader holds a tag), and prints what each screen shows as the app moves, until it is idle.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() {
        AppServer.start().reset();
        PhoneHost phone = new PhoneHost(true);
        ServerData data = AppServer.start().data;
        CardReader reader = new CardReader("A1B2C3D4E5F6", data.reader("A1B2C3D4E5F6").license);
        ServerData.Tag tag = data.tag("04A1B2C3D4E5F6");
        reader.hold(tag.uid, tag.key, tag.product);
        phone.devices.add(reader);
        phone.launch();
        String shown = "";
        long begin = System.currentTimeMillis();
        long changed = begin;
        while (System.currentTimeMillis() - changed < 3000 && System.currentTimeMillis() - begin < 60000) {
            String now = phone.top() == null ? "(app closed)" : phone.top().getClass().getSimpleName() + ": " + phone.screen();
            if (!now.equals(shown)) {
                System.out.println(now);
                shown = now;
                changed = System.currentTimeMillis();
            }
            phone.run(50);
        }
    }
}
