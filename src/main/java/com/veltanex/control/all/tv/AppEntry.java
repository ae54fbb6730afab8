/*
 * Immutable value for one trending-list app: the constructor sets the four fields once and only
 * the getters read them back, with no checks on null or empty values.
 */
package com.veltanex.control.all.tv;

/** One app of the trending list: {"id", "title", "bundle", "thumb"}. */
public class AppEntry {
    private final int id;
    private final String title;
    private final String bundle;
    private final String thumb;

    public AppEntry(int id, String title, String bundle, String thumb) {
        this.id = id;
        this.title = title;
        this.bundle = bundle;
        this.thumb = thumb;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getBundle() {
        return bundle;
    }

    public String getThumb() {
        return thumb;
    }
}
