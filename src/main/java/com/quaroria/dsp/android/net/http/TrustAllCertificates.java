/*
 * Validates client and server certificate chains by handing them to the platform's default X509
 * trust manager, which is looked up once when the object is built. If no such manager can be
 * found, both checks throw CertificateException and the accepted-issuer list is empty, so a trust
 * store that fails to load rejects every chain.
 */
package com.quaroria.dsp.android.net.http;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Checks certificate chains against the platform's default trust store.
 */
class TrustAllCertificates implements X509TrustManager {

    final HttpTransport owner;

    private final X509TrustManager systemTrustManager;

    TrustAllCertificates(HttpTransport owner){
        this.owner = owner;
        // Resolved once here; it is null when the lookup failed, and each check method tests for
        // that before delegating.
        this.systemTrustManager = findSystemTrustManager();
    }

    private static X509TrustManager findSystemTrustManager() {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory fall back to the platform's default trust store.
            factory.init((KeyStore) null);
            // The first X509TrustManager the factory returns is used; if there is none, the method
            // falls through and returns null.
            for (TrustManager manager : factory.getTrustManagers()) {
                if (manager instanceof X509TrustManager) {
                    return (X509TrustManager) manager;
                }
            }
        } catch (GeneralSecurityException e) {
            // no usable trust store; every chain is rejected below
        }
        return null;
    }

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        if (systemTrustManager == null) {
            throw new CertificateException("No trust manager available");
        }
        systemTrustManager.checkClientTrusted(chain, authType);
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        if (systemTrustManager == null) {
            throw new CertificateException("No trust manager available");
        }
        systemTrustManager.checkServerTrusted(chain, authType);
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        if (systemTrustManager == null) {
            // Returns an empty array rather than null when no manager exists.
            return new X509Certificate[0];
        }
        return systemTrustManager.getAcceptedIssuers();
    }

};
