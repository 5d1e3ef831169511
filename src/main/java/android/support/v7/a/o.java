/*
 * Drives an action bar built from views already present in the window decor: the constructor looks
 * them up by id, fails if the bar, context bar or container is missing, then applies home-button,
 * tab-placement and title settings. Display options are read and written on the bar view through a
 * bit mask. Whether the bar shows is decided by g from three flags (s, t, u) and carried out by d
 * and e, which slide the top view g and the optional split bar j in or out. Those slides animate
 * when w is set or the caller asks for animation.
 */
package android.support.v7.a;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.support.v7.internal.widget.ActionBarContainer;
import android.support.v7.internal.widget.ActionBarContextView;
import android.support.v7.internal.widget.ActionBarOverlayLayout;
import android.support.v7.internal.widget.ActionBarView;
import android.support.v7.internal.widget.ScrollingTabContainerView;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import java.util.ArrayList;

class o extends a {
    /**
     * Themed context built on first call to b() and reused afterwards.
     */
    private Context c;
    private ActionBarOverlayLayout e;
    private ActionBarContainer f;
    private ViewGroup g;
    private ActionBarView h;
    private ActionBarContextView i;
    private ActionBarContainer j;
    private ScrollingTabContainerView k;
    private boolean n;
    /**
     * Holds 1 when h.i() is true and 0 otherwise; it is set once during setup.
     */
    private int p;
    private boolean q;
    private boolean s;
    private boolean t;
    private boolean u;
    /**
     * Animation switch set by c(boolean) and read through f(); when true, d and e animate even if
     * the caller passes false.
     */
    private boolean w;
    private ArrayList l = new ArrayList();
    private int m = -1;
    private ArrayList o = new ArrayList();
    final Handler a = new Handler();
    private int r = 0;
    /**
     * Last visibility applied by g; it starts true, so the first call to g does something only
     * when the bar must hide.
     */
    private boolean v = true;
    private f d;
    private Context b;
    private b x;

    /**
     * The same argument is kept as d and b; b serves as the Context for themes, animations and
     * view configuration, so both must be set before a(this.d) runs.
     */
    public o(f activity, b callback) {
        this.d = activity;
        this.b = activity;
        this.x = callback;
        a(this.d);
    }

    private void a(f activity) {
        this.e = (ActionBarOverlayLayout) activity.findViewById(android.support.v7.b.f.action_bar_overlay_layout);
        if (this.e != null) {
            this.e.setActionBar(this);
        }
        this.h = (ActionBarView) activity.findViewById(android.support.v7.b.f.action_bar);
        this.i = (ActionBarContextView) activity.findViewById(android.support.v7.b.f.action_context_bar);
        this.f = (ActionBarContainer) activity.findViewById(android.support.v7.b.f.action_bar_container);
        this.g = (ViewGroup) activity.findViewById(android.support.v7.b.f.top_action_bar);
        // Without a separate top view, the container itself is what d and e show and hide.
        if (this.g == null) {
            this.g = this.f;
        }
        // The split bar is optional and may be null; d and e check for that before touching it.
        this.j = (ActionBarContainer) activity.findViewById(android.support.v7.b.f.split_action_bar);
        // Only the bar, the context bar and the container are required; the split bar and the top
        // view may be absent.
        if (this.h == null || this.i == null || this.f == null) {
            throw new IllegalStateException(getClass().getSimpleName() + " can only be used " + "with a compatible window decor layout");
        }
        this.h.setContextView(this.i);
        this.p = this.h.i() ? 1 : 0;
        boolean homeAsUp = (this.h.getDisplayOptions() & 4) != 0;
        if (homeAsUp) {
            this.n = true;
        }
        android.support.v7.internal.view.a viewConfig = android.support.v7.internal.view.a.a(this.b);
        boolean homeEnabled;
        // The home button is enabled if the view configuration asks for it or if the homeAsUp bit
        // is already set on the bar.
        if (viewConfig.f() || homeAsUp) {
            homeEnabled = true;
        } else {
            homeEnabled = false;
        }
        b(homeEnabled);
        f(viewConfig.d());
        a(this.d.getTitle());
    }

    // Whether the bar should be visible for the given hide flags.
    private static boolean a(boolean hiddenByApp, boolean hiddenBySystem, boolean forceShown) {
        // forceShown overrides both hide flags: a(true, true, true) is true, a(true, false, false)
        // is false, and among unforced calls only a(false, false, false) is true.
        if (forceShown) {
            return true;
        }
        if (hiddenByApp || hiddenBySystem) {
            return false;
        }
        return true;
    }

    private void f(boolean embedded) {
        boolean collapsable = true;
        this.q = embedded;
        // The tab view k is moved into the bar when embedded and into the container otherwise; the
        // other host is cleared so k never has two hosts.
        if (this.q) {
            this.f.setTabContainer(null);
            this.h.setEmbeddedTabView(this.k);
        } else {
            this.h.setEmbeddedTabView(null);
            this.f.setTabContainer(this.k);
        }
        boolean tabMode = c() == 2;
        if (this.k != null) {
            if (tabMode) {
                this.k.setVisibility(0);
            } else {
                this.k.setVisibility(8);
            }
        }
        ActionBarView actionBarView = this.h;
        // The bar is collapsable only with tabs in the container and navigation mode 2; embedded
        // tabs or any other mode turn it off.
        if (this.q || !tabMode) {
            collapsable = false;
        }
        actionBarView.setCollapsable(collapsable);
    }

    private void g(boolean animate) {
        // d or e runs only when the wanted visibility differs from v, so repeated calls with
        // unchanged flags do nothing.
        if (a(this.s, this.t, this.u)) {
            if (!this.v) {
                this.v = true;
                d(animate);
            }
        } else if (this.v) {
            this.v = false;
            e(animate);
        }
    }

    @Override
    public int a() {
        return this.h.getDisplayOptions();
    }

    public void a(int options, int mask) {
        int displayOptions = this.h.getDisplayOptions();
        // Any call whose mask includes bit 4 sets n, even when that bit is being cleared.
        if ((mask & 4) != 0) {
            this.n = true;
        }
        // Bits inside mask come from options and the rest keep their value: current 1010, options
        // 0100, mask 0110 gives 0100 | 1000 = 1100.
        this.h.setDisplayOptions((options & mask) | (displayOptions & (mask ^ -1)));
    }

    public void a(Configuration configuration) {
        // The configuration argument is not read; tab placement is worked out again from a fresh
        // view configuration.
        f(android.support.v7.internal.view.a.a(this.b).d());
    }

    @Override
    public void a(CharSequence title) {
        this.h.setTitle(title);
    }

    @Override
    public void a(boolean enabled) {
        int options;
        if (enabled) {
            options = 4;
        } else {
            options = 0;
        }
        // Sets or clears only bit 4 and leaves every other display option alone.
        a(options, 4);
    }

    @Override
    public Context b() {
        if (this.c == null) {
            TypedValue typedValue = new TypedValue();
            this.b.getTheme().resolveAttribute(android.support.v7.b.c.actionBarWidgetTheme, typedValue, true);
            int resourceId = typedValue.resourceId;
            // A resourceId of 0 means the theme has no such attribute, so the base context is
            // cached instead.
            if (resourceId != 0) {
                this.c = new ContextThemeWrapper(this.b, resourceId);
            } else {
                this.c = this.b;
            }
        }
        return this.c;
    }

    @Override
    public void b(CharSequence subtitle) {
        this.h.setSubtitle(subtitle);
    }

    @Override
    public void b(boolean enabled) {
        this.h.setHomeButtonEnabled(enabled);
    }

    public int c() {
        return this.h.getNavigationMode();
    }

    public void c(boolean enabled) {
        this.w = enabled;
        // Turning animation off also stops any slide still running on the top view and the split
        // bar.
        if (!enabled) {
            this.g.clearAnimation();
            if (this.j != null) {
                this.j.clearAnimation();
            }
        }
    }

    void d() {
        // The guard makes repeat calls no-ops; the visibility change it triggers is never
        // animated.
        if (!this.u) {
            this.u = true;
            g(false);
        }
    }

    public void d(boolean animate) {
        boolean useAnimation = true;
        // Any running slide is stopped first, so an unfinished slide-out does not play over the
        // bar being shown.
        this.g.clearAnimation();
        // Nothing happens when the top view is already visible, and the split bar is shown only
        // along with it.
        if (this.g.getVisibility() != 0) {
            if (!f() && !animate) {
                useAnimation = false;
            }
            if (useAnimation) {
                Animation loadAnimation = AnimationUtils.loadAnimation(this.b, android.support.v7.b.b.abc_slide_in_top);
                this.g.startAnimation(loadAnimation);
            }
            this.g.setVisibility(0);
            if (this.j != null && this.j.getVisibility() != 0) {
                if (useAnimation) {
                    Animation loadAnimation2 = AnimationUtils.loadAnimation(this.b, android.support.v7.b.b.abc_slide_in_bottom);
                    this.j.startAnimation(loadAnimation2);
                }
                this.j.setVisibility(0);
            }
        }
    }

    void e() {
        // Clearing the force-show flag lets s and t decide visibility again.
        if (this.u) {
            this.u = false;
            g(false);
        }
    }

    public void e(boolean animate) {
        boolean useAnimation = true;
        this.g.clearAnimation();
        // Mirror of d(boolean): it acts only if the top view is not already gone and hides it with
        // visibility 8.
        if (this.g.getVisibility() != 8) {
            if (!f() && !animate) {
                useAnimation = false;
            }
            if (useAnimation) {
                Animation loadAnimation = AnimationUtils.loadAnimation(this.b, android.support.v7.b.b.abc_slide_out_top);
                this.g.startAnimation(loadAnimation);
            }
            this.g.setVisibility(8);
            if (this.j != null && this.j.getVisibility() != 8) {
                if (useAnimation) {
                    Animation loadAnimation2 = AnimationUtils.loadAnimation(this.b, android.support.v7.b.b.abc_slide_out_bottom);
                    this.j.startAnimation(loadAnimation2);
                }
                this.j.setVisibility(8);
            }
        }
    }

    boolean f() {
        return this.w;
    }
}
