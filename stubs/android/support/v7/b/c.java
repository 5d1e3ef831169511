// Stand-in for the support library's attribute ids (its R.attr, shrunk name c).
package android.support.v7.b;

public final class c {
    public static final int actionBarWidgetTheme = android.R.attr.actionBarWidgetTheme;
}
