/*
 * Builds an Apache HttpClient whose https connections use TLS sockets from a default-initialized
 * SSLContext, while plain http uses the stock socket factory. createHttpsClient wires this factory
 * into a scheme registry and a thread-safe connection manager. The client then calls the two
 * createSocket overrides, which take sockets from the shared sslContext rather than from the
 * superclass.
 */
package com.quaroria.dsp.android.net.http;

import java.io.IOException;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;

public class HttpTransport extends SSLSocketFactory {
    /**
     * Created by the field initializer before the constructor body runs; getInstance can throw
     * NoSuchAlgorithmException, which the constructor declares.
     */
    SSLContext sslContext = SSLContext.getInstance("TLS");//$NON-NLS-1$

    public HttpTransport(KeyStore truststore) throws NoSuchAlgorithmException, KeyManagementException,
            KeyStoreException, UnrecoverableKeyException {
        super(truststore);

        // the platform's default trust managers check the server certificate
        sslContext.init(null, null, null);
    }

    //用于 https 请求的 HttpClient
    public static HttpClient createHttpsClient() {
        HttpClient client = null;
        try {
            // load(null, null) initializes an empty keystore, which is only passed to the
            // superclass constructor because sockets come from sslContext.
            KeyStore trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
            trustStore.load(null, null);

            SSLSocketFactory sf = new HttpTransport(trustStore);
            // The layered createSocket override gets this verifier back through
            // getHostnameVerifier.
            sf.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);

            HttpParams params = new BasicHttpParams();
            HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
            HttpProtocolParams.setContentCharset(params, HTTP.UTF_8);

            SchemeRegistry registry = new SchemeRegistry();
            registry.register(new Scheme("http", PlainSocketFactory
                            .getSocketFactory(), 80)
            );
            registry.register(new Scheme("https", sf, 443));

            // The thread-safe manager lets one client run concurrent requests on pooled
            // connections for both schemes.
            ClientConnectionManager ccm = new ThreadSafeClientConnManager(params, registry);

            client = new DefaultHttpClient(ccm, params);
        } catch (Exception e) {
            // Any setup failure falls back to a default client without the custom https scheme, so
            // callers never get null.
            client = new DefaultHttpClient();
        }
        return client;
    }

    @Override
    public Socket createSocket() throws IOException {
        // Returns an unconnected SSL socket, which the connection manager connects afterwards.
        return sslContext.getSocketFactory().createSocket();
    }

    @Override
    public Socket createSocket(Socket socket, String host, int port,
                               boolean autoClose) throws IOException {
        // autoClose decides whether closing the SSL socket also closes the wrapped one.
        SSLSocket sslSocket = (SSLSocket) sslContext.getSocketFactory().createSocket(socket, host, port, autoClose);
        // layered sockets (e.g. through a proxy) are checked against the host name too
        getHostnameVerifier().verify(host, sslSocket);
        // Reached only if verify did not throw; a host mismatch reaches the caller as an
        // IOException.
        return sslSocket;
    }
}
