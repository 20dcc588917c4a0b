/*
 * Checks that HostnameMatcher accepts only its configured host name.
 */
package belvera.android.library;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class HostnameMatcherTest {

    @Test
    public void acceptsOnlyItsOwnHostInAnyCase() {
        HostnameMatcher matcher = new HostnameMatcher("api.example.com");
        // The case differs here, yet verify still accepts; the session argument is null.
        assertTrue(matcher.verify("API.Example.com", null));
        assertFalse(matcher.verify("other.example.com", null));
    }
}
