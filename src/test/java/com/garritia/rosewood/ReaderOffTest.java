/*
 * Adds the tester's reader switched off, signs in, and times the scan. The connecting state must
 * show within a second. The off message must be absent 8 s later and present within 4 s after
 * that, so it appears between about 8 and 12 s in, with no retry label.
 */
package com.garritia.rosewood;

import static org.junit.Assert.assertFalse;

import com.garritia.rosewood.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.host.PhoneHost;

/** the bound reader is off (nothing answers the scan): the reader-off screen after the 10 s timeout. */
@RunWith(RobolectricTestRunner.class)
public class ReaderOffTest {

    @Test
    public void scanTimesOutToReaderOff() {
        PhoneHost phone = AppFlow.start();
        ReaderFlow.reader(phone).on = false;
        AppFlow.signIn(phone, "tester", "test1234", MainActivity.class);
        ReaderFlow.await(phone, "[连接中]", 1000);
        // After 8 s the timeout must not have fired yet.
        phone.run(8000);
        assertFalse(phone.screen().contains("读卡器没有开启"));
        ReaderFlow.await(phone, "[读卡器没有开启 请打开读卡器]", 4000);
        assertFalse(phone.screen().contains("重试"));
    }
}
