/*
 * Calls go to the platform action bar; the support library's ActionBar is abstract instead.
 */
package android.support.v7.app;

/**
 * Stand-in for the Android support library's ActionBar, over the platform action bar.
 */
public class ActionBar {
    private final android.app.ActionBar actionBar;

    ActionBar(android.app.ActionBar actionBar) {
        this.actionBar = actionBar;
    }

    public void setDisplayHomeAsUpEnabled(boolean enabled) {
        actionBar.setDisplayHomeAsUpEnabled(enabled);
    }

    public void a(boolean enabled) {
        setDisplayHomeAsUpEnabled(enabled);
    }

    public void setDisplayShowHomeEnabled(boolean enabled) {
        actionBar.setDisplayShowHomeEnabled(enabled);
    }

    public void d(boolean enabled) {
        setDisplayShowHomeEnabled(enabled);
    }

    public void setTitle(CharSequence title) {
        actionBar.setTitle(title);
    }

    public void a(CharSequence title) {
        setTitle(title);
    }
}
