package net.idik.lib.cipher.so;

/**
 * Stand-in for the library that keeps the app's hidden strings. iadajd() gives the hidden value,
 * still encrypted, from a setting read at run time: the system property "cipher.iadajd", else
 * the environment variable CIPHER_IADAJD, else "".
 */
public class CipherClient {

    public static String iadajd() {
        String value = System.getProperty("cipher.iadajd");
        if (value == null) {
            value = System.getenv("CIPHER_IADAJD");
        }
        return value == null ? "" : value;
    }
}
