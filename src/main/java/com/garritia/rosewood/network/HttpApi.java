/*
 * Static entry points for the network layer. Each call creates a new HttpClient, puts the fixed
 * server base in front of the path, and passes a response handler that keeps the bare path so
 * ResponseHandler can route the reply.
 */
package com.garritia.rosewood.network;

import android.content.Context;

import com.b.a.c_2;
import com.garritia.rosewood.Config;
import com.garritia.rosewood.http.HttpClient;
import com.loopj.android.http.RequestParams;

public class HttpApi{

    /**
     * Http通用请求
     * @param path 访问路径
     * @param params 参数
     */
    public static void sendRequest(String path,RequestParams params){
        HttpClient httpClient = new HttpClient();
        String pathUrl = "http://app.api.example:10008" + path;
        httpClient.sendRequest(pathUrl,params,new ApiResponseHandler(path));
    }

    public static void sendAuthorizedRequest(String path,RequestParams params){
        HttpClient httpClient = new HttpClient();
        String pathUrl = "http://app.api.example:10008" + path;
        // Authorized calls use the client's other send method, and their replies go to
        // ApiFormResponseHandler.
        httpClient.sendAuthorizedRequest(pathUrl,params,new ApiFormResponseHandler(path));
    }

    /**
     * 下载被缓存apk文件
     */
    public static void downloadApk(Context context,String fileUrl){
        // Always writes to the same file in the download folder under Config.LOCAL_FOLDER;
        // ApkDownloadHandler checks that file's signature and installs it.
        new c_2().a(fileUrl, Config.LOCAL_FOLDER + "/download/SmartFurniture.apk", false, new ApkDownloadHandler(context));
    }
}
