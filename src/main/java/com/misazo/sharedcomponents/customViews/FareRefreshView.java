/*
 * A SwipeRefreshLayout that uses a green spinner on black when built from XML. It adds a helper
 * that sets the refreshing state after a short delay.
 */
package com.misazo.sharedcomponents.customViews;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

import com.misazo.sharedcomponents.R;

public class FareRefreshView extends SwipeRefreshLayout {

    public FareRefreshView(Context context) {
        super(context);
    }

    public FareRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setColorSchemeResources(R.color.green);
        setProgressBackgroundColorSchemeResource(R.color.black);
    }

    /**
     * Posts setRefreshing to run 100 ms later instead of calling it now. Callers that need
     * isRefreshing to change at once must set it directly.
     */
    public void showRefreshIcon(final boolean showRefresh){
        postDelayed(new Runnable() {
            @Override
            public void run() {
                setRefreshing(showRefresh);
            }
        }, 100);
    }
}
