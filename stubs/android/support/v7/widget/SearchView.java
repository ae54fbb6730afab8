package android.support.v7.widget;

import android.content.Context;

/**
 * Stand-in for the Android support library's SearchView, over the platform SearchView. Its
 * listener's a is the submitted query and b the changed text.
 */
public class SearchView extends android.widget.SearchView {

    public SearchView(Context context) {
        super(context);
    }

    public void setOnQueryTextListener(final OnQueryTextListener listener) {
        super.setOnQueryTextListener(new android.widget.SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return listener.a(query);
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                return listener.b(newText);
            }
        });
    }

    public interface OnQueryTextListener {
        boolean a(String query);

        boolean b(String newText);
    }
}
