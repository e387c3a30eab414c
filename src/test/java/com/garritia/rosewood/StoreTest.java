/*
 * Checks that SessionManager and DeviceManager read their data back from the LitePal database in
 * new instances. Saving twice with userId 7 replaces that user's row rather than adding one. A
 * device update with an empty MAC keeps the stored MAC and takes the new card session.
 */
package com.garritia.rosewood;

import static org.junit.Assert.assertEquals;

import com.garritia.rosewood.api.account.DeviceManager;
import com.garritia.rosewood.api.account.SessionManager;
import com.garritia.rosewood.database.DeviceInfo;
import com.garritia.rosewood.database.UserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.RobolectricTestRunner;

/** The database replacement under SessionManager and DeviceManager: reload, update without duplicates, merge. */
@RunWith(RobolectricTestRunner.class)
public class StoreTest {

    @Test
    public void savedUserReloadsUpdatesInPlaceAndDeviceMergesNonEmptyFields() {
        new SessionManager().saveUser(user("Ann"));
        // A new SessionManager must read Ann back from storage rather than from the first
        // instance.
        SessionManager reloaded = new SessionManager();
        assertEquals("Ann", reloaded.getUser().getLocalName());
        reloaded.saveUser(user("Bea"));
        assertEquals("Bea", reloaded.getUser().getLocalName());
        // Exactly one row has userId 7 after both saves, and yet another new instance reads Bea.
        assertEquals(1, DataSupport.where("userId = ?", "7").find(UserInfo.class).size());
        assertEquals("Bea", new SessionManager().getUser().getLocalName());

        DeviceManager devices = new DeviceManager();
        devices.saveDeviceInfo(device("A1B2C3D4E5F6", "s1"));
        // The update carries an empty MAC and s2. The non-empty card session overwrites the stored
        // one, the empty MAC leaves A1B2C3D4E5F6, and both the same manager's deviceInfo and a new
        // manager's must show this.
        devices.updateDeviceInfo(device("", "s2"));
        for (DeviceInfo d : new DeviceInfo[] {devices.deviceInfo, new DeviceManager().deviceInfo}) {
            assertEquals("A1B2C3D4E5F6", d.getMac());
            assertEquals("s2", d.getCardSession());
        }
    }

    /**
     * Builds a user with the fixed id 7, so both saves address the same row.
     */
    private static UserInfo user(String localName) {
        UserInfo u = new UserInfo();
        u.setUserId(7);
        u.setLocalName(localName);
        return u;
    }

    private static DeviceInfo device(String mac, String cardSession) {
        DeviceInfo d = new DeviceInfo();
        d.setUserId(7);
        d.setMac(mac);
        d.setCardSession(cardSession);
        return d;
    }
}
