package a.a.a.a;

import net.lingala.zip4j.ZipFile;

import java.io.IOException;

/**
 * Stand-in for the unzip helper the AC brand list uses; it hands the work on to zip4j.
 */
public class a_2 {

    /** Extracts the archive at zipPath into destDir; a null or empty password means none. */
    public static void a(String zipPath, String destDir, String password) throws IOException {
        try (ZipFile zipFile = password == null || password.isEmpty()
                ? new ZipFile(zipPath) : new ZipFile(zipPath, password.toCharArray())) {
            zipFile.extractAll(destDir);
        }
    }
}
