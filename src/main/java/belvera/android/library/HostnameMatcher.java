package belvera.android.library;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;

final class HostnameMatcher implements HostnameVerifier {
    private final String hostname;

    HostnameMatcher(String hostname2) {
        this.hostname = hostname2;
    }

    @Override
    public final boolean verify(String hostname2, SSLSession session) {
        return this.hostname.equalsIgnoreCase(hostname2);
    }
}
