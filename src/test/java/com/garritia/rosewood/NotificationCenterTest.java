/*
 * Registers two instances of a subclass whose handler is a private method declared only in the
 * base class, posts the same name twice, and counts calls per instance. NotificationCenter has to
 * find the handler through the superclass. Unregistering one object must remove only that object,
 * not every listener of its class.
 */
package com.garritia.rosewood;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.garritia.rosewood.bean.Notification;
import com.garritia.rosewood.util.NotificationCenter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** NotificationCenter: a handler declared in the listener's base class, and unregistering one of two listeners of a class. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NotificationCenterTest {

    static class Screen {
        int received;

        /**
         * Private and declared on Screen, so a lookup limited to DetailScreen's own declared
         * methods would not find it.
         */
        private void onReply(Notification notification) {
            received++;
        }
    }

    static class DetailScreen extends Screen {
    }

    @Test
    public void deliversToBaseClassHandlersAndUnregistersOnlyThatListener() {
        NotificationCenter center = new NotificationCenter();
        DetailScreen first = new DetailScreen();
        DetailScreen second = new DetailScreen();
        center.register(first, "REPLY", "onReply");
        center.register(second, "REPLY", "onReply");
        center.post("REPLY");
        assertEquals(1, first.received);
        assertEquals(1, second.received);

        // After first is unregistered, the second post reaches only second, leaving the counts at
        // 1 and 2.
        center.unregister(first);
        center.post("REPLY");
        assertEquals(1, first.received);
        assertEquals(2, second.received);
    }
}
