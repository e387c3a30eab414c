/*
 * Builds the app's account, product and card-authorization requests, hands them to HttpApi, and
 * pushes frames to a card reader through CardFrame. Each request method reads its credentials when
 * it is called: session id, token, cookie and password key come from SessionManager, and card
 * session and MAC come from DeviceManager. A user with session id, cookie and temp key must
 * therefore already be stored before the tag and card calls can build their parameters. The tag,
 * card and saveAccount calls go through sendAuthorizedRequest and the others through sendRequest.
 * Nothing is returned; replies arrive later through the response handlers, which route them by
 * request path.
 */
package com.garritia.rosewood.api.account;

import android.content.Context;
import android.util.Base64;

import com.garritia.rosewood.api.AppManager;
import com.garritia.rosewood.card.CardFrame;
import com.loopj.android.http.RequestParams;
import com.garritia.rosewood.network.HttpApi;
import com.garritia.rosewood.util.AesCipher;
import com.garritia.rosewood.util.AppUtils;
import com.garritia.rosewood.util.Checksum;
import com.garritia.rosewood.util.DeviceUtils;
import com.garritia.rosewood.util.HexUtil;
import com.garritia.rosewood.util.MessageUtil;

public class AccountApi{
    /**
     * appKey is sent as the "key" parameter, while appSecret only goes into the signed strings and
     * is never sent as a parameter itself.
     */
    private String               appKey         = "aaa";
    private String               appSecret      = "aaa";

    /**
     * Both managers are captured once, when the singleton is built, so creating AccountApi also
     * makes SessionManager load the last session from preferences and the database.
     */
    private SessionManager       sessionManager = SessionManager.getInstance();
    private DeviceManager        deviceManager  = DeviceManager.getInstance();

    private static AccountApi    instance;

    /**
     * Created on the first call and reused afterward, so every caller shares the same manager
     * references.
     */
    public static AccountApi getInstance() {
        if (instance == null) {
            instance = new AccountApi();
        }
        return instance;
    }

    /**
     * Carries no session and depends only on the device id. The sign covers key, device id and
     * secret concatenated in that order, so changing either parameter means recomputing it.
     */
    public void authorize(Context context) {
        String uid = DeviceUtils.getDeviceId(context);
        RequestParams params = new RequestParams();
        params.put("key", appKey);
        params.put("uid", uid);
        String sign = Checksum.sign(appKey + uid + appSecret);
        params.put("sign", sign);
        HttpApi.sendRequest("/authorize", params);
    }

    /**
     * Both inputs are Base64 text. The decoded signature is cut into two halves of length/2 each
     * by integer division, so 64 bytes give indexes 0–31 and 32–63. The frames go out on a
     * LicenseSender thread, so this method returns before any of them are sent.
     */
    public void sendLicenseInParts(Byte controlCommand,String tokenSignInput,String tokenDataInput){
        byte[] tokenSign = Base64.decode(tokenSignInput, Base64.DEFAULT);
        byte[] tokenData = Base64.decode(tokenDataInput, Base64.DEFAULT);

        byte[] part1 = new byte[tokenSign.length / 2];
        System.arraycopy(tokenSign, 0, part1, 0, tokenSign.length / 2);
        byte[] part2 = new byte[tokenSign.length / 2];
        System.arraycopy(tokenSign, tokenSign.length / 2, part2, 0, tokenSign.length / 2);

        LicenseSender licenseSender = new LicenseSender(this,  part1, part2, tokenData, controlCommand);
        licenseSender.start();
    }

    /**
     * Sends one frame on the calling thread. A null content leaves the frame's data as CardFrame
     * sets it, and the command is set either way.
     */
    public void sendCardCommand(Byte controlCommand,byte[] content) {

        CardFrame cardFrame = new CardFrame();
        if (content != null) {
            cardFrame.data = content;
        }
        cardFrame.command = controlCommand;
        cardFrame.send();
    }


    /**
     * productId goes out under the "uid" key, along with the user session id as "token", the
     * device's card session and the cookie re-encrypted by getEncryptedCookie.
     */
    public void getProductInfo(String productId) {
        String token = sessionManager.getUser().getUserSessionId();
        String cardSession = deviceManager.getDeviceInfo().getCardSession();
        String cookie = sessionManager.getEncryptedCookie();

        RequestParams params = new RequestParams();
        params.put("token", token);
        params.put("cardsession", cardSession);
        params.put("cookie", cookie);
        params.put("uid", productId);
        HttpApi.sendRequest("/product/info", params);
    }

    public void login(String userName, String password) {
        // Uses the stored token from saveToken, not the user session id that the tag and card
        // calls send as "token".
        String token = sessionManager.getToken().getToken();
        // The password is hashed twice: the first digest's hex string is turned back into bytes
        // and digested again, and only that result is sent and signed.
        password = Checksum.digest(HexUtil.fromHex(Checksum.digest(password)));

        RequestParams params = new RequestParams();
        params.put("token", token);
        params.put("userName", userName);
        params.put("password", password);
        params.put("loginIp", "");
        // The sign input is token, userName, hashed password and secret, in that order; loginIp is
        // sent empty and is not part of it.
        String sign = Checksum.sign(token + userName + password + appSecret);
        params.put("sign", sign);
        HttpApi.sendRequest("/login", params);
    }
    /**
     * Sends the license bytes as Base64 with the card session, unchanged, unlike authorizeCard,
     * which re-encrypts its license.
     */
    public void authorizeTag(byte[] license) {
        String token = sessionManager.getUser().getUserSessionId();
        String cardSession = deviceManager.getDeviceInfo().getCardSession();
        String cookie = sessionManager.getEncryptedCookie();

        String licenseStr = Base64.encodeToString(license, Base64.DEFAULT);

        MessageUtil.logDebug("标签基本认证", "cardsession:" + cardSession
                + "___license:" + HexUtil.toHex(license, true));

        RequestParams params = new RequestParams();
        params.put("token", token);
        params.put("cardsession", cardSession);
        params.put("license", licenseStr);
        params.put("cookie", cookie);
        HttpApi.sendAuthorizedRequest("/tag/baseAuth", params);
    }

    /**
     * Decrypts the reader's login license with a key derived from the device MAC (its hex turned
     * into bytes, then digested), keeping orgLen bytes. It then re-encrypts the plain license
     * under getPasswordKey before Base64. The device info must hold the MAC, and the session must
     * hold the temp key.
     */
    public void authorizeCard(byte[] loginLicense,int orgLen){

        String cardKey = Checksum.digest(HexUtil.fromHex(deviceManager.getDeviceInfo().getMac()));
        byte[] license = AesCipher.decryptBytesAndTrim(cardKey, loginLicense, orgLen);

        String token = sessionManager.getUser().getUserSessionId();
        String cookie = sessionManager.getEncryptedCookie();

        String passwordKey = sessionManager.getPasswordKey();
        byte[] licenseEnc = AesCipher.encrypt(passwordKey, license);
        String licenseStr = Base64.encodeToString(licenseEnc, Base64.DEFAULT);

        MessageUtil.logDebug("读卡器认证", "license:" + HexUtil.toHex(license, true));

        RequestParams params = new RequestParams();
        params.put("token", token);
        params.put("cookie", cookie);
        params.put("license", licenseStr);
        HttpApi.sendAuthorizedRequest("/card/auth", params);
    }

    /**
     * Reads no session state, so it can run before login; it sends the installed version name.
     */
    public void checkVersion() {
        String appVersion = AppUtils.getVersionName(AppManager.getAppContext());
        RequestParams params = new RequestParams();
        params.put("type", 1);
        params.put("version", appVersion);
        HttpApi.sendRequest("/checkversion", params);
    }

    public void saveAccount(String account, String password) {
        String token = sessionManager.getToken().getToken();
        int userId = sessionManager.getUser().getUserId();

        RequestParams params = new RequestParams();
        params.put("token", token);
        params.put("userId", userId);
        params.put("account", account);
        // Unlike login, the password here is digested only once.
        params.put("password", Checksum.digest(password));
        HttpApi.sendAuthorizedRequest("/user/saveAccount", params);
    }

    /**
     * The card's random bytes go out as Base64 with the same session fields as authorizeTag.
     */
    public void authorizeLicense2(byte[] cardRandom) {
        String token = sessionManager.getUser().getUserSessionId();
        String cardSession = deviceManager.getDeviceInfo().getCardSession();
        String cookie = sessionManager.getEncryptedCookie();

        String cardRandomStr = Base64.encodeToString(cardRandom, Base64.DEFAULT);

        MessageUtil.logDebug("标签授权数据认证", "获取读license2指令:cardsession:" + cardSession + "__cardRandom:" + HexUtil.toHex(cardRandom, true));


        RequestParams params = new RequestParams();
        params.put("token", token);
        params.put("cardsession", cardSession);
        params.put("cardRandom", cardRandomStr);
        params.put("cookie", cookie);
        HttpApi.sendAuthorizedRequest("/tag/lincense2Auth", params);
    }

    /**
     * Reads the token and user id still held in SessionManager; clearSession calls this before it
     * blanks the user.
     */
    public void logOff() {
        String token = SessionManager.getInstance().getToken().getToken();
        int userId = sessionManager.getUser().getUserId();

        RequestParams params = new RequestParams();
        params.put("token", token);
        params.put("userId", userId);
        HttpApi.sendRequest("/loginOff", params);
    }

    /**
     * Same fields as authorizeTag, but the license is sent as "license2" to a different path.
     */
    public void authorizeData(byte[] license2) {
        String token = sessionManager.getUser().getUserSessionId();
        String cardSession = deviceManager.getDeviceInfo().getCardSession();
        String cookie = sessionManager.getEncryptedCookie();

        String licenseStr = Base64.encodeToString(license2, Base64.DEFAULT);

        MessageUtil.logDebug("标签授权数据认证", "cardsession:" + cardSession + "___license:" + HexUtil.toHex(license2, true));

        RequestParams params = new RequestParams();
        params.put("token", token);
        params.put("cardsession", cardSession);
        params.put("license2", licenseStr);
        params.put("cookie", cookie);
        HttpApi.sendAuthorizedRequest("/tag/dataAuth", params);
    }
}
