package org.a.a;

import android.content.Context;

/**
 * Stand-in for the file downloader library. a_3 is its download manager; it only holds the
 * settings it is given, as nothing in the app starts a download.
 */
public class a_2 {

    public static class a_3 {
        String folder;
        int firstOption;
        int secondOption;
        boolean flag;
        int timeout;

        public a_3(Context context) {
        }

        /** The folder downloads go to. */
        public void a(String folder) {
            this.folder = folder;
        }

        public void a(int value) {
            firstOption = value;
        }

        public void b(int value) {
            secondOption = value;
        }

        public void a(boolean value) {
            flag = value;
        }

        /** The timeout, in milliseconds. */
        public void c(int timeout) {
            this.timeout = timeout;
        }
    }
}
