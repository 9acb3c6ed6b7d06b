/*
 * Holds one public int constant, referenced by name instead of by value.
 */
package app.resources;

public final class QuickViewResources {

    public static final int quick_view_load_more = 2131492977;
}
