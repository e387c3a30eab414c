/*
 * Holds the signed-in user and token in memory, mirrored in LitePal database rows and in a
 * "userId" preference that lets the next start reload them. The constructor loads that state,
 * saveToken and saveUser write it, and clearSession wipes the preference and the in-memory user.
 * getEncryptedCookie and getPasswordKey derive request secrets from the stored user's cookie and
 * temp key, combined with a value kept under the "password" preference.
 */
package com.garritia.rosewood.api.account;

import android.content.ContentValues;
import android.text.TextUtils;
import android.util.Base64;

import com.garritia.rosewood.api.AppManager;
import com.garritia.rosewood.database.DeviceInfo;
import com.garritia.rosewood.database.TokenInfo;
import com.garritia.rosewood.database.UserInfo;
import com.garritia.rosewood.util.AesCipher;
import com.garritia.rosewood.util.Checksum;
import com.garritia.rosewood.util.HexUtil;
import com.garritia.rosewood.util.MessageUtil;
import com.garritia.rosewood.util.PreferenceUtil;

import java.util.List;

import org.litepal.crud.DataSupport;

public class SessionManager {
    private TokenInfo            token;
    private UserInfo             user;

    private static SessionManager instance;

    public static SessionManager getInstance() {
        if (instance == null) {
            instance = new SessionManager();
        }
        return instance;
    }

    public SessionManager() {
        loadSession();
    }

    /**
     * An empty stored id gives blank objects. A stored id with no matching row leaves user null,
     * and no token row leaves token null; getUser and getToken cover both cases.
     */
    private void loadSession() {
        String userId = PreferenceUtil.getString(AppManager.getAppContext(), "userId", "");
        MessageUtil.logDebug("上一次登录的用户id:",userId);
        if (!TextUtils.isEmpty(userId)) {
            user = findUserById(userId);
            token = findToken();
        } else {
            user = new UserInfo();
            token = new TokenInfo();
        }
    }

    public UserInfo findUserById(String userId) {
        List<UserInfo> listResult = DataSupport.where("userId = ?", userId).find(UserInfo.class);
        if (listResult == null || listResult.isEmpty()) {
            return null;
        } else {
            return listResult.get(0);
        }
    }

    /**
     * All token rows are deleted first, so the database holds only this one and findToken, which
     * returns the first row, gets it back.
     */
    public void saveToken(TokenInfo newToken) {
        if (findToken() != null) {
            deleteTokens();
        }
        newToken.save();
        newToken.saveThrows();
        this.token = newToken;
    }

    public void saveUser(UserInfo newUser) {
        // The lookup uses the new user's id as text, e.g. id 42 searches for "42".
        UserInfo existUser = findUserById("" + newUser.getUserId());
        if (existUser == null) {
            newUser.save();
            newUser.saveThrows();
            user = newUser;
        } else {
            // the stored user becomes the one in memory, then takes the new values
            user = existUser;
            updateUser(newUser);
        }
        // Written last so that the next loadSession finds this user.
        PreferenceUtil.putString(AppManager.getAppContext(), "userId", newUser.getUserId() + "");
    }

    /**
     * A null user yields a fresh blank object on each call, so values set on that object are not
     * kept.
     */
    public UserInfo getUser() {
        if (user == null) {
            return new UserInfo();
        }
        return user;
    }

    /**
     * Copies only non-empty fields, so an empty field keeps its old value. The same changes go to
     * memory and to the database row with the same userId. The user field must already refer to
     * that row, as saveUser arranges.
     */
    public void updateUser(UserInfo newUser) {
        ContentValues tempUser = new ContentValues();
        if (!TextUtils.isEmpty(newUser.getLocalName())) {
            tempUser.put("localName", newUser.getLocalName());
            user.setLocalName(newUser.getLocalName());
        }

        if (!TextUtils.isEmpty(newUser.getUserName())) {
            tempUser.put("userName", newUser.getUserName());
            user.setUserName(newUser.getUserName());
        }

        if (!TextUtils.isEmpty(newUser.getUserSessionId())) {
            tempUser.put("userSessionId", newUser.getUserSessionId());
            user.setUserSessionId(newUser.getUserSessionId());
        }
        if (!TextUtils.isEmpty(newUser.getCookie())) {
            tempUser.put("cookie", newUser.getCookie());
            user.setCookie(newUser.getCookie());
        }
        if (!TextUtils.isEmpty(newUser.getTempKey())) {
            tempUser.put("tempKey", newUser.getTempKey());
            user.setTempKey(newUser.getTempKey());
        }
        DataSupport.updateAll(UserInfo.class, tempUser, "userId = ?", newUser.getUserId() + "");
    }

    public TokenInfo getToken() {
        if (token == null) {
            return new TokenInfo();
        }
        return token;
    }

    public void clearSession() {
        // Must come first, because logOff reads the user id that the following lines blank.
        AccountApi.getInstance().logOff();
        PreferenceUtil.putString(AppManager.getAppContext(), "userId", "");
        user = new UserInfo();
        DeviceManager.getInstance().deviceInfo = new DeviceInfo();
    }

    public void deleteTokens() {
        DataSupport.deleteAll(TokenInfo.class);
    }

    public TokenInfo findToken() {
        return DataSupport.findFirst(TokenInfo.class);
    }

    /**
     * Decrypts the stored Base64 cookie with the preference value, then re-encrypts it under
     * getPasswordKey and returns it as Base64. It needs a loaded user that has both a cookie and a
     * temp key.
     */
    public String getEncryptedCookie() {
        String rand = PreferenceUtil.getString(AppManager.getAppContext(), "password", "");

        // decrypt cookie
        String cookieDecrypted = AesCipher.decryptToString(rand, Base64.decode(user.getCookie(), Base64.DEFAULT), -1);
        String key = getPasswordKey();
        byte[] cookieContent = AesCipher.encrypt(key, cookieDecrypted);
        return Base64.encodeToString(cookieContent, Base64.DEFAULT);
    }

    /**
     * Decrypts the temp key to hex with the same preference value and puts the preference value in
     * front of it. The combined hex is turned into bytes and digested, so both parts must be hex
     * text for fromHex.
     */
    public String getPasswordKey() {
        String rand = PreferenceUtil.getString(AppManager.getAppContext(), "password", "");
        String key = AesCipher.decryptToHex(rand, Base64.decode(user.getTempKey(), Base64.DEFAULT), -1);
        key = rand + key;
        return Checksum.digest(HexUtil.fromHex(key));
    }
}
