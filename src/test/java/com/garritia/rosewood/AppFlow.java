/*
 * Shared steps for the UI tests. Every helper acts on whichever activity is on top, so callers
 * must already be on the screen whose view ids they use.
 */
package com.garritia.rosewood;

import android.app.Activity;
import android.widget.EditText;

import com.garritia.rosewood.ui.activity.LoginActivity;

import standin.host.PhoneHost;
import standin.server.AppServer;

/** Test helper: the app started on a phone with Bluetooth on and the server running, and the user's steps. */
final class AppFlow {

    static PhoneHost start() {
        // Resets the server's data so each test starts from the same state.
        AppServer.start().reset();
        PhoneHost phone = new PhoneHost(true);
        phone.launch();
        phone.waitFor(LoginActivity.class, 3000);
        return phone;
    }

    /**
     * setText still fires the field's TextWatchers, so tips clear just as they do when the user
     * types.
     */
    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    static void click(PhoneHost phone, int id) {
        phone.top().findViewById(id).performClick();
    }

    /** Types the account and password on the login screen and taps the button. */
    static <T extends Activity> T signIn(PhoneHost phone, String account, String password, Class<T> next) {
        type(phone.top(), R.id.et_account, account);
        type(phone.top(), R.id.et_password, password);
        click(phone, R.id.btn_login);
        return phone.waitFor(next, 5000);
    }
}
