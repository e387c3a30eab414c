/*
 * Signs in as a user with no reader and waits up to a second for the unbound message on
 * MainActivity, then checks that the screen text holds no retry label.
 */
package com.garritia.rosewood;

import static org.junit.Assert.assertFalse;

import com.garritia.rosewood.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.host.PhoneHost;

/** a user without a reader sees that none is bound, with no retry. */
@RunWith(RobolectricTestRunner.class)
public class NoReaderTest {

    @Test
    public void userWithoutReaderSeesUnbound() {
        PhoneHost phone = AppFlow.start();
        // No CardReader is added to the phone's devices in this test.
        AppFlow.signIn(phone, "nobox", "nobox123", MainActivity.class);
        ReaderFlow.await(phone, "[未绑定读卡器]", 1000);
        assertFalse(phone.screen().contains("重试"));
    }
}
