/*
 * Entry point for network calls: request wraps a URL, parameters and priority in an
 * HttpRequestWrapper, attaches the callback and tag, and hands it to the RequestQueue singleton.
 * The queue's worker threads answer asynchronously through ResponseCallback. uploadMultipart
 * instead sends a multipart POST on the calling thread and returns the reply body as text.
 * decodeImage turns image bytes held in a JSONObject into a Bitmap.
 */
package com.quaroria.dsp.android.net.http;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.quaroria.dsp.android.net.ResponseCallback;
import com.quaroria.dsp.android.util.AppUtils;
import com.quaroria.dsp.android.util.Base64;
import com.quaroria.dsp.android.util.ClientSettings;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * @ClassName: HttpHelper
 * @Description: net包在application中的入口
 * 
 */
public class HttpHelper {

    /**
     * Callback and tag are set before enqueue, since a worker may take the request as soon as it
     * is queued.
     */
    private final static void dispatch(HttpRequestWrapper reqWrapper, ResponseCallback callback,
            String tag) {
        reqWrapper.setCallback(callback);
        reqWrapper.setTag(tag);
        RequestQueue.getInstance().enqueue(reqWrapper);
    }
    /**
     * 从JSON中解码图片
     */
    public static Bitmap decodeImage(JSONObject imgJson) {
        // Expects the value under img to be a byte array object. A missing key leaves the bytes
        // null and the method returns null; BitmapFactory also returns null for bytes it cannot
        // decode.
        byte[] imageBytes = null;
        try {
            imageBytes = (byte[]) imgJson.get("img");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Bitmap bitmap;
        if (imageBytes == null) {
            bitmap = null;
        } else {
            bitmap = android.graphics.BitmapFactory
                    .decodeByteArray(imageBytes, 0, imageBytes.length);
        }

        return bitmap;
    }

    /**
     * Shortcut for a priority 2 request with an empty, non-null parameter map, so a body is still
     * encoded and the reply is judged only by its code field.
     */
    public static void request(String url, ResponseCallback callback, String tag) {
        request(url, 2, callback, new HashMap(), tag);
    }

    /**
     * Priority picks the queue in RequestQueue.enqueue: 2 goes to normal, 1 to idle, and any other
     * value to urgent.
     */
    public static final void request(String url, int priority, ResponseCallback callback,
            Map params, String tag) {
        HttpRequestWrapper reqWrapper = new HttpRequestWrapper();
        reqWrapper.setUrl(url);
        reqWrapper.setParams(params);
        reqWrapper.setPriority(priority);
        dispatch(reqWrapper, callback, tag);
    }

    public static String uploadMultipart(Map params, String key, String filePath, String uploadUrl) {
        // The same random boundary goes into both the Content-Type header and the builder, so the
        // parts of the body built below can be split apart.
        String boundary = UUID.randomUUID().toString();
        ContentType textType = ContentType.create("text/plain", Charset.forName("UTF-8"));
        ContentType fileType = AppUtils.getImageContentType(filePath);
        HttpClient httpClient = HttpTransport.createHttpsClient();
        HttpPost httpPost = new HttpPost(uploadUrl);
        httpPost.addHeader("charset", "UTF-8");
        httpPost.addHeader("Content-Type", "multipart/form-data; charset=utf-8; boundary="
                + boundary);
        httpPost.addHeader("Accept", "*/*");
        // Authorization is Basic over the Base64 of username:token taken from the stored session.
        Map session = ClientSettings.getSession();
        String sessionString = new StringBuilder()
                .append((String) session.get("username"))
                .append(":").append((String) session.get("token"))
                .toString();
        String encodedSession = new String(Base64.encode(sessionString.getBytes()));
        String authString = new StringBuilder().append("Basic ")
                .append(encodedSession).toString();
        httpPost.addHeader("Authorization", authString);

        MultipartEntityBuilder builder = MultipartEntityBuilder.create();
        builder.setMode(HttpMultipartMode.BROWSER_COMPATIBLE).setCharset(Charset.forName("UTF-8"));

        builder.setBoundary(boundary);

        if (params != null && !params.isEmpty()) {
            Iterator iter = params.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry entry = (Map.Entry) iter.next();
                // Every parameter value must be a String, as this cast requires.
                builder.addTextBody((String) entry.getKey(), (String) entry.getValue(), textType);
            }
        }
        // The file goes under the given key, named by File.getName and typed by
        // AppUtils.getImageContentType.
        builder.addBinaryBody(key, new File(filePath), fileType, new File(filePath).getName());

        httpPost.setEntity(builder.build());

        String result = null;
        try {

            HttpResponse response = httpClient.execute(httpPost);
            HttpEntity resEntity = response.getEntity();
            result = EntityUtils.toString(response.getEntity());
            resEntity.consumeContent();
        } catch (IOException e) {
            e.printStackTrace();
            // On an I/O failure the caller gets the text {} instead of null.
            result = new JSONObject().toString();
        } finally {
            // Shut down the connection manager to ensure
            // immediate deallocation of all system resources
            httpClient.getConnectionManager().shutdown();
        }

        return result;
    }

}
