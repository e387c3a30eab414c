/*
 * Drives pairing with a saved Bluetooth card reader and then checking an electronic tag, switching
 * among a checking panel, a success panel and a failure panel. A low-energy scan finds the saved
 * address and connects through UartManager. Each later step arrives as a NotificationCenter event
 * handled by a private method. That method usually cancels the shared TimerUtil timeout, sends the
 * next card command or AccountApi request, and arms a fresh 10-second timeout. A bound tag ends
 * the flow by opening FurnitureInfoActivity. operateType tells the retry button which stage to
 * repeat, and isBluetoothOn and isCardReaderRunning decide which failure screen appears.
 */
package com.garritia.rosewood.ui.activity;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garritia.rosewood.R;
import com.garritia.rosewood.api.AppManager;
import com.garritia.rosewood.api.account.AccountApi;
import com.garritia.rosewood.api.account.DeviceManager;
import com.garritia.rosewood.api.account.SessionManager;
import com.garritia.rosewood.api.account.UartManager;
import com.garritia.rosewood.bean.BaseBean;
import com.garritia.rosewood.bean.Notification;
import com.garritia.rosewood.bean.RCardAuth;
import com.garritia.rosewood.bean.RTagBaseAuth;
import com.garritia.rosewood.bean.RTagDataAuth;
import com.garritia.rosewood.database.DeviceInfo;
import com.garritia.rosewood.card.CardFrame;
import com.garritia.rosewood.ui.widget.NavBarLayout;
import com.garritia.rosewood.util.ActivityUtil;
import com.garritia.rosewood.util.AesCipher;
import com.garritia.rosewood.util.AnimationUtil;
import com.garritia.rosewood.util.Checksum;
import com.garritia.rosewood.util.DialogUtil;
import com.garritia.rosewood.util.HexUtil;
import com.garritia.rosewood.util.InputValidator;
import com.garritia.rosewood.util.MessageUtil;
import com.garritia.rosewood.util.NotificationCenter;
import com.garritia.rosewood.util.PreferenceUtil;
import com.garritia.rosewood.util.TimerUtil;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * The activity is its own scan callback and click listener, so every stopLeScan(this) and
 * startLeScan(this) refers to the same callback object.
 */
public class MainActivity extends BaseActivity implements BluetoothAdapter.LeScanCallback, View.OnClickListener {

    private NavBarLayout layout_nav;
    /**
     * Pool of three threads that runs the delayed 3- and 4-second tasks away from the main thread;
     * finishApp calls shutdownNow on it, so delayed tasks that have not started never run.
     */
    private ScheduledExecutorService scheduledExecutorService;
    private LinearLayout ll_checking;
    private ImageView iv_checking;
    private TextView tv_checking;
    private TextView tv_checking_tip;
    private LinearLayout ll_check_success;
    private TextView tv_check_success;
    private LinearLayout ll_check_fail;
    private TextView tv_check_fail;
    private Button btn_check_fail;
    /**
     * Saved reader address, read once in initData. onLeScan connects only to a device whose
     * address equals it, and an empty value means no reader is bound.
     */
    private String deviceAddress;
    BluetoothAdapter bluetoothAdapter;
    AccountApi    accountApi;
    SessionManager  sessionManager;
    DeviceManager deviceManager;
    private UartManager uartManager;
    /**
     * Current stage: connBluetooth, cardAuth or tagAuth once a stage has begun. onClick reads it
     * to choose what the retry button repeats; the empty start value matches none of its branches.
     */
    String            operateType    = "";
    /**
     * These are final fields set from literals, which makes them constant variables, so setLayout
     * can use them as case labels; each one also names a layout state.
     */
    private final String connBluetooth     = "connBluetooth";//连接蓝牙设备
    private final String cardAuth          = "cardAuth";//读卡器认证
    private final String tagAuth           = "tagAuth";//电子标签认证
    private final String unbindCardReader  = "unbindCardReader";//未绑定读卡器
    private final String tagUnAuthorized   = "tagUnAuthorized";//标签未经授权
    private final String tagNoContent      = "tagNoContent";//标签没有内容
    private final String bluetoothStateOff = "bluetoothStateOff";
    /**
     * Set to decryptSessionId only in cardAuth, after the licence is sent; decryptHttpData ignores
     * events until then. Nothing in this class resets it.
     */
    private String decryptType      = "";
    private String decryptSessionId = "decryptSessionId";
    private NotificationCenter notificationCenter;
    /**
     * When false, reader and tag check failures show the reader-not-on screen instead of a retry
     * button. gattDisconnection clears it, and gattConnection sets it again only when this
     * activity is on top.
     */
    boolean isCardReaderRunning = true;
    boolean isBluetoothConnect  = false;
    /**
     * Follows the phone's Bluetooth switch from the state notifications; GATT connect and
     * disconnect events are ignored while it is false.
     */
    private boolean isBluetoothOn = true;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The order matters. initData calls setLayout, which needs the views found by initView,
        // and initEvent needs the notificationCenter that initData fetches.
        initView();
        initData();
        initEvent();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so that later getIntent calls return this one.
        setIntent(intent);
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            String inAction = bundle.getString("action");
            // Only the action string tagAuth schedules a check, 3 seconds later on an executor
            // thread; a missing bundle or any other action is ignored.
            if (!TextUtils.isEmpty(inAction) && inAction.equals("tagAuth")) {
                scheduledExecutorService.schedule(new AuthCheckTimerTask(this), 3000L, TimeUnit.MILLISECONDS);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MessageUtil.logDebug("主界面", "onDestroy");
        // All teardown happens here, including the UART service shutdown.
        finishApp();
    }

    @Override
    public void onBackPressed() {
        // Back press shows an alert instead of leaving at once; the alert's button is handled by
        // BackPressedClickListener.
        DialogUtil.showAlert(this, "", new BackPressedClickListener(this));
    }

    @Override
    public void onClick(View v) {
        // Only the failure panel's button is wired to this listener, in initView.
        switch (v.getId()) {
            case R.id.btn_check_fail:
                // For connBluetooth, a retry only redraws the reader-not-on screen, which hides
                // the button again; it neither restarts the scan nor arms a timeout.
                ll_check_fail.setVisibility(View.GONE);
                if (connBluetooth.equals(operateType)) {
                    setLayout(connBluetooth, false);
                } else if (cardAuth.equals(operateType)) {
                    // A card-auth retry resends command 102, the same command every restart of the
                    // cardAuth stage uses, and shows the spinning checking panel.
                    accountApi.sendCardCommand((byte) 102, null);
                    startTimer(10000L);
                    ll_checking.setVisibility(View.VISIBLE);
                    AnimationUtil.startRotate(iv_checking);
                } else if (tagAuth.equals(operateType)) {
                    // A tag retry resends command 96, the command decryptHttpData sends, but shows
                    // the success panel rather than the spinner while it waits.
                    accountApi.sendCardCommand((byte) 96, null);
                    startTimer(10000L);
                    ll_check_success.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    /**
     * 根据操作类型和结果切换界面显示
     */
    final void setLayout(final String type, final boolean isOperateSuccess) {
        // Each named case ends with exactly one of the three panels visible, and default changes
        // nothing. A failed reader or tag check with isCardReaderRunning false recurses into the
        // connBluetooth failure. For example, setLayout(tagAuth, false) after a disconnect sets
        // the tag title, is then overridden by the matching title, and shows the reader-not-on
        // text with no retry button.
        switch (type) {
            case connBluetooth:
                layout_nav.setTittle("匹配读卡器");
                if (isOperateSuccess) {
                    tv_checking.setText("连接中");
                    tv_checking_tip.setText("正在连接读卡器，请稍后......");
                    ll_check_success.setVisibility(View.GONE);
                    ll_check_fail.setVisibility(View.GONE);
                    ll_checking.setVisibility(View.VISIBLE);
                    AnimationUtil.startRotate(iv_checking);
                } else {
                    tv_check_fail.setText("读卡器没有开启\n请打开读卡器");
                    ll_checking.setVisibility(View.GONE);
                    ll_check_success.setVisibility(View.GONE);
                    // The retry button is hidden for this failure, as it is for unbindCardReader
                    // and bluetoothStateOff.
                    btn_check_fail.setVisibility(View.GONE);
                    ll_check_fail.setVisibility(View.VISIBLE);
                }
                break;
            case tagAuth:
                layout_nav.setTittle("校验电子标签");
                if (isOperateSuccess) {
                    ll_checking.setVisibility(View.GONE);
                    ll_check_fail.setVisibility(View.GONE);
                    ll_check_success.setVisibility(View.VISIBLE);
                } else {
                    if (isCardReaderRunning) {
                        tv_check_fail.setText("校验电子标签失败");
                        ll_checking.setVisibility(View.GONE);
                        ll_check_success.setVisibility(View.GONE);
                        btn_check_fail.setVisibility(View.VISIBLE);
                        ll_check_fail.setVisibility(View.VISIBLE);
                    } else {
                        setLayout(connBluetooth, false);
                    }
                }
                break;
            case cardAuth:
                layout_nav.setTittle("匹配读卡器");
                if (isOperateSuccess) {
                    tv_checking.setText("匹配中");
                    tv_checking_tip.setText("读卡器已连接\n正在匹配，请稍后......");
                    ll_check_success.setVisibility(View.GONE);
                    ll_check_fail.setVisibility(View.GONE);
                    ll_checking.setVisibility(View.VISIBLE);
                } else {
                    if (isCardReaderRunning) {
                        tv_check_fail.setText("读卡器匹配失败");
                        ll_checking.setVisibility(View.GONE);
                        ll_check_success.setVisibility(View.GONE);
                        btn_check_fail.setVisibility(View.VISIBLE);
                        ll_check_fail.setVisibility(View.VISIBLE);
                    } else {
                        setLayout(connBluetooth, false);
                    }
                }
                break;
            case unbindCardReader:
                tv_check_fail.setText("未绑定读卡器");
                ll_checking.setVisibility(View.GONE);
                ll_check_success.setVisibility(View.GONE);
                btn_check_fail.setVisibility(View.GONE);
                ll_check_fail.setVisibility(View.VISIBLE);
                break;
            // The two tag-outcome cases leave the nav title as the previous stage set it, and both
            // keep the retry button visible.
            case tagUnAuthorized:
                ll_checking.setVisibility(View.GONE);
                ll_check_success.setVisibility(View.GONE);
                tv_check_fail.setText("此标签未经授权！");
                btn_check_fail.setVisibility(View.VISIBLE);
                ll_check_fail.setVisibility(View.VISIBLE);
                break;
            case tagNoContent:
                ll_checking.setVisibility(View.GONE);
                ll_check_success.setVisibility(View.GONE);
                tv_check_fail.setText("此标签没有内容！");
                btn_check_fail.setVisibility(View.VISIBLE);
                ll_check_fail.setVisibility(View.VISIBLE);
                break;
            case bluetoothStateOff:
                tv_check_fail.setText("手机蓝牙没有开启\n请打开手机蓝牙");
                ll_checking.setVisibility(View.GONE);
                ll_check_success.setVisibility(View.GONE);
                btn_check_fail.setVisibility(View.GONE);
                ll_check_fail.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * Arms a one-shot timeout through TimerUtil that runs a LayoutResetCallback for this activity.
     * Handlers call TimerUtil.cancelTimer before they rearm it.
     */
    final void startTimer(final long time) {
        TimerUtil.scheduleOnce(this, time, new LayoutResetCallback(this));
    }

    /**
     * 手机蓝牙关闭回调
     */
    private void bluetoothStateOff(final Notification arg) {
        // A null notification is ignored, which leaves the scan and the timer untouched.
        if (arg == null) {
            return;
        }
        MessageUtil.logDebug("蓝牙", "手机蓝牙关闭回调");
        isBluetoothOn = false;
        bluetoothAdapter.stopLeScan(this);//停止监听扫描回调
        // Cancelling the timeout here means no timeout callback fires after Bluetooth is switched
        // off.
        TimerUtil.cancelTimer();
        setLayout(bluetoothStateOff, false);
    }

    /**
     * 手机蓝牙开启回调
     */
    private void bluetoothStateOn(final Notification notification) {
        if (notification == null) {
            return;
        }
        MessageUtil.logDebug("蓝牙", "手机蓝牙打开回调");
        isBluetoothOn = true;
        setLayout(connBluetooth, true);
        // Scanning is not started here. BluetoothScanTimerTask is scheduled for 4 seconds later on
        // an executor thread, and this method only shows the connecting screen.
        scheduledExecutorService.schedule(new BluetoothScanTimerTask(this), 4000L, TimeUnit.MILLISECONDS);//延时4秒
    }

    /**
     * Gatt连接成功回调
     */
    private void gattConnection(final Notification notification) {
        // The timeout is cancelled even when the notification is null, because the cancel comes
        // before the null check.
        TimerUtil.cancelTimer();
        if (notification == null) {
            return;
        }
        MessageUtil.logDebug("蓝牙连接", "isBluetoothOn：" + isBluetoothOn + "___" + ActivityUtil.getTopActivityName(this).equals(this.getClass().getName()) + "___" + ActivityUtil.getTopActivityName(this) + "___" + this.getClass().getName() + "___" + AppManager.getCurrentActivity().getClass().getName());
        if (isBluetoothOn) {
            bluetoothAdapter.stopLeScan(this);//停止监听搜索回调
            isBluetoothConnect = true;
            // CardAuthTimerTask is scheduled only if this activity is on top according to
            // ActivityUtil or AppManager. Otherwise the reader-matching screen is still shown, but
            // no task is scheduled.
            if (ActivityUtil.getTopActivityName(this).equals(this.getClass().getName()) || AppManager.getCurrentActivity().getClass().getName().equals(this.getClass().getName())) {
                MessageUtil.logDebug("蓝牙连接", "当前蓝牙状态：" + bluetoothAdapter.getState());
                isCardReaderRunning = true;
                scheduledExecutorService.schedule(new CardAuthTimerTask(this), 4000L, TimeUnit.MILLISECONDS);//延时4秒
            }
            setLayout(cardAuth, true);
        }
    }

    /**
     * Gatt连接断开回调
     */
    private void gattDisconnection(final Notification notification) {
        if (notification == null) {
            return;
        }
        MessageUtil.logDebug("蓝牙连接", "蓝牙已断开，重新连接蓝牙设备___手机蓝牙状态:" + isBluetoothOn);
        // While Bluetooth is on, a dropped link restarts the scan for the saved address, clears
        // both flags and arms a 10-second timeout with operateType set to connBluetooth. The
        // screen is not changed here.
        if (isBluetoothOn) {
            bluetoothAdapter.stopLeScan(this);
            bluetoothAdapter.startLeScan(this);//开始搜索蓝牙设备
            // With this flag cleared, any later reader or tag failure falls back to the
            // reader-not-on screen.
            isCardReaderRunning = false;
            isBluetoothConnect = false;
            operateType = connBluetooth;
            startTimer(10000L);
        }
    }

    /**
     * 校验读卡器
     */
    private void readCardReaderLicense(final Notification notification) {
        TimerUtil.cancelTimer();
        if (notification == null) {
            return;
        }
        // Forwards the reader frame's data and its declared length to AccountApi.authorizeCard and
        // moves the stage to cardAuth.
        CardFrame readCardFrame = (CardFrame) notification.arg;
        byte[] data = readCardFrame.data;
        int dataLength = readCardFrame.dataLength;
        accountApi.authorizeCard(data, dataLength);
        operateType = cardAuth;
        startTimer(10000L);
    }

    /**
     * 读卡器认证结果
     */
    private void cardAuth(final Notification notification) {
        TimerUtil.cancelTimer();
        if (notification == null) {
            return;
        }
        RCardAuth rCardAuth = (RCardAuth) notification.arg;
        // Only an OK status goes on. The response's temp key and session id go out in parts with
        // command 97, and decryptType is set so that decryptHttpData acts on its next event.
        if (rCardAuth.status() == BaseBean.OK) {
            String tempKey = rCardAuth.getData().getResponse().getTempKey();
            String sessionId = rCardAuth.getData().getResponse().getSessionId();
            accountApi.sendLicenseInParts((byte) 97, tempKey, sessionId);
            decryptType = decryptSessionId;
            startTimer(10000L);
        } else {
            // A failed server check shows the reader-match failure, or the reader-not-on screen if
            // isCardReaderRunning is false.
            setLayout(cardAuth, false);
        }
    }

    /**
     * 解密服务器数据
     */
    private void decryptHttpData(final Notification notification) {
        TimerUtil.cancelTimer();
        // Both a notification and the decryptSessionId marker are required. Without them the
        // method returns having only cancelled the timeout, which leaves no timeout armed.
        if (notification != null && decryptSessionId.equals(decryptType)) {
            accountApi.sendCardCommand((byte) 96, null);
            startTimer(10000L);
        }
    }

    /**
     * 获取读卡器session id
     */
    private void readCardReaderSessionId(final Notification notification) {
        TimerUtil.cancelTimer();
        if (notification == null) {
            return;
        }
        CardFrame readCardFrame = (CardFrame) notification.arg;
        byte[] deviceRawData = readCardFrame.data;
        //解密设备数据
        byte[] deviceSaltKey = HexUtil.fromHex(deviceManager.getDeviceInfo().getMac());
        String deviceKey = Checksum.digest(deviceSaltKey);
        byte[] deviceData = AesCipher.decryptBytesAndTrim(deviceKey, deviceRawData, -1);
        // A null decrypt result and an empty session id lead to the same outcome: command 102 is
        // resent and the cardAuth stage restarts with a 10-second timeout.
        if (deviceData != null) {
            String sessionId = "";
            try {
                // If the charset lookup throws, sessionId stays empty and the code takes the
                // restart branch below.
                sessionId = new String(deviceData, "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            MessageUtil.logDebug("解密平台数据", "读卡器会话id长度：" + sessionId.length());
            if (!InputValidator.isEmpty(sessionId)) {
                // A fresh DeviceInfo that holds only the user id and the session goes to
                // updateDeviceInfo. readCardBaseInfo later reads this session back and proceeds
                // only if it is non-empty.
                DeviceInfo deviceInfo = new DeviceInfo();
                deviceInfo.setUserId(sessionManager.getUser().getUserId());
                deviceInfo.setCardSession(sessionId);
                deviceManager.updateDeviceInfo(deviceInfo);
                accountApi.sendCardCommand((byte) 34, null);
                operateType = tagAuth;
                startTimer(10000L);
                setLayout(tagAuth, true);
            } else {
                accountApi.sendCardCommand((byte) 102, null);
                operateType = cardAuth;
                startTimer(10000L);
            }
        } else {
            accountApi.sendCardCommand((byte) 102, null);
            operateType = cardAuth;
            startTimer(10000L);
        }
    }

    /**
     * 获取开发者承载数据信息
     */
    private void readCardBaseInfo(final Notification notification) {
        // Unlike the other handlers, this one cancels the timeout only inside a matched branch. An
        // unknown status, or status 9000 with no saved session, leaves the current timeout
        // running.
        if (notification != null) {
            CardFrame cardFrame = (CardFrame) notification.arg;
            byte[] uid = cardFrame.data;
            String statusCode = cardFrame.status;
            if ("9000".equals(statusCode)) {//电子标签已授权
                String session = deviceManager.getDeviceInfo().getCardSession();
                if (!TextUtils.isEmpty(session)) {
                    TimerUtil.cancelTimer();
                    accountApi.authorizeTag(uid);
                    startTimer(10000L);
                    setLayout(tagAuth, true);
                }
            } else if ("5101".equals(statusCode)) {//盒子未匹配到手机
                TimerUtil.cancelTimer();
                // This restarts reader matching the same way other handlers do, but also redraws
                // the matching screen.
                accountApi.sendCardCommand((byte) 102, null);
                operateType = cardAuth;
                startTimer(10000L);
                setLayout(cardAuth, true);
            } else if ("5001".equals(statusCode)) {//标签未经授权
                TimerUtil.cancelTimer();
                setLayout(tagUnAuthorized, false);
            }
        }
    }

    /**
     * 获取标签秘钥
     */
    private void tagBaseAuth(final Notification notification) {
        TimerUtil.cancelTimer();
        if (notification == null) {
            return;
        }
        RTagBaseAuth rTagBaseAuth = (RTagBaseAuth) notification.arg;
        if (rTagBaseAuth.status() == BaseBean.OK) {
            String cardBaseKey = rTagBaseAuth.getData().getBaseAuthKey();
            // The server key arrives as Base64 text, and its decoded bytes become the payload of
            // command 35.
            byte[] baseAuthKey = Base64.decode(cardBaseKey, Base64.DEFAULT);
            accountApi.sendCardCommand((byte) 35, baseAuthKey);
            startTimer(10000L);
            MessageUtil.logDebug("标签认证", "baseAuthKey已获取");
        } else {
            setLayout(tagAuth, false);
        }
    }

    /**
     * 获取标签数据加密后秘钥
     */
    private void readCardLicense(final Notification notification) {
        TimerUtil.cancelTimer();
        if (notification == null) {
            return;
        }
        CardFrame cardFrame = (CardFrame) notification.arg;
        byte[] encryptKey = cardFrame.data;
        // The reader's frame data goes to authorizeLicense2 unchanged; unlike readCardEncryptInfo,
        // this handler does not check the frame status.
        accountApi.authorizeLicense2(encryptKey);
        startTimer(10000L);
    }

    /**
     * 验证产品秘钥
     */
    private void tagLicense2Auth(final Notification notification) {
        TimerUtil.cancelTimer();
        if (notification == null) {
            return;
        }
        // The licence2 reply is read as an RTagBaseAuth. Its baseAuthKey, Base64-decoded, becomes
        // the payload of command 36.
        RTagBaseAuth rTagBaseAuth = (RTagBaseAuth) notification.arg;
        if (rTagBaseAuth.status() == BaseBean.OK) {
            String cardBaseKey = rTagBaseAuth.getData().getBaseAuthKey();
            byte[] baseAuthKey = Base64.decode(cardBaseKey, Base64.DEFAULT);
            MessageUtil.logDebug("标签认证", "获取读license2指令回调");
            accountApi.sendCardCommand((byte) 36, baseAuthKey);
            startTimer(10000L);
        } else {
            setLayout(tagAuth, false);
        }
    }

    /**
     * 获取标签加密数据
     */
    private void readCardEncryptInfo(final Notification notification) {
        TimerUtil.cancelTimer();
        if (notification == null) {
            return;
        }
        CardFrame cardFrame = (CardFrame) notification.arg;
        byte[] cardData = cardFrame.data;
        String cardState = cardFrame.status;
        // Only status 9000 sends the tag data to the server. Any other status drops the tag and
        // restarts reader matching with command 102.
        if ("9000".equals(cardState)) {
            accountApi.authorizeData(cardData);
            startTimer(10000L);
        } else {
            accountApi.sendCardCommand((byte) 102, null);
            operateType = cardAuth;
            startTimer(10000L);
        }
    }

    /**
     * 获取开发者存储标签数据信息
     */
    private void tagDataAuth(final Notification notification) {
        TimerUtil.cancelTimer();
        if (notification == null) {
            return;
        }
        RTagDataAuth rTagDataAuth = (RTagDataAuth) notification.arg;
        if (rTagDataAuth.status() == BaseBean.OK) {
            MessageUtil.logDebug("标签认证：", "标签授权数据认证成功");
            String bindState = rTagDataAuth.getData().getBind();
            // Only a bind value of exactly "1" opens the product. Any other value, null included,
            // shows the no-content failure. No new timeout is armed on any path of this method.
            if ("1".equals(bindState)) {
                // The product screen opens only while the app is in the foreground; otherwise the
                // result is shown as a failed tag check. The uid is both requested here and passed
                // to the new screen under the key "uid".
                if (ActivityUtil.isAppInForeground(this)) {
                    String uid = rTagDataAuth.getData().getUid();
                    AccountApi.getInstance().getProductInfo(uid);
                    Bundle bundle = new Bundle();
                    bundle.putString("uid", uid);
                    ActivityUtil.startActivityDelayed(this, FurnitureInfoActivity.class, bundle, 0L, false);
                } else {
                    setLayout(tagAuth, false);
                }
            } else {
                setLayout(tagNoContent, false);
            }
        } else {
            setLayout(tagAuth, false);
        }
    }

    private void initView() {
        layout_nav = findViewById(R.id.layout_nav);
        ll_checking = findViewById(R.id.ll_checking);
        iv_checking = findViewById(R.id.iv_checking);
        tv_checking = findViewById(R.id.tv_checking);
        tv_checking_tip = findViewById(R.id.tv_checking_tip);
        ll_check_success = findViewById(R.id.ll_check_success);
        tv_check_success = findViewById(R.id.tv_check_success);
        ll_check_fail = findViewById(R.id.ll_check_fail);
        tv_check_fail = findViewById(R.id.tv_check_fail);
        btn_check_fail = findViewById(R.id.btn_check_fail);

        // Sets the initial title before initData calls setLayout.
        layout_nav.setTittle("匹配读卡器");

        btn_check_fail.setOnClickListener(this);
    }

    private void initData() {
        notificationCenter = NotificationCenter.getInstance();
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        uartManager = UartManager.getInstance();
        accountApi = AccountApi.getInstance();
        sessionManager = SessionManager.getInstance();
        deviceManager = DeviceManager.getInstance();
        // The executor must exist before any handler can schedule on it, which holds because
        // initEvent runs after initData.
        scheduledExecutorService = Executors.newScheduledThreadPool(3);
        //获取已保存设备地址
        deviceAddress = PreferenceUtil.getString(this, "deviceAddress", "");
        // With a saved address, scanning starts at once with a 10-second timeout and the
        // connecting screen. With none, the unbound screen shows and no scan runs, so onLeScan is
        // never reached.
        if (!TextUtils.isEmpty(deviceAddress)) {
            // Stops any scan using this callback before starting a new one.
            bluetoothAdapter.stopLeScan(this);
            bluetoothAdapter.startLeScan(this);//开始搜索蓝牙设备
            operateType = connBluetooth;
            startTimer(10000L);
            setLayout(connBluetooth, true);
        } else {
            setLayout(unbindCardReader, false);
        }
    }

    private void initEvent() {
        // Each third argument names a private handler in this class, and those handlers are not
        // called anywhere else here, so renaming one means changing its string as well.
        notificationCenter.register(this, "READ_CARD_READER_LICENSE", "readCardReaderLicense");
        notificationCenter.register(this, "CARD_AUTH", "cardAuth");
        notificationCenter.register(this, "DECRYPT_HTTP_DATA", "decryptHttpData");
        notificationCenter.register(this, "READ_CARD_READER_SESSION_ID", "readCardReaderSessionId");
        notificationCenter.register(this, "READ_CARD_BASE_INFO", "readCardBaseInfo");
        notificationCenter.register(this, "TAG_BASE_AUTH", "tagBaseAuth");
        notificationCenter.register(this, "READ_CARD_LICENSE", "readCardLicense");
        notificationCenter.register(this, "TAG_LICENSE2_AUTH", "tagLicense2Auth");
        notificationCenter.register(this, "READ_CARD_ENCRYPT_INFO", "readCardEncryptInfo");
        notificationCenter.register(this, "TAG_DATA_AUTH", "tagDataAuth");
        notificationCenter.register(this, "ACTION_GATT_CONNECTION", "gattConnection");
        notificationCenter.register(this, "ACTION_GATT_DISCONNECTION", "gattDisconnection");
        notificationCenter.register(this, "BLUETOOTH_STATE_ON", "bluetoothStateOn");
        notificationCenter.register(this, "BLUETOOTH_STATE_OFF", "bluetoothStateOff");
    }

    /**
     * 关闭APP
     */
    private void finishApp() {
        // The teardown order is: event registration, then scan and timeout, then the executor,
        // then the UART link.
        notificationCenter.unregister(this);
        bluetoothAdapter.stopLeScan(this);//停止判断是否有蓝牙设备
        TimerUtil.cancelTimer();
        scheduledExecutorService.shutdownNow();
        //断开连接
        if (UartManager.uartReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(UartManager.uartReceiver);
        }
        if (UartManager.uartService != null) {
            unbindService(uartManager.serviceConnection);
            UartManager.uartService.disconnect();
            UartManager.uartService.stopSelf();
            UartManager.uartService = null;
        }
    }

    @Override
    public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
        MessageUtil.logDebug("蓝牙设备地址", deviceAddress + "__" + device.getAddress());
        // Every scan result is logged. Only a device whose address exactly matches the saved one
        // is connected, and a matching device is connected again on each callback for it until
        // gattConnection stops the scan.
        if (!TextUtils.isEmpty(deviceAddress)) {
            if (deviceAddress.equals(device.getAddress())) {
                uartManager.connect(device.getAddress(), this);
            }
        }

    }
}
