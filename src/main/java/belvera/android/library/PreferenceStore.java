/*
 * Wraps one private, named SharedPreferences file together with a single editor that is reused for
 * every write. putString stages one value and then either applies or commits it.
 */
package belvera.android.library;

import android.content.Context;
import android.content.SharedPreferences;

class PreferenceStore {
    protected SharedPreferences prefs;
    protected SharedPreferences.Editor editor;

    PreferenceStore(Context context, String name) {
        this.prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        this.editor = this.prefs.edit();
    }

    /**
     * With async true the call returns at once and the disk write happens in the background. With
     * false it blocks until commit has written the change.
     */
    void putString(String key, String value, boolean async) {
        this.editor.putString(key, value);
        if (async) {
            this.editor.apply();
        } else {
            this.editor.commit();
        }
    }
}
