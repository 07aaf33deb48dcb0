/*
 * Background thread that serves a shared queue of Request objects: it takes them first in, first
 * out, sends each with Apache HttpClient, and hands a JSONObject to the request's callback through
 * RequestQueue.dispatchResponse. getPriority picks the HTTP method, and the request's params or
 * the ClientSettings session supply the Basic Authorization header. Each kind of failure maps to a
 * built reply with code "-1". Producers share the Vector with this thread and must notify on it
 * after adding, and outside code writes the running and stopRequested flags to drain or stop the
 * loop.
 */
package com.quaroria.dsp.android.net.http;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.util.Log;

import com.quaroria.dsp.android.R;
import com.quaroria.dsp.android.activity.main.BaseActivity;
import com.quaroria.dsp.android.net.Request;
import com.quaroria.dsp.android.net.ResponseCallback;
import com.quaroria.dsp.android.util.AppUtils;
import com.quaroria.dsp.android.util.Base64;
import com.quaroria.dsp.android.util.ClientSettings;

import java.io.InputStream;
import java.net.ConnectException;
import java.net.UnknownHostException;
import java.util.Map;
import java.util.Vector;
import java.util.zip.GZIPInputStream;

import javax.net.ssl.SSLPeerUnverifiedException;

import org.apache.http.Header;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.conn.HttpHostConnectException;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 请求的执行线程
 *
 */
class RequestWorker extends Thread {
    /**
     * The thread sleeps on this queue's monitor while it is empty, so anything that adds to the
     * queue must notify on the same object.
     */
    private Vector pendingQueue = null;
    /**
     * 请求的默认返回
     */
    private JSONObject defaultResponse = new JSONObject();
    /**
     * 请求执行线程是否运行标识
     */
    protected boolean running = true;
    /**
     * 是否停止请求
     */
    protected boolean stopRequested = false;

    /**
     * Runs at minimum priority so request work gives way to other threads.
     */
    public RequestWorker(final Vector queue) {
        // The Vector is the producer's own object, so this thread's wait and the producer's notify
        // meet on one monitor.
        pendingQueue = queue;
        setPriority(Thread.MIN_PRIORITY);
        try {
            // These values are the failure reply until a request branch replaces them; each branch
            // overwrites the field and none restores it, so it holds whichever reply the last
            // branch set.
            defaultResponse.put("code", "-1");
            defaultResponse.put("errCode", "1002");
            defaultResponse.put("message", "连接服务器错误，请稍候再试！");
            defaultResponse.put("status", "200");
            defaultResponse.put("data", new JSONObject());

        } catch (JSONException e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Each request gets at most one retry. When retryCount is 1, the loop resends the request it
     * already holds instead of taking a new one from the queue.
     */
    @Override
    public void run() {
        // Declared outside the loop so finally can shut the client down, and so that a retry pass
        // still holds the request it is resending.
        HttpClient httpClient = null;
        HttpResponse httpResponse = null;
        Request pendingRequest = null;
        HttpRequestBase httpRequest = null;
        // Set only by the three connection-failure catches and read in finally, which sends the
        // errCode 1001 reply.
        boolean sendConnectFailure = false;

        // 0 means the next pass takes a new request from the queue; 1 means the next pass resends
        // pendingRequest.
        int retryCount = 0;
        // Clearing running while stopRequested stays set lets the loop drain the queue and exit
        // once it is empty. Clearing both ends the loop at the next check.
        while (running || stopRequested) {
            // Gives other threads a turn before each pass.
            Thread.yield();

            if (retryCount == 0) {
                synchronized (pendingQueue) {
                    if (pendingQueue.size() <= 0) {
                        // The thread exits only when the queue is empty, and stopRequested is
                        // cleared on the way out.
                        if (stopRequested) {
                            stopRequested = false;
                            break;
                        }
                        try {
                            // wait releases the queue lock until a notify arrives; continue then
                            // rechecks running and stopRequested before the queue is read again.
                            pendingQueue.wait();
                            continue;
                        } catch (InterruptedException ie) {
                            // on interrupt the previous request is handled again
                        }
                    } else {
                        // Requests are taken in FIFO order.
                        pendingRequest = (Request) pendingQueue.firstElement();
                        // Reading and removing happen under one lock, so each request is taken
                        // from the queue exactly once.
                        pendingQueue.removeElementAt(0);
                    }
                }
            }

            // pendingRequest is null only when nothing has been taken yet, for example when an
            // interrupt ends the very first wait.
            if (null != pendingRequest) {
                String requestURL = pendingRequest.getUrl();
                ResponseCallback callback = pendingRequest.getCallback();
                // Cleared for each attempt, so a connection failure from an earlier pass cannot
                // cause a second reply.
                sendConnectFailure = false;
                try {
                    // Priority selects the method: 2 is an image GET, 1 is a JSON POST, and
                    // anything else is a GET with the params in the query string. Each branch also
                    // swaps in its own failure reply, so defaultResponse matches the kind of
                    // request being sent.
                    if (2 == pendingRequest.getPriority()) {
                        HttpGet httpGet = new HttpGet(requestURL);
                        // Unlike the plain GET below, the image request sends only Accept, with no
                        // Content-Type.
                        httpGet.addHeader("Accept", "*/*");

                        JSONObject object = new JSONObject();
                        object.put("code", "-1");
                        object.put("errCode", "1002");
                        object.put("message", "获取图片失败");
                        object.put("status", "200");
                        object.put("data", new JSONObject());
                        defaultResponse = object;

                        httpRequest = httpGet;
                    } else {
                        if (1 == pendingRequest.getPriority()) {
                            HttpPost httpPost = new HttpPost(requestURL);

                            JSONObject object = new JSONObject();
                            object.put("code", "-1");
                            object.put("errCode", "1002");
                            object.put("message", "无法连接网络,请稍候重试");
                            object.put("status", "200");
                            object.put("data", new JSONObject());
                            defaultResponse = object;

                            httpPost.addHeader("Content-Type",
                                    "application/json; charset=UTF-8");
                            httpPost.addHeader("Accept", "*/*");

                            // A null body sends the POST with no entity. This branch does not add
                            // params to the URL, so everything the server needs must be in these
                            // bytes.
                            byte[] body = pendingRequest.getBodyBytes(true);
                            if (body != null) {
                                httpPost.setEntity(new ByteArrayEntity(body));
                            }

                            httpRequest = httpPost;
                        } else {
                            // A retry reuses the stored URL, which already holds the params.
                            if (retryCount == 0) {
                                requestURL += pendingRequest.encodeParams(false);
                                // Storing the combined URL is what lets a retry skip the append;
                                // otherwise the retry would go out with no params.
                                pendingRequest.setUrl(requestURL);
                            }
                            HttpGet httpGet = new HttpGet(requestURL);

                            httpGet.addHeader("Content-Type",
                                    "application/json; charset=UTF-8");
                            httpGet.addHeader("Accept", "*/*");

                            JSONObject object = new JSONObject();
                            object.put("code", "-1");
                            object.put("errCode", "1002");
                            object.put("message", "无法连接网络,请稍候重试");
                            object.put("status", "200");
                            object.put("data", new JSONObject());
                            defaultResponse = object;

                            httpRequest = httpGet;
                        }
                    }

                    // Read again on every attempt. A null map is allowed and falls through to the
                    // session credentials.
                    Map params = pendingRequest.getParams();
                    StringBuilder sb = new StringBuilder();

                    // Credentials from the params are used only when both keys are present.
                    // Otherwise the session username and token are sent. The bytes use the
                    // platform default charset.
                    if ((params != null) &&
                            (params.containsKey("username")) &&
                            (params.containsKey("password"))) {
                        // The values are joined as "username:password" by string concatenation, so
                        // a key that is present with a null value contributes the text "null".
                        sb.append(new String(Base64.encode((params.get("username") +
                                ":" + params.get("password")).getBytes())));
                    } else {
                        // Session values are cast to String, and concatenation turns a missing
                        // username or token into "null" as well.
                        Map session = ClientSettings.getSession();

                        sb.append(new String(Base64.encode(((String) session.get("username") +
                                ":" + ((String) session.get("token"))).getBytes())));
                    }

                    // Added to every request, including image GETs and retries.
                    httpRequest.addHeader("Authorization", "Basic " + sb.toString());

                    // Gzip is advertised only when acceptsGzip() is true, and the body is unzipped
                    // only under the same test, so both checks must change together.
                    if (pendingRequest.acceptsGzip()) {
                        httpRequest.addHeader("Accept-Encoding", "gzip,deflate");
                    }


                    // Only the plain-HTTP client below is built from these params. The client from
                    // createHttpsClient does not get these timeouts.
                    final HttpParams httpParameters = new BasicHttpParams();
                    // Set the timeout in milliseconds until a connection is established. 
                    HttpConnectionParams.setConnectionTimeout(httpParameters, 30000);
                    // Set the default socket timeout (SO_TIMEOUT)  
                    // in milliseconds which is the timeout for waiting for data.  
                    HttpConnectionParams.setSoTimeout(httpParameters, 90000);

                    if (requestURL.startsWith("https://")) {
                        httpClient = HttpTransport.createHttpsClient();
                    } else {
                        // This client waits 30 s to connect and 90 s for data between packets.
                        httpClient = new DefaultHttpClient(httpParameters);
                    }

                    // This call needs BaseActivity.getAppContext() to return a context; any
                    // exception it throws goes to the generic catch and the retry rule.
                    ConnectivityManager connectivityManager = (ConnectivityManager) BaseActivity.getAppContext()
                            .getSystemService(Context.CONNECTIVITY_SERVICE);
                    if (connectivityManager != null) {
                        NetworkInfo networkInfo = connectivityManager
                                .getActiveNetworkInfo();
                        // On a non-Wi-Fi network the request goes through the system default
                        // proxy, if one is set. On Wi-Fi, or with no active network, it goes
                        // direct.
                        if (networkInfo != null &&
                                networkInfo.getType() != ConnectivityManager.TYPE_WIFI) {
                            String proxyHost = Proxy.getDefaultHost();
                            if (proxyHost != null && proxyHost.length() > 0) {
                                // The port comes from the same system proxy settings as the host.
                                int port = Proxy.getPort(BaseActivity
                                        .getAppContext());
                                HttpHost httpHost = new HttpHost(proxyHost,
                                        port);
                                httpClient.getParams().setParameter(
                                        ConnRoutePNames.DEFAULT_PROXY, httpHost);
                            }
                        }
                    }


                    // execute request
                    httpRequest.removeHeaders("Expect");
                    // Blocks this thread until the response headers arrive or a timeout fires, and
                    // the queue is not served in the meantime.
                    httpResponse = httpClient.execute(httpRequest);

                    Log.i("DspHttp", "httpResponse.getStatusLine().getStatusCode()---" + httpResponse.getStatusLine().getStatusCode());
                    // Any other status, other 2xx codes included, goes to the retry branch below.
                    if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                        String contentType = null;
                        try {
                            // A missing Content-Type header throws here and leaves contentType
                            // null.
                            Header contentTypeHeader = httpResponse.getFirstHeader("Content-Type");
                            contentType = contentTypeHeader.getValue();
                        } catch (Exception e) {
                        }

                        // A 200 response with a WML content type is not treated as the server's
                        // reply. It is retried once before the failure reply is sent, and the body
                        // is not read.
                        if ((contentType != null)
                                && (contentType.startsWith("text/vnd.wap.wml") || contentType.startsWith("application/vnd.wap.wmlc"))) {
                            if (retryCount == 0) {
                                // retryCount 1 plus continue skips the reset at the end of the
                                // try, so the next pass bypasses the queue and resends this
                                // request. finally still shuts this attempt's client down.
                                retryCount = 1;

                                continue;
                            }

                            // After the second WML reply, the request gets the failure reply of
                            // its own branch.
                            if (callback != null) {
                                RequestQueue.dispatchResponse(callback,
                                        pendingRequest, defaultResponse);
                            }
                            // Reset so the next pass takes a fresh request from the queue.
                            retryCount = 0;
                            continue;
                        }
                        // Starts empty rather than null so the equals test below needs no null
                        // check.
                        String contentEncoding = "";
                        Header contentEncodingHeader = httpResponse.
                                getFirstHeader("Content-Encoding");
                        if (null != contentEncodingHeader) {
                            contentEncoding = contentEncodingHeader.getValue();
                        }

                        InputStream inputstream = httpResponse.getEntity().getContent();
                        // Only an exact "gzip" value is unwrapped, and any other encoding is read
                        // as it arrives.
                        if (pendingRequest.acceptsGzip() && contentEncoding.equals("gzip")) {
                            inputstream = new GZIPInputStream(inputstream);
                        }

                        // The whole body is read into one array, so a very large reply can end in
                        // the OutOfMemoryError branch.
                        byte[] body = AppUtils.readStream(inputstream);
                        JSONObject object = null;

                        // Image requests get the raw bytes under "img". Every other response must
                        // parse as JSON.
                        if (2 == pendingRequest.getPriority()) {
                            object = new JSONObject();
                            // put stores the byte array itself, so the callback gets it back from
                            // "img" as a byte[].
                            object.put("img", body);
                            if (2 == pendingRequest.getPriority()) {
                            }
                        } else {
                            object = RequestQueue.parseJsonBytes(body);
                        }

                        if (callback != null) {
                            // While stopping, only image responses are still delivered, and the
                            // others are dropped.
                            if (running) {
                                RequestQueue.dispatchResponse
                                        (callback, pendingRequest, object);
                            } else if (2 == pendingRequest.getPriority()) {
                                RequestQueue.dispatchResponse
                                        (callback, pendingRequest, object);
                            }
                        }
                    } else {
                        // Any non-200 status is retried once, then answered with defaultResponse.
                        if (retryCount != 0) {
                            // With a null callback the request ends without a reply, but
                            // retryCount is still reset below.
                            if (callback != null) {
                                RequestQueue.dispatchResponse(callback,
                                        pendingRequest, defaultResponse);
                            }
                        } else {
                            retryCount = 1;
                            continue;
                        }
                    }
                    // Reached after a delivered reply or a final failure, so the next pass takes
                    // from the queue.
                    retryCount = 0;
                } catch (OutOfMemoryError e) {
                    // free memory and stop the thread
                    System.gc();
                    // The request in hand gets no reply, but finally still shuts the client down.
                    return;
                } catch (SSLPeerUnverifiedException ssl) {
                    // Certificate failures are not retried and get a reply with status "400".
                    ssl.printStackTrace();
                    // Built fresh rather than taken from defaultResponse, with its message from a
                    // string resource.
                    JSONObject object = new JSONObject();
                    try {
                        object.put("code", "-1");
                        object.put("errCode", "1002");
                        object.put("message", AppUtils.getStringRes(R.string.tss_net_errcode_1002));
                        object.put("status", "400");
                        object.put("data", new JSONObject());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (callback != null) {
                        RequestQueue.dispatchResponse(callback, pendingRequest, object);
                    }
                    retryCount = 0;
                } catch (HttpHostConnectException exception) {
                    // HttpHostConnectException extends ConnectException, so this catch must stay
                    // above that one. These three failures are not retried and get the errCode
                    // 1001 reply from finally.
                    sendConnectFailure = true;
                } catch (ConnectException exception) {
                    sendConnectFailure = true;
                } catch (UnknownHostException exception) {
                    sendConnectFailure = true;
                } catch (Exception e) {
                    e.printStackTrace();
                    // Other failures are retried once. On the second failure, requests whose
                    // method is 0 get no reply.
                    if (retryCount != 0) {
                        if (callback != null && pendingRequest.getMethod() != 0) {
                            RequestQueue.dispatchResponse(callback,
                                    pendingRequest, defaultResponse);
                        }
                        retryCount = 0;
                    } else {
                        // continue leaves retryCount at 1, so the next pass resends the same
                        // request with a new client.
                        retryCount = 1;
                        continue;
                    }
                } finally {
                    // Runs after a connection-failure catch has set the flag, so that failure is
                    // answered here once per attempt.
                    if (sendConnectFailure) {
                        sendConnectFailure = false;
                        JSONObject object = new JSONObject();
                        try {
                            object.put("code", "-1");
                            object.put("errCode", "1001");
                            // The message comes from a string resource, unlike the branch replies
                            // built in code.
                            object.put("message", AppUtils.getStringRes(R.string.dsp_net_errcode_1001));
                            object.put("status", "400");
                            object.put("data", new JSONObject());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        if (callback != null) {
                            RequestQueue.dispatchResponse(callback,
                                    pendingRequest, object);
                        }
                        // A connection failure ends the request, even on its first attempt.
                        retryCount = 0;
                    }

                    // This runs on every exit from the try, including continue and the
                    // OutOfMemoryError return. Each attempt therefore uses a fresh client, and its
                    // connections are released here.
                    if (httpClient != null) {
                        try {
                            // Shutting down the manager closes the connections this attempt
                            // opened; errors here are only printed.
                            httpClient.getConnectionManager().shutdown();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // Cleared so that an attempt which fails before creating its own client does
                    // not shut the old one down a second time.
                    httpClient = null;
                }
            }
        }

    }
}
