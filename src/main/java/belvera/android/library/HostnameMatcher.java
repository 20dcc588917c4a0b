/*
 * Hostname verifier that accepts a connection only when the requested host equals the stored name,
 * ignoring case. The SSLSession argument is not examined.
 */
package belvera.android.library;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;

final class HostnameMatcher implements HostnameVerifier {
    private final String hostname;

    HostnameMatcher(String hostname) {
        this.hostname = hostname;
    }

    @Override
    public final boolean verify(String host, SSLSession session) {
        return this.hostname.equalsIgnoreCase(host);
    }
}
