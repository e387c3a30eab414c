/*
 * One scenario runs end to end. Signing in as newbie opens the account-change screen, the first
 * save is refused and the second accepted, then the user logs out from MainActivity through its
 * confirm dialog and signs in again. Every server-side effect is asynchronous, so each check waits
 * with a time limit instead of reading at once.
 */
package com.garritia.rosewood;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.garritia.rosewood.api.account.DeviceManager;
import com.garritia.rosewood.api.account.SessionManager;
import com.garritia.rosewood.ui.activity.AlterAccountInfoActivity;
import com.garritia.rosewood.ui.activity.LoginActivity;
import com.garritia.rosewood.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.host.PhoneHost;
import standin.server.AppServer;

/**
 * The account change and logout: a taken account is refused, a free one is saved; logout reaches the server; the new account signs
 * in, and the stored user and device are the ones in memory again.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountChangeTest {

    /**
     * Both password fields get the same value, so only the account decides whether the save
     * succeeds.
     */
    private static void fill(AlterAccountInfoActivity screen, String account, String password) {
        AppFlow.type(screen, R.id.et_account, account);
        AppFlow.type(screen, R.id.et_password, password);
        AppFlow.type(screen, R.id.et_password_confirm, password);
    }

    @Test
    public void changeAccountLogoutAndSignInWithNewOne() {
        PhoneHost phone = AppFlow.start();
        AppServer server = AppServer.start();
        // Kept so the check after logout can tell a newly started login screen from this original
        // one.
        LoginActivity first = phone.top(LoginActivity.class);
        AlterAccountInfoActivity alter = AppFlow.signIn(phone, "newbie", "new12345", AlterAccountInfoActivity.class);
        fill(alter, "tester", "abc12345");
        AppFlow.click(phone, R.id.btn_alter);
        TextView tip = alter.findViewById(R.id.tv_tip);
        assertTrue(phone.until(() -> "账号已被使用".equals(tip.getText().toString()), 5000));
        fill(alter, "rosewood", "abc12345");
        AppFlow.click(phone, R.id.btn_alter);
        assertNotNull(phone.waitFor(MainActivity.class, 5000));

        phone.pressBack();
        // Back on MainActivity opens the logout confirmation; the screen text must end with the
        // dialog's message and its two buttons.
        assertTrue(phone.screen().endsWith("| dialog: [确定退出登录？] [取消] [确定]"));
        ShadowDialog.getLatestDialog().findViewById(R.id.dialogConfirm).performClick();
        assertTrue(phone.until(() -> phone.top() instanceof LoginActivity && phone.top() != first, 3000));
        assertTrue(phone.until(() -> server.paths.contains("/loginOff"), 3000));
        assertNotNull(AppFlow.signIn(phone, "rosewood", "abc12345", MainActivity.class));
        // The server record now carries the new name, and both the session user and the stored
        // device info hold that record's id.
        assertEquals("rosewood", server.data.user("rosewood").userName);
        assertEquals(server.data.user("rosewood").id, SessionManager.getInstance().getUser().getUserId());
        assertEquals(server.data.user("rosewood").id, DeviceManager.getInstance().getDeviceInfo().getUserId());
    }
}
