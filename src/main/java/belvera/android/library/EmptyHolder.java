/*
 * A final class with no fields or methods; it carries no state and no behavior.
 */
package belvera.android.library;

final class EmptyHolder {
}
