/*
 * Gives the reader's server record a license other than the one the CardReader holds, so pairing
 * after sign-in fails. The retry is pressed once and the failure must show again. The reader's
 * command log then has to hold 0x66 exactly twice, once per pairing attempt.
 */
package com.garritia.rosewood;

import static org.junit.Assert.assertEquals;

import com.garritia.rosewood.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import standin.host.PhoneHost;
import standin.reader.CardReader;
import standin.server.AppServer;

/** the server refuses the reader's license: pairing failed; the retry pairs again (0x66). */
@RunWith(RobolectricTestRunner.class)
public class PairingRefusedTest {

    @Test
    public void refusedLicenseShowsRetryThatPairsAgain() {
        PhoneHost phone = AppFlow.start();
        // The reader is built before the record's license is reassigned, so it keeps the earlier
        // String and the two licenses disagree.
        CardReader reader = ReaderFlow.reader(phone);
        AppServer.start().data.reader(ReaderFlow.MAC).license = "00112233445566778899AABBCCDDEEFF";
        AppFlow.signIn(phone, "tester", "test1234", MainActivity.class);
        ReaderFlow.await(phone, "[读卡器匹配失败] [重试]", 10000);
        AppFlow.click(phone, R.id.btn_check_fail);
        ReaderFlow.await(phone, "[读卡器匹配失败] [重试]", 3000);
        assertEquals(2, Collections.frequency(reader.commands, 0x66));
    }
}
