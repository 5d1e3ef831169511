// Stand-in for the support library's abstract action bar (shrunk name a); no registry serves that
// library. Only the methods that o implements.
package android.support.v7.a;

import android.content.Context;

public abstract class a {
    public abstract int a();

    public abstract void a(CharSequence title);

    public abstract void a(boolean homeAsUp);

    public abstract Context b();

    public abstract void b(CharSequence subtitle);

    public abstract void b(boolean homeButtonEnabled);
}
