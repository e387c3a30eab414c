/*
 * Login screen driven by three notifications. On create it requests a version check, and an update
 * reply can offer an upgrade. The login button, with both fields filled and Bluetooth on, requests
 * a token and stores a checksum of the password. The GET_TOKEN reply sends the login call. The
 * LOGIN reply opens MainActivity, or AlterAccountInfoActivity when the returned user name is
 * empty. The account is saved for next time, while the password field is cleared on every start
 * and stop.
 */
package com.garritia.rosewood.ui.activity;

import android.bluetooth.BluetoothAdapter;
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
import com.garritia.rosewood.api.AppManager;
import com.garritia.rosewood.bean.BaseBean;
import com.garritia.rosewood.bean.Notification;
import com.garritia.rosewood.bean.RCheckVersion;
import com.garritia.rosewood.bean.RLogin;
import com.garritia.rosewood.bean.RToken;
import com.garritia.rosewood.util.ActivityUtil;
import com.garritia.rosewood.util.Checksum;
import com.garritia.rosewood.util.DialogUtil;
import com.garritia.rosewood.util.MessageUtil;
import com.garritia.rosewood.util.NotificationCenter;
import com.garritia.rosewood.util.PreferenceUtil;

public class LoginActivity extends BaseActivity implements View.OnClickListener {

	TextView tv_tip;
	private EditText et_account;
	private EditText et_password;
	private Button btn_login;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a_login);
		
		initView();
		initEvent();
		
		// The check is sent after initEvent, so the CHECK_VERSION handler is already registered
		// when the reply arrives.
		AccountApi.getInstance().checkVersion();
	}

	private void initView() {
		
		et_account = findViewById(R.id.et_account);
		et_password = findViewById(R.id.et_password);
		tv_tip = findViewById(R.id.tv_tip);
		btn_login = findViewById(R.id.btn_login);
		
		btn_login.setOnClickListener(this);
		
		initTextWatchers();
	}
	
	private void initEvent() {
		
		// Each string names one of the private handler methods below; keep them in step when
		// renaming.
		NotificationCenter.getInstance().register(this,
				"CHECK_VERSION", "checkVersion");
        
        NotificationCenter.getInstance().register(this,
        		"GET_TOKEN", "getToken");
        
        NotificationCenter.getInstance().register(this,
				"LOGIN","login");
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
			case R.id.btn_login:
				String account = et_account.getText().toString();
				String password = et_password.getText().toString();
				
				// An empty account shows a tip and stops. An empty password shows its own tip, but
				// the account is still saved below.
				if (!TextUtils.isEmpty(account)) {
					if (!TextUtils.isEmpty(password)) {
						tv_tip.setText("");
						
						// Login goes ahead only when an adapter exists and is enabled; otherwise
						// the user is told to turn Bluetooth on.
						if (BluetoothAdapter.getDefaultAdapter() != null && BluetoothAdapter.getDefaultAdapter().isEnabled()) {
                            
							AccountApi.getInstance().authorize(this);//获取token
                            // Only the checksum of the password is stored in preferences, not the
                            // password itself.
                            String passwordChecksum = Checksum.calculate(password);
                            PreferenceUtil.putString(this,"password",passwordChecksum);

                            DialogUtil.showAutoDismiss(this, "请稍后...",true);//登录时显示加载框
                        }
						else {
							
							MessageUtil.showToast("蓝牙已关闭，请打开蓝牙");
						}
					} else {
						tv_tip.setText("请输入密码");
					}
					
					// Saved whenever the account is non-empty, even when the password is missing
					// or Bluetooth is off.
					PreferenceUtil.putString(this,"account",account);
				} else {
					tv_tip.setText("请输入账号");
				}
				break;
			default:
				break;
		}
	}
	
	/**
     * 获取接口请求秘钥
     * @param notification
     */
    private void getToken(Notification notification) {
        if (notification != null) {
            RToken result = (RToken)notification.arg;
            if(result.status() == BaseBean.OK){
                // The fields are read again when the token arrives, so any edit made while waiting
                // is what gets sent.
                String account = et_account.getText().toString();
                String password = et_password.getText().toString();
                AccountApi.getInstance().login(account,password);//登录获取信息
            }
        }
    }
	
	private void checkVersion(Notification notification) {
		
        if(notification != null){
            RCheckVersion result = (RCheckVersion)notification.arg;
            if(result.status() == BaseBean.OK){
                // A flag of 0 is the only value treated as usable; any other value offers the
                // download URL through the upgrade dialog.
                if (result.getData().getFlag()==0) {
                	MessageUtil.logDebug("版本检测","版本可用");
				}
                else {
                	MessageUtil.logDebug("版本检测","版本不可用");
                	String downLoadUrl = result.getData().getDownLoadUrl();
                	
			        DialogUtil.showConfirm(this, "发现新版本，是否升级？","我知道了", "升级", new LoginCloseClickListener(this),new UpgradeClickListener(this, downLoadUrl));
				}
            }
        }
    }
	
	private void login(Notification notification) {
		
		// The loading dialog closes on every reply. A failed login shows the server's error in the
		// tip only when that error is non-empty.
		DialogUtil.dialogDismiss();
		
		if(notification != null){
			RLogin result = (RLogin)notification.arg;
			if(result.status() == BaseBean.OK){
				
				String userName = result.getData().getUser().getUserName();
				
				if (!TextUtils.isEmpty(userName)) {
					ActivityUtil.startActivityDelayed(this,MainActivity.class,null,0L,false);
				}else{
					ActivityUtil.startActivityDelayed(this,AlterAccountInfoActivity.class,null,0L,false);
				}
			}
			else {
				String error=result.getError();
				if (!TextUtils.isEmpty(error)) {
					tv_tip.setText(error);
				}
			}
		}
	}
	
	/**
	 * 监听文本框
	 */
	private void initTextWatchers() {

		et_account.addTextChangedListener(new AccountTextWatcher(this));//账号监听
		et_password.addTextChangedListener(new PasswordTextWatcher(this));//密码监听
	}
	
	@Override
	protected void onStart() {
		super.onStart();

		String accountSN = PreferenceUtil.getString(this, "account", "");//获取上次记住账号
		if (!TextUtils.isEmpty(accountSN)) {
			et_account.setText(accountSN);
		}
		// The password is cleared every time the screen returns to the front, and again in onStop.
		et_password.setText("");
	}
	
	@Override
	protected void onStop() {
		super.onStop();

		et_password.setText("");
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
    	// Touches that no child view consumed hide the keyboard for both fields and drop their
    	// focus.
    	InputMethodManager mInputMethodManager = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
    	mInputMethodManager.hideSoftInputFromWindow(et_account.getWindowToken(), 0);
    	mInputMethodManager.hideSoftInputFromWindow(et_password.getWindowToken(), 0);
    	et_account.clearFocus();
    	et_password.clearFocus();
	    
	    return super.onTouchEvent(event);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		
		// Back from login closes every activity that AppManager tracks, not just this one.
		AppManager.finishAllActivities();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
        NotificationCenter.getInstance().unregister(this);
	}
	
}
