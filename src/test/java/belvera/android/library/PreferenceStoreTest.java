/*
 * Checks that PreferenceStore.putString lands in the named SharedPreferences file for both values
 * of its boolean flag, reading the value straight back through the application context.
 */
package belvera.android.library;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PreferenceStoreTest {

    @Test
    public void asyncPutStringReachesTheNamedPreferences() {
        Context context = RuntimeEnvironment.getApplication();
        // Each test uses its own file name, so neither sees the other's value, and the read
        // follows at once with no wait.
        new PreferenceStore(context, "store").putString("key", "value", true);
        assertEquals("value", context.getSharedPreferences("store", Context.MODE_PRIVATE).getString("key", null));
    }

    @Test
    public void syncPutStringIsCommitted() {
        Context context = RuntimeEnvironment.getApplication();
        new PreferenceStore(context, "sync").putString("key", "value", false);
        assertEquals("value", context.getSharedPreferences("sync", Context.MODE_PRIVATE).getString("key", null));
    }
}
