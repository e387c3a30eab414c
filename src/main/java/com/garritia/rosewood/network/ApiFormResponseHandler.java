/*
 * Receives the replies to HttpApi.sendAuthorizedRequest. A status-200 body is read as UTF-8 and
 * passed, with the request path, to ResponseHandler, which uses the path to choose the handling.
 * Any other status, or a failed request, dismisses the open dialog and shows a network-error
 * toast.
 */
package com.garritia.rosewood.network;

import com.garritia.rosewood.api.account.ResponseHandler;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.garritia.rosewood.util.DialogUtil;
import com.garritia.rosewood.util.MessageUtil;

import org.apache.http.Header;

final class ApiFormResponseHandler extends AsyncHttpResponseHandler {

    final String requestPath;
    ApiFormResponseHandler(String requestPath) {
        this.requestPath = requestPath;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseData) {
        if (statusCode == 200) {
            // Exceptions from decoding or from the response handling are printed and dropped, so
            // none of them reaches the HTTP library.
            try {
                String result = new String(responseData, "utf-8");
                MessageUtil.logDebug("http接收","返回内容:"+result);
                ResponseHandler.getInstance().onHttpResponse(result,requestPath);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            MessageUtil.logDebug("http接收","网络访问失败:"+statusCode);
            DialogUtil.dialogDismiss();
            MessageUtil.showToast("网络连接异常");
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseData, Throwable error) {
        MessageUtil.logDebug("http接收","网络访问失败:"+statusCode);
        DialogUtil.dialogDismiss();
        MessageUtil.showToast("网络连接异常");
    }
}
