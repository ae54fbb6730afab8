package org.a.a;

/**
 * Stand-in for the file downloader library's listener types; no download runs, so they have
 * nothing to be told.
 */
public class b {

    /** The download listener type. */
    public interface a_2 {
    }

    /** The callback type. */
    public interface b_2 {
    }
}
