/*
 * Routes HTTP responses by request path: onHttpResponse compares urlOrigin with fixed paths,
 * parses the JSON body into the matching bean and passes it to one handler. The token, refresh and
 * login handlers first persist data through SessionManager, DeviceManager and preferences when
 * status is OK. Each handler then posts the bean through NotificationCenter under its own event
 * name, whether or not the status is OK, so listeners can read failures too. A null bean posts
 * nothing, and an unmatched path is ignored.
 */
package com.garritia.rosewood.api.account;

import android.text.TextUtils;
import android.util.Base64;

import com.garritia.rosewood.api.AppManager;
import com.garritia.rosewood.bean.BaseBean;
import com.garritia.rosewood.bean.RAlterAccountInfo;
import com.garritia.rosewood.bean.RCardAuth;
import com.garritia.rosewood.bean.RCheckVersion;
import com.garritia.rosewood.bean.RGetProductInfo;
import com.garritia.rosewood.bean.RLogin;
import com.garritia.rosewood.bean.RLoginOff;
import com.garritia.rosewood.bean.RTagBaseAuth;
import com.garritia.rosewood.bean.RTagDataAuth;
import com.garritia.rosewood.bean.RToken;
import com.garritia.rosewood.database.DeviceInfo;
import com.garritia.rosewood.database.TokenInfo;
import com.garritia.rosewood.database.UserInfo;
import com.garritia.rosewood.util.AesCipher;
import com.garritia.rosewood.util.EncodeUtil;
import com.garritia.rosewood.util.JsonUtil;
import com.garritia.rosewood.util.MessageUtil;
import com.garritia.rosewood.util.NotificationCenter;
import com.garritia.rosewood.util.PreferenceUtil;

public class ResponseHandler {
    private SessionManager       sessionManager;
    private NotificationCenter notificationCenter;
    private DeviceManager        deviceManager;
    private static ResponseHandler instance;

    public static ResponseHandler getInstance() {
        return instance == null ? instance = new ResponseHandler() : instance;
    }

    /**
     * The three singletons are fetched once, so the first ResponseHandler also creates
     * SessionManager and DeviceManager if they do not exist yet.
     */
    public ResponseHandler() {
        notificationCenter = NotificationCenter.getInstance();
        sessionManager = SessionManager.getInstance();
        deviceManager = DeviceManager.getInstance();
    }

    /**
     * 设置apiToken
     * 
     * @param token
     */
    private void handleToken(RToken token) {
        if (token != null) {
            // The token is saved only on OK; a failed response is still posted below.
            if (token.status() == BaseBean.OK) {
                TokenInfo tokenInfo = new TokenInfo();
                tokenInfo.setToken(token.getData().getAuthResponse().getToken());
                tokenInfo.setRefresh_token(token.getData().getAuthResponse().getRefresh_token());
                tokenInfo.setTimeout(token.getData().getAuthResponse().getTimeout());
                sessionManager.saveToken(tokenInfo);
            }
            notificationCenter.postWithArgs("GET_TOKEN", null, token);
        }
    }

    /**
     * Same saving as handleToken; only the event name differs, so listeners can tell a refresh
     * from a first authorization.
     */
    private void handleRefreshToken(RToken token) {
        if (token != null) {
            if (token.status() == BaseBean.OK) {
                TokenInfo tokenInfo = new TokenInfo();
                tokenInfo.setToken(token.getData().getAuthResponse().getToken());
                tokenInfo.setRefresh_token(token.getData().getAuthResponse().getRefresh_token());
                tokenInfo.setTimeout(token.getData().getAuthResponse().getTimeout());
                sessionManager.saveToken(tokenInfo);
            }
            notificationCenter.postWithArgs("REFRESH_TOKEN", null, token);
        }

    }


    private void handleCheckVersion(RCheckVersion chkVersion) {
        if (chkVersion != null) {
            notificationCenter.postWithArgs("CHECK_VERSION", null, chkVersion);
        }
    }

    private void handleLogin(RLogin login) {
        if (login != null) {
            if (login.status() == BaseBean.OK) {
                int userId = login.getData().getUser().getId();
                String localName = login.getData().getUser().getLocalName();
                String userName = login.getData().getUser().getUserName();
                String userSessionId = login.getData().getUserSessionId();
                String cookie = login.getData().getCookie();
                String tempKey = login.getData().getTempkey();
                String encrytMac = login.getData().getMac();
                // The password kept in preferences is the key used to decrypt the mac sent with
                // the login response.
                String password = PreferenceUtil
                        .getString(AppManager.getAppContext(), "password", "");

                String decrytMac = "";
                // With no mac in the response, decrytMac stays empty.
                if (!TextUtils.isEmpty(encrytMac)) {
                    // The mac arrives Base64-encoded and is decoded to bytes before decryption.
                    decrytMac = AesCipher.decryptToString(password, Base64.decode(encrytMac, Base64.DEFAULT), -1);
                }

                //存储 session
                UserInfo userInfo = new UserInfo();
                userInfo.setUserId(userId);
                userInfo.setLocalName(localName);
                userInfo.setUserName(userName);
                userInfo.setUserSessionId(userSessionId);
                userInfo.setCookie(cookie);
                userInfo.setTempKey(tempKey);
                sessionManager.saveUser(userInfo);

                // 存入 DeviceInfo
                DeviceInfo deviceInfo = new DeviceInfo();
                deviceInfo.setUserId(userId);
                deviceInfo.setMac(decrytMac);
                // For a user who already has a row, an empty mac here leaves the stored mac in
                // place.
                deviceManager.saveDeviceInfo(deviceInfo);

                // 存入 mac 地址
                if (!TextUtils.isEmpty(decrytMac)) {
                    PreferenceUtil.putString(AppManager.getAppContext(), "deviceAddress",
                            EncodeUtil.encode(decrytMac));
                } else {
                    PreferenceUtil
                            .putString(AppManager.getAppContext(), "deviceAddress", "");
                }

            }
            // Posting comes after all saving, so listeners already see the new session and device
            // data.
            notificationCenter.postWithArgs("LOGIN", null, login);
        }
    }

    private void handleAlterAccount(RAlterAccountInfo alterAccount) {
        if (alterAccount != null) {
            notificationCenter.postWithArgs("ALTER_ACCOUNT_INFO", null,
                    alterAccount);
        }
    }

    private void handleLoginOff(RLoginOff loginOff) {
        if (loginOff != null) {
            notificationCenter.postWithArgs("LOGIN_OFF", null, loginOff);
        }
    }

    private void handleCardAuth(RCardAuth card) {
        if (card != null) {
            notificationCenter.postWithArgs("CARD_AUTH", null, card);
        }
    }

    private void handleTagBaseAuth(RTagBaseAuth tagAuth) {
        if (tagAuth != null) {
            notificationCenter.postWithArgs("TAG_BASE_AUTH", null, tagAuth);
        }
    }


    /**
     * Reuses the RTagBaseAuth bean of the base auth call; only the event name differs.
     */
    private void handleTagLicense2Auth(RTagBaseAuth tagAuth) {
        if (tagAuth != null) {
            notificationCenter.postWithArgs("TAG_LICENSE2_AUTH", null, tagAuth);
        }
    }

    private void handleTagDataAuth(RTagDataAuth tagDataAuth) {
        if (tagDataAuth != null) {
            notificationCenter.postWithArgs("TAG_DATA_AUTH",
                    null, tagDataAuth);
        }
    }

    private void handleProductInfo(RGetProductInfo product) {
        if (product != null) {
            notificationCenter.postWithArgs("GET_PRODUCT_INFO", null, product);
        }
    }

    /**
     * 处理业务逻辑
     * @param content 返回的json字符串
     * @param urlOrigin 请求的地址
     */
    public void onHttpResponse(String content,String urlOrigin) {
        MessageUtil.logDebug("http接收：", "urlOrigin" + urlOrigin);
        // Matching is exact and case-sensitive, so a path with a query string or other suffix
        // matches nothing.
        if ("/authorize".equals(urlOrigin)) {
            handleToken(JsonUtil.fromJson(content, RToken.class));
        } else if ("/refresh_token".equals(urlOrigin)) {
            handleRefreshToken(JsonUtil.fromJson(content, RToken.class));
        } else if ("/checkversion".equals(urlOrigin)) {
            handleCheckVersion(JsonUtil.fromJson(content,
                    RCheckVersion.class));
        } else if ("/login".equals(urlOrigin)) {
            handleLogin(JsonUtil.fromJson(content, RLogin.class));
        } else if ("/user/saveAccount".equals(urlOrigin)) {
            handleAlterAccount(JsonUtil.fromJson(content,
                    RAlterAccountInfo.class));
        } else if ("/loginOff".equals(urlOrigin)) {
            handleLoginOff(JsonUtil.fromJson(content, RLoginOff.class));
        } else if ("/card/auth".equals(urlOrigin)) {
            handleCardAuth(JsonUtil.fromJson(content, RCardAuth.class));
        } else if ("/tag/baseAuth".equals(urlOrigin)) {
            handleTagBaseAuth(JsonUtil.fromJson(content, RTagBaseAuth.class));
        } else if ("/tag/lincense2Auth".equals(urlOrigin)) {
            handleTagLicense2Auth(JsonUtil.fromJson(content, RTagBaseAuth.class));
        }else if ("/tag/dataAuth".equals(urlOrigin)) {
            handleTagDataAuth(JsonUtil.fromJson(content, RTagDataAuth.class));
        } else if ("/product/info".equals(urlOrigin)) {
            handleProductInfo(JsonUtil.fromJson(content, RGetProductInfo.class));
        }
    }
}
