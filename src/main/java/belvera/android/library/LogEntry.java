/*
 * Declares LogEntry as an empty, package-private final class with no members.
 */
package belvera.android.library;

final class LogEntry {
}
