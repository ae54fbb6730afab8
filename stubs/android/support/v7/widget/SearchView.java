package android.support.v7.widget;

import android.content.Context;

/**
 * Stand-in for the Android support library's SearchView: the platform SearchView.
 */
public class SearchView extends android.widget.SearchView {

    public SearchView(Context context) {
        super(context);
    }
}
