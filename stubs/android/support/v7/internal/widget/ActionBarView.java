// Stand-in for the support library's action bar view: a platform Toolbar, which shows the title and
// subtitle, keeping the bar's other settings as plain state.
package android.support.v7.internal.widget;

import android.content.Context;
import android.widget.Toolbar;

public class ActionBarView extends Toolbar {
    private int displayOptions;
    private int navigationMode;
    private boolean splitActionBar;
    private boolean homeButtonEnabled;
    private boolean collapsable;
    private ActionBarContextView contextView;
    private ScrollingTabContainerView embeddedTabView;

    public ActionBarView(Context context) {
        super(context);
    }

    public int getDisplayOptions() {
        return displayOptions;
    }

    public void setDisplayOptions(int options) {
        // The flags are only stored here, so they never show or hide anything, whereas the
        // library's view applies them to its home and title layout.
        displayOptions = options;
    }

    public int getNavigationMode() {
        return navigationMode;
    }

    public boolean i() {
        return splitActionBar;
    }

    public void setHomeButtonEnabled(boolean enabled) {
        homeButtonEnabled = enabled;
    }

    public void setContextView(ActionBarContextView view) {
        contextView = view;
    }

    public void setEmbeddedTabView(ScrollingTabContainerView view) {
        embeddedTabView = view;
    }

    public void setCollapsable(boolean collapsable) {
        this.collapsable = collapsable;
    }
}
