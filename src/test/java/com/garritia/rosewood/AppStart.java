/*
 * Reads the top screen between 50 ms runs of the phone and prints only changes. It stops once
 * nothing has changed for 3 seconds of wall-clock time, or after 60 seconds overall.
 */
package com.garritia.rosewood;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.host.PhoneHost;
import standin.server.AppServer;

/**
 * README's start, not a test of the suite: boots the app through its manifest on a phone with Bluetooth on,
 * the server and the card reader stand-ins running (the reader holds a tag), and prints what each screen shows
 * as the app moves, until it is idle.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() {
        AppServer.start().reset();
        PhoneHost phone = new PhoneHost(true);
        // The tag is placed before launch, so the reader already holds it when the app first
        // connects.
        ReaderFlow.hold(ReaderFlow.reader(phone), "04A1B2C3D4E5F6");
        phone.launch();
        String shown = "";
        long begin = System.currentTimeMillis();
        long changed = begin;
        // Example: if screens change at 0 s and 1.2 s and then stay put, the loop ends at about
        // 4.2 s.
        while (System.currentTimeMillis() - changed < 3000 && System.currentTimeMillis() - begin < 60000) {
            // A null top activity means every screen has finished.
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
