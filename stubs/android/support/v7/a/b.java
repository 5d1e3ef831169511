// Stand-in for the support library's action bar callback type (shrunk name b) that o's
// constructor takes; o calls nothing on it.
package android.support.v7.a;

public interface b {
}
