package android.support.v7.widget;

/**
 * Stand-in for the Android support library's DefaultItemAnimator; the RecyclerView stand-in does
 * not animate.
 */
public class DefaultItemAnimator {
}
