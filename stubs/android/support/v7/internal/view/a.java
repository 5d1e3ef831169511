// Stand-in for the support library's action bar policy (shrunk name a), read from the context.
package android.support.v7.internal.view;

import android.content.Context;

public class a {
    private final Context context;

    private a(Context context) {
        this.context = context;
    }

    public static a a(Context context) {
        return new a(context);
    }

    // Tabs sit inside the bar on screens at least 480dp wide.
    public boolean d() {
        return context.getResources().getConfiguration().screenWidthDp >= 480;
    }

    // Home is enabled by default for apps that target an SDK older than 14.
    public boolean f() {
        return context.getApplicationInfo().targetSdkVersion < 14;
    }
}
