/*
 * Signs in as newbie to reach the account-change screen, then feeds a table of inputs. Each row
 * holds the account, the password, the confirmation and the tip expected, and each row breaks the
 * first check the screen applies.
 */
package com.garritia.rosewood;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.garritia.rosewood.ui.activity.AlterAccountInfoActivity;
import com.garritia.rosewood.util.Checksum;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.host.PhoneHost;
import standin.server.AppServer;

/** The account change's checks: each failing input shows its tip, in order, and sends nothing. */
@RunWith(RobolectricTestRunner.class)
public class AlterAccountInfoTest {
    private static final String RULES = "1.混合密码长度不能低于6位和高于16位\n2.纯数字密码长度不能低于9位\n3.密码中不能包含空格";

    @Test
    public void eachCheckShowsItsTipAndSendsNothing() {
        PhoneHost phone = AppFlow.start();
        AppServer server = AppServer.start();
        // Stores the MD5 hex of newbie123 as newbie's server password, so the sign-in on the next
        // line succeeds.
        server.data.user("newbie").password = Checksum.digest("newbie123");
        AlterAccountInfoActivity screen = AppFlow.signIn(phone, "newbie", "newbie123", AlterAccountInfoActivity.class);
        // Worked limits: "abc12" is 5 characters long, "abcdef12345678901" is 17, and "12345678"
        // is 8 digits only; "123456789" passes at 9 digits and fails only on the empty
        // confirmation.
        String[][] cases = {
                {"", "", "", "请输入账号"},
                {"new name!", "abc123", "abc123", "账号输入有误，请重新输入"},
                {"newname", "", "", "请输入密码"},
                {"newname", "abc12", "abc12", RULES},
                {"newname", "abcdef12345678901", "abcdef12345678901", RULES},
                {"newname", "12345678", "12345678", RULES},
                {"newname", "abc 123", "abc 123", RULES},
                {"newname", "abc123", "", "请再次输入密码"},
                {"newname", "123456789", "", "请再次输入密码"},
                {"newname", "abcdef1234567890", "abcdef123456789", "两次密码输入不一致"},
        };
        for (String[] c : cases) {
            AppFlow.type(screen, R.id.et_account, c[0]);
            AppFlow.type(screen, R.id.et_password, c[1]);
            AppFlow.type(screen, R.id.et_password_confirm, c[2]);
            AppFlow.click(phone, R.id.btn_alter);
            // Gives the click 100 ms to settle before the tip is read.
            phone.run(100);
            assertEquals(c[0] + "/" + c[1] + "/" + c[2], c[3], ((TextView) screen.findViewById(R.id.tv_tip)).getText().toString());
        }
        assertFalse(server.paths.contains("/user/saveAccount"));

        // The last row left newname and a 16-character password in place, so a matching
        // confirmation passes every check and the save request goes out.
        AppFlow.type(screen, R.id.et_password_confirm, "abcdef1234567890");
        AppFlow.click(phone, R.id.btn_alter);
        assertTrue(phone.until(() -> server.paths.contains("/user/saveAccount"), 5000));
    }
}
