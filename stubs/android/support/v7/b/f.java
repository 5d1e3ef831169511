// Stand-in for the support library's view ids (its R.id, shrunk name f), kept apart from the app's
// own ids.
package android.support.v7.b;

public final class f {
    public static final int action_bar_overlay_layout = 0x7f7f0001;
    public static final int action_bar = 0x7f7f0002;
    public static final int action_context_bar = 0x7f7f0003;
    public static final int action_bar_container = 0x7f7f0004;
    public static final int top_action_bar = 0x7f7f0005;
    public static final int split_action_bar = 0x7f7f0006;
}
