// Stand-in for the support library's notification builder (shrunk name ao); no registry serves
// that library. It hands each call on to android.app.Notification.Builder.
package android.support.v4.app;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;

/**
 * Wraps one platform Notification.Builder: each setter passes its value straight through and
 * returns this for chaining, and a() returns builder.build().
 */
public class ao {
    private final Notification.Builder builder;

    public ao(Context context) {
        builder = new Notification.Builder(context);
    }

    public ao a(int smallIcon) {
        builder.setSmallIcon(smallIcon);
        return this;
    }

    public ao a(Bitmap largeIcon) {
        builder.setLargeIcon(largeIcon);
        return this;
    }

    public ao a(CharSequence title) {
        builder.setContentTitle(title);
        return this;
    }

    public ao b(CharSequence text) {
        builder.setContentText(text);
        return this;
    }

    public ao c(CharSequence ticker) {
        builder.setTicker(ticker);
        return this;
    }

    public ao a(PendingIntent contentIntent) {
        builder.setContentIntent(contentIntent);
        return this;
    }

    public ao a(boolean autoCancel) {
        builder.setAutoCancel(autoCancel);
        return this;
    }

    public Notification a() {
        return builder.build();
    }
}
