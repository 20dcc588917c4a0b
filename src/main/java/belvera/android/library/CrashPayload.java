/*
 * Mutable holder for two JSON arrays and a list of LogEntry items. Each field stays null until its
 * setter runs, and each getter returns the stored object itself.
 */
package belvera.android.library;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;

final class CrashPayload {
    private JSONArray logs;
    private JSONArray crashes;
    private List<LogEntry> items;

    final JSONArray getLogs() {
        return this.logs;
    }

    final JSONArray getCrashes() {
        return this.crashes;
    }

    final List<LogEntry> getItems() {
        return this.items;
    }

    final void setLogs(JSONArray logs) {
        this.logs = logs;
    }

    final void setCrashes(JSONArray crashes) {
        this.crashes = crashes;
    }

    /**
     * Accepts only a LinkedList but exposes it as a List. The list is kept without copying, so
     * later changes by the caller show through getItems.
     */
    final void setItems(LinkedList<LogEntry> items) {
        this.items = items;
    }
}
