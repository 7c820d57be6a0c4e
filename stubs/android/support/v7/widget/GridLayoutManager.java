// Stand-in for the support library's GridLayoutManager: the app only asks for one column, which is
// how the stand-in RecyclerView lays out its items.
package android.support.v7.widget;

import android.content.Context;

public class GridLayoutManager extends RecyclerView.LayoutManager {
    /**
     * spanCount is ignored here, unlike the library, which lays items out in that many columns.
     */
    public GridLayoutManager(Context context, int spanCount) {
    }
}
