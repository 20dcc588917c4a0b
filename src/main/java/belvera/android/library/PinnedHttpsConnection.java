/*
 * Turns the base connection into HTTPS that trusts a single certificate supplied as bytes. The
 * constructor opens the URL through the base class, installs a socket factory whose trust store
 * holds only that certificate, and checks the host against the URL's own host. The cast requires
 * an https URL; any other scheme throws ClassCastException.
 */
package belvera.android.library;

import java.io.ByteArrayInputStream;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.CertificateFactory;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

final class PinnedHttpsConnection extends BaseHttpConnection {
    PinnedHttpsConnection(String urlString, ByteArrayInputStream certificateStream) throws Exception {
        super(urlString);
        HttpsURLConnection httpsConn = (HttpsURLConnection) this.connection;
        httpsConn.setSSLSocketFactory(createSocketFactory(certificateStream));
        httpsConn.setHostnameVerifier(new HostnameMatcher(httpsConn.getURL().getHost()));
    }

    private static SSLSocketFactory createSocketFactory(ByteArrayInputStream certStream) throws Exception {
        CertificateFactory certFactory = CertificateFactory.getInstance(new String(new byte[]{}));
        KeyStore trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
        char[] password = new char[0];
        // Loading from null creates an empty in-memory store. The empty password is reused for the
        // key manager below.
        trustStore.load(null, password);
        // The single certificate is stored under the empty alias and becomes the only trust
        // anchor.
        trustStore.setCertificateEntry("", certFactory.generateCertificate(certStream));
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(trustStore, password);
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        // Trust managers built from this store accept only certificate chains that lead to that
        // one certificate.
        tmf.init(trustStore);
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(kmf.getKeyManagers(), tmf.getTrustManagers(), new SecureRandom());
        return ctx.getSocketFactory();
    }
}
