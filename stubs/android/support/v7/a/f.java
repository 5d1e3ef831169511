// Stand-in for the support library's action bar activity (shrunk name f); no registry serves that
// library. It lays out the bar that o looks for above a content area, and shows the options menu
// in that bar.
package android.support.v7.a;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.internal.widget.ActionBarContainer;
import android.support.v7.internal.widget.ActionBarContextView;
import android.support.v7.internal.widget.ActionBarView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

public class f extends Activity implements b {
    private a actionBar;
    private FrameLayout content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActionBarContainer container = new ActionBarContainer(this);
        container.setId(android.support.v7.b.f.action_bar_container);
        ActionBarView bar = new ActionBarView(this);
        bar.setId(android.support.v7.b.f.action_bar);
        container.addView(bar);
        ActionBarContextView contextBar = new ActionBarContextView(this);
        contextBar.setId(android.support.v7.b.f.action_context_bar);
        contextBar.setVisibility(View.GONE);
        container.addView(contextBar);
        content = new FrameLayout(this);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(container);
        root.addView(content, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        super.setContentView(root);
        actionBar = new o(this, this);
        setActionBar(bar);
    }

    public a e() {
        return actionBar;
    }

    /**
     * Only this form fills the content area; the View forms are not overridden and replace the
     * whole root with its bar, whereas the library's activity routes all of them.
     */
    @Override
    public void setContentView(int layoutResID) {
        content.removeAllViews();
        getLayoutInflater().inflate(layoutResID, content);
    }
}
