// Stand-in for the support library's animation ids (its R.anim, shrunk name b), pointed at the
// platform's own animations.
package android.support.v7.b;

public final class b {
    /**
     * Platform fade here, not the library's slide.
     */
    public static final int abc_slide_in_top = android.R.anim.fade_in;
    public static final int abc_slide_in_bottom = android.R.anim.slide_in_left;
    public static final int abc_slide_out_top = android.R.anim.fade_out;
    public static final int abc_slide_out_bottom = android.R.anim.slide_out_right;
}
