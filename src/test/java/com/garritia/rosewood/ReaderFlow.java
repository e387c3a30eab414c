/*
 * Adds a CardReader with the tester's MAC and the server's license for it to the phone's devices,
 * puts tags from the server's data on it, and polls the screen text for a fragment. Tests call
 * reader, and hold where used, before signing in.
 */
package com.garritia.rosewood;

import static org.junit.Assert.assertTrue;

import standin.host.PhoneHost;
import standin.reader.CardReader;
import standin.server.AppServer;
import standin.server.ServerData;

/** Test helper for the reader screens: the tester's reader in the phone's range, its tag, and waiting for a screen. */
final class ReaderFlow {
    static final String MAC = "A1B2C3D4E5F6";

    static CardReader reader(PhoneHost phone) {
        // The license String is read once here, so later changes to the server record do not reach
        // this reader.
        CardReader reader = new CardReader(MAC, AppServer.start().data.reader(MAC).license);
        phone.devices.add(reader);
        return reader;
    }

    /** Puts the tag on the reader: the server's key and product, or an unprovisioned tag for an unknown uid. */
    static void hold(CardReader reader, String uid) {
        ServerData.Tag tag = AppServer.start().data.tag(uid);
        // An unknown uid passes null for both key and product.
        reader.hold(uid, tag == null ? null : tag.key, tag == null ? null : tag.product);
    }

    static void await(PhoneHost phone, String text, long millis) {
        // On timeout, the failure message is the screen text at that moment.
        boolean shown = phone.until(() -> phone.screen().contains(text), millis);
        assertTrue(phone.screen(), shown);
    }
}
