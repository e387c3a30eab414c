package com.garritia.rosewood.bean;

import com.garritia.rosewood.api.AppManager;
import com.garritia.rosewood.api.account.SessionManager;
import com.garritia.rosewood.ui.activity.LoginActivity;
import com.garritia.rosewood.util.ActivityUtil;
import com.garritia.rosewood.util.MessageUtil;

/**
 * Common fields of every server reply. status() turns the reply code into OK or ERROR.
 */
public class BaseBean {
    private int code;
    private long expires;
    private String error;

    /**
     * OK and ERROR are results of status(), not reply codes. Reply code 0 maps to OK.
     */
    public static int OK = 1;
    public static int ERROR = 0;

    public int getCode() {
        return code;
    }

    public String getError() {
        return error;
    }

    public long getExpires() {
        return expires;
    }

    public int status() {
        int result = ERROR;
        switch (code) {
            case 0:
                result = OK;
                break;
            default:
                result = ERROR;
                break;
            // 403 shows a toast and then falls through into the 414 to 416 handling.
            case 403:
                MessageUtil.showToast("账号在其他地方登录");
            case  414:
            case  415:
            case  416:
                // For 403 and 414 to 416, the user is sent to login and the session is cleared,
                // and status() still returns ERROR.
                ActivityUtil.startActivityDelayed(AppManager.getCurrentActivity(), LoginActivity.class, null, 0, false);
                SessionManager.getInstance().clearSession();
                break;
        }
        return result;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setError(String error) {
        this.error = error;
    }

    public void setExpires(long expires) {
        this.expires = expires;
    }
}
