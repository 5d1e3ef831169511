// Stand-in for the support library's action bar container: a FrameLayout holding the bar.
package android.support.v7.internal.widget;

import android.content.Context;
import android.widget.FrameLayout;

public class ActionBarContainer extends FrameLayout {
    private ScrollingTabContainerView tabContainer;

    public ActionBarContainer(Context context) {
        super(context);
    }

    public void setTabContainer(ScrollingTabContainerView tabs) {
        // Kept only; library adds it as child.
        tabContainer = tabs;
    }
}
