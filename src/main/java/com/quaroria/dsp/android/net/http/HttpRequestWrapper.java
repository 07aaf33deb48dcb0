/*
 * Holds one queued request (URL, parameters, priority, method, callback and tag) and turns the
 * parameters into a body. encodeParams builds either a JSON object carrying the stored username
 * and token, or a form-encoded string, and getBodyBytes returns that text as UTF-8. Only URL,
 * priority, parameters and method cross a Parcel. Callback, tag and the gzip flag take their field
 * defaults on the receiving side.
 */
package com.quaroria.dsp.android.net.http;

import android.os.Parcel;
import android.os.Parcelable;

import com.quaroria.dsp.android.net.Request;
import com.quaroria.dsp.android.net.ResponseCallback;
import com.quaroria.dsp.android.util.ClientSettings;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * @ClassName: HttpRequestWrapper
 * @Description: 该类实现net包下的Request接口
 * 
 */
public class HttpRequestWrapper implements Parcelable, Request {
    // 请求参数
    private Map params = null;
    private String url = null;

    // 回调不会写入Parcel
    private ResponseCallback callback = null;
    /**
     * The default of 0 sends a request whose priority was never set to the urgent queue in
     * RequestQueue.enqueue.
     */
    private int priority = 0;
    private int method = 1;

    public boolean acceptsGzip = true;
    private String tag;

    public HttpRequestWrapper() {

    }

    HttpRequestWrapper(Parcel in) {
        readFromParcel(in);
    }

    public void setCallback(ResponseCallback callback) {
        this.callback = callback;
    }

    public void setMethod(int method) {
        this.method = method;
    }



    public void setTag(String tag) {
        this.tag = tag;

    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setParams(Map params) {
        this.params = params;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public boolean acceptsGzip() {
        return acceptsGzip;
    }

    @Override
    public int getMethod() {
        return method;
    }

    public final String encodeParams(boolean withSession) {
        String str = "";
        if (params != null) {
            // 编码参数放到BODY里面
            Set keys = params.keySet();
            Map session = ClientSettings.getSession();
            boolean loggedIn = ClientSettings.isLoggedIn();

            if (withSession) {
                // 登录参数放到BODY里面
                JSONObject json = new JSONObject();

                // Session fields go in first and parameters after, so a parameter named username
                // or token replaces the session value. When logged out, only the parameters are
                // sent.
                if (loggedIn) {
                    try {
                        json.put("username", session.get("username"));
                        json.put("token", session.get("token"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                Iterator iter = keys.iterator();
                while (iter.hasNext()) {
                    String key = (String) iter.next();
                    Object o = params.get(key);
                    // Null values are skipped in both encodings.
                    if (o != null) {
                        try {
                            json.put(key, o);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
                str = json.toString();
            } else {
                StringBuilder sb = new StringBuilder();
                Iterator iter = keys.iterator();
                while (iter.hasNext()) {
                    String key = (String) iter.next();
                    Object o = params.get(key);
                    if (o != null) {
                        // Each pair ends with &, so {a=1, b=x y} encodes to a=1&b=x+y&, in the
                        // map's key iteration order. The one-argument URLEncoder.encode uses the
                        // platform default charset.
                        sb.append(key).append('=')
                                .append(URLEncoder.encode("" + o)).append('&');
                    }
                }
                str = sb.toString();
            }
        }
        return str;
    }

    public final byte[] getBodyBytes(boolean withSession) {
        // Returns null when params is null.
        byte[] bytes = null;
        if (params != null) {
            try {
                bytes = encodeParams(withSession).getBytes("UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return bytes;
    }

    public int getPriority() {
        return priority;
    }

    public ResponseCallback getCallback() {
        return callback;
    }

    public int describeContents() {
        return 0;
    }

    public String getUrl() {
        return url;
    }

    public Map getParams() {
        return params;
    }

    /**
     * The field order here must match readFromParcel: url, priority, params, method.
     */
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(url);
        out.writeInt(priority);
        out.writeMap(params);
        out.writeInt(method);
    }

    public void readFromParcel(Parcel in) {
        url = in.readString();
        priority = in.readInt();
        // Parameters come back as a HashMap, whatever map type was written.
        params = in.readHashMap(getClass().getClassLoader());
        method = in.readInt();
    }

    /**
     * Android reads this static CREATOR field when recreating the object from a Parcel.
     */
    public static final Parcelable.Creator CREATOR = new HttpRequestWrapperCreator();
}
