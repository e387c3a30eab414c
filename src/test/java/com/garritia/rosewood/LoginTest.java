/*
 * Drives one signed-out run of LoginActivity against PhoneHost and AppServer, checking every
 * refusal before any sign-in succeeds, so the stored session data can only come from the last
 * step. The tip helper reads the login screen's message line, and server.paths records each
 * request the app makes. The order of steps matters. The upgrade dialog is dismissed first. The
 * account change then ends the session and brings up a fresh LoginActivity. Only after that does
 * the right login write the token, session id, reader address and account.
 */
package com.garritia.rosewood;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.TextView;

import com.garritia.rosewood.api.account.DeviceManager;
import com.garritia.rosewood.api.account.SessionManager;
import com.garritia.rosewood.ui.activity.AlterAccountInfoActivity;
import com.garritia.rosewood.ui.activity.LoginActivity;
import com.garritia.rosewood.ui.activity.MainActivity;
import com.garritia.rosewood.util.PreferenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.host.PhoneHost;
import standin.server.AppServer;

/**
 * Sign-in in one flow, with the upgrade dialog's "我知道了", the latest version and session expiry: the tips,
 * Bluetooth off, a wrong password, a user without a name, a 414 reply on the account screen, then the right login
 * and what it stores.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /**
     * Reads the given screen's tip line as a String. Every refusal except the Bluetooth one is
     * checked through this line rather than a toast.
     */
    private static String tip(Activity screen) {
        return ((TextView) screen.findViewById(R.id.tv_tip)).getText().toString();
    }

    @Test
    public void tipsRefusalsExpiryThenLoginStoresSession() {
        PhoneHost phone = AppFlow.start();
        AppServer server = AppServer.start();
        LoginActivity login = phone.top(LoginActivity.class);
        // Waits up to 5000 ms for the upgrade prompt, then presses its cancel button. The check
        // after it makes sure the dialog is gone, so later clicks reach the login screen.
        assertTrue(phone.until(() -> phone.screen().contains("发现新版本"), 5000));
        ShadowDialog.getLatestDialog().findViewById(R.id.dialogCancel).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // An empty account is refused before the password is looked at. Once an account is typed,
        // the missing password is refused next.
        AppFlow.click(phone, R.id.btn_login);
        assertEquals("请输入账号", tip(login));
        AppFlow.type(login, R.id.et_account, "tester");
        AppFlow.click(phone, R.id.btn_login);
        assertEquals("请输入密码", tip(login));
        // With Bluetooth off, the attempt must stop at a toast before any request is sent, so no
        // /authorize path may be recorded.
        phone.setBluetooth(false);
        AppFlow.type(login, R.id.et_password, "wrong123");
        AppFlow.click(phone, R.id.btn_login);
        assertTrue(phone.until(() -> "蓝牙已关闭，请打开蓝牙".equals(PhoneHost.toast()), 1000));
        assertFalse(server.paths.contains("/authorize"));
        phone.setBluetooth(true);
        AppFlow.click(phone, R.id.btn_login);
        // With Bluetooth back on, the wrong password reaches the server and the refusal comes back
        // on the tip line.
        assertTrue(phone.until(() -> "账号或密码错误".equals(tip(login)), 5000));

        // An account without a name lands on AlterAccountInfoActivity instead of MainActivity.
        AlterAccountInfoActivity alter = AppFlow.signIn(phone, "newbie", "new12345", AlterAccountInfoActivity.class);
        assertNotNull(alter);
        // Clearing the recorded paths means the later /checkversion wait only sees requests made
        // after this point. The reported version is set so that the check shows no upgrade dialog.
        server.reset();
        server.data.app.version = "1.0";
        AppFlow.type(alter, R.id.et_account, "newname");
        AppFlow.type(alter, R.id.et_password, "abc12345");
        AppFlow.type(alter, R.id.et_password_confirm, "abc12345");
        AppFlow.click(phone, R.id.btn_alter);
        // Submitting the change must bring up a LoginActivity other than the first one, with the
        // session id emptied. The "?" default proves userId is stored as an empty string rather
        // than being absent.
        assertTrue(phone.until(() -> phone.top() instanceof LoginActivity && phone.top() != login, 5000));
        assertTrue(TextUtils.isEmpty(SessionManager.getInstance().getUser().getUserSessionId()));
        assertEquals("", PreferenceUtil.getString(phone.app, "userId", "?"));
        // The new login screen asks for the version again. Running one more second gives a dialog
        // time to appear before the check that none is showing.
        assertTrue(phone.until(() -> server.paths.contains("/checkversion"), 3000));
        phone.run(1000);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // The right credentials pass through both /authorize and /login. They store the token and
        // session id, the reader MAC without colons in DeviceManager, the same MAC with colons
        // under deviceAddress, and the account name.
        assertNotNull(AppFlow.signIn(phone, "tester", "test1234", MainActivity.class));
        assertTrue(server.paths.contains("/authorize") && server.paths.contains("/login"));
        assertFalse(TextUtils.isEmpty(SessionManager.getInstance().getToken().getToken()));
        assertFalse(TextUtils.isEmpty(SessionManager.getInstance().getUser().getUserSessionId()));
        assertEquals("A1B2C3D4E5F6", DeviceManager.getInstance().getDeviceInfo().getMac());
        assertEquals("A1:B2:C3:D4:E5:F6", PreferenceUtil.getString(phone.app, "deviceAddress", ""));
        assertEquals("tester", PreferenceUtil.getString(phone.app, "account", ""));
    }
}
