/*
 * Screen where the user sets a new account and password. onClick validates the three fields in a
 * fixed order and shows the first problem in tv_tip. When all checks pass, it sends the pair
 * through AccountApi.saveAccount and shows a waiting dialog. The reply comes back asynchronously
 * through NotificationCenter under ALTER_ACCOUNT_INFO, which reaches alterAccountInfo. That method
 * closes the dialog, then either opens MainActivity or shows the server's error in the same
 * tv_tip. The registration is made in onCreate and dropped in onDestroy.
 */
package com.garritia.rosewood.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.garritia.rosewood.R;
import com.garritia.rosewood.api.account.AccountApi;
import com.garritia.rosewood.bean.BaseBean;
import com.garritia.rosewood.bean.Notification;
import com.garritia.rosewood.bean.RAlterAccountInfo;
import com.garritia.rosewood.ui.widget.NavBarLayout;
import com.garritia.rosewood.util.ActivityUtil;
import com.garritia.rosewood.util.DialogUtil;
import com.garritia.rosewood.util.InputValidator;
import com.garritia.rosewood.util.NotificationCenter;
import com.garritia.rosewood.util.PreferenceUtil;

public class AlterAccountInfoActivity extends BaseActivity implements View.OnClickListener {

    private NavBarLayout layout_nav;
    private EditText et_account;
    private EditText et_password;
    private EditText et_password_confirm;
    private TextView tv_tip;
    private Button btn_alter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alter_account_info);

        initView();
        initEvent();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the registration made in initEvent, keeping register and unregister paired over
        // the activity's lifetime.
        NotificationCenter.getInstance().unregister(this);
    }

    private void initView() {
        layout_nav = findViewById(R.id.layout_nav);
        et_account = findViewById(R.id.et_account);
        et_password = findViewById(R.id.et_password);
        et_password_confirm = findViewById(R.id.et_password_confirm);
        tv_tip = findViewById(R.id.tv_tip);
        btn_alter = findViewById(R.id.btn_alter);

        layout_nav.setTittle("修改账号和密码");

        btn_alter.setOnClickListener(this);
    }

    private void initEvent() {
        // alterAccountInfo is invoked by name when the notification arrives
        NotificationCenter.getInstance().register(this, "ALTER_ACCOUNT_INFO", "alterAccountInfo");
    }

    @Override
    public void onClick(View v) {
        // Checks stop at the first failure: empty account, invalid account, empty password,
        // invalid password, empty confirmation, then mismatch. Example: a valid account with
        // password abc12345 and confirmation abc12346 passes every check up to equals, fails it,
        // and shows the mismatch message without sending anything.
        switch (v.getId()) {
            case R.id.btn_alter:
                String account = et_account.getText().toString();
                String password = et_password.getText().toString();
                String password_confirm = et_password_confirm.getText().toString();
                if (!TextUtils.isEmpty(account)) {
                    if (InputValidator.isValidAccount(account)) {
                        if (!TextUtils.isEmpty(password)) {
                            if (InputValidator.isValidPassword(password)) {
                                if (!TextUtils.isEmpty(password_confirm)) {
                                    if (password.equals(password_confirm)) {
                                        // Clears any earlier message; the outcome of the save is
                                        // not returned here but arrives later in alterAccountInfo.
                                        tv_tip.setText("");
                                        AccountApi.getInstance().saveAccount(account, password);
                                        // The dialog stays up until alterAccountInfo calls
                                        // DialogUtil.dialogDismiss.
                                        DialogUtil.showAutoDismiss(this, "请稍后...", true);
                                    } else {
                                        tv_tip.setText("两次密码输入不一致");
                                    }
                                } else {
                                    tv_tip.setText("请再次输入密码");
                                }
                            } else {
                                tv_tip.setText("1.混合密码长度不能低于6位和高于16位\n2.纯数字密码长度不能低于9位\n3.密码中不能包含空格");
                            }
                        } else {
                            tv_tip.setText("请输入密码");
                        }
                    } else {
                        tv_tip.setText("账号输入有误，请重新输入");
                        // This break skips the preference write below. Every other path with a
                        // non-empty account reaches it.
                        break;
                    }
                    // Runs for every valid account, including when a later password check failed
                    // and no save request was sent.
                    PreferenceUtil.putString(this, "account", account);
                } else {
                    tv_tip.setText("请输入账号");
                }
                break;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Activity.onTouchEvent receives only touches that no view consumed, so tapping blank
        // space hides the keyboard and removes focus from all three fields. The event is still
        // passed on to the default handling.
        InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(et_account.getWindowToken(), 0);
        imm.hideSoftInputFromWindow(et_password.getWindowToken(), 0);
        imm.hideSoftInputFromWindow(et_password_confirm.getWindowToken(), 0);
        et_account.clearFocus();
        et_password.clearFocus();
        et_password_confirm.clearFocus();
        return super.onTouchEvent(event);
    }

    /**
     * Must keep the name given as a string in initEvent, because renaming it here alone breaks
     * that link. The dialog is dismissed first, so it closes on success, on error, and on a null
     * notification alike.
     */
    private void alterAccountInfo(Notification notification) {
        DialogUtil.dialogDismiss();
        if (null != notification) {
            // notification.arg must be an RAlterAccountInfo, or the cast throws.
            RAlterAccountInfo response = (RAlterAccountInfo) notification.arg;
            if (response.status() == BaseBean.OK) {
                ActivityUtil.startActivityDelayed(this, MainActivity.class, null, 0L, true);
            } else {
                // Server errors share tv_tip with the local validation messages, replacing
                // whatever was shown before.
                String error = response.getError();
                tv_tip.setText(error);
            }
        }
    }
}
