/*
 * Loads remote-control code lists and favourites that are stored as AES-encrypted JSON, and turns
 * infrared codes into comma-separated frequency and timing values. The file readers pull raw bytes
 * from one of three places: external storage, bundled assets, or an unzip folder under the app's
 * external files directory. decryptToString then decrypts those bytes with a key derived from
 * MainMenuActivity.statusText, and the loaders parse the result as JSON. Because that key comes
 * from shared static text, isTextEmpty must be false before any loader can succeed. The hex
 * helpers carry ciphertext as text for encrypt and decrypt, which use the class's fixed key
 * instead.
 */
package com.veltanex.control.all.tv.activity;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.util.Log;

import com.ixsavo.control.universal.forall.tv.activity.MainMenuActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RemoteStore {
    /**
     * Key for the saved button list; SplashActivity passes it to the parent package's store to
     * clear that list on launch.
     */
    public static String RemoteSaveKey = "key_remote_save";
    public static String TvIndexKey = "key_tv_index";
    public static String TvNameKey = "key_tv_name";
    // 16-byte AES key
    private static final byte[] aesKey = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
    public static boolean enabled = false;
    public static Boolean loaded = Boolean.valueOf(false);

    /**
     * True when the shared status text is null or empty; since that text seeds the key in
     * decryptToString, true means no encrypted list or favourite can be read yet.
     */
    public static Boolean isTextEmpty() {
        if (MainMenuActivity.statusText == null) {
            return Boolean.valueOf(true);
        }
        if (MainMenuActivity.statusText.equalsIgnoreCase("")) {
            return Boolean.valueOf(true);
        }
        return Boolean.valueOf(false);
    }

    /**
     * Encodes the text in the platform default charset, encrypts it with the fixed key and returns
     * uppercase hex with two characters per byte, so a 16-byte ciphertext becomes 32 characters.
     */
    public static String encrypt(String text) throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        return toHex(encryptAes(getKeyBytes(), text.getBytes()));
    }

    /**
     * The nibble masks keep each index in 0..15 even though a negative byte sign-extends on the
     * shift, so (byte) -1 is written as "FF".
     */
    private static void appendHexByte(StringBuffer stringBuffer, byte b) {
        stringBuffer.append("0123456789ABCDEF".charAt((b >> 4) & 15));
        stringBuffer.append("0123456789ABCDEF".charAt(b & 15));
    }

    /**
     * Plain "AES" uses the provider's default mode and padding, which must match how the data was
     * encrypted, or doFinal throws BadPaddingException or IllegalBlockSizeException.
     */
    public static byte[] decryptAes(byte[] key, byte[] data) throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        SecretKeySpec secretKeySpec = new SecretKeySpec(key, "AES");
        Cipher cipher = Cipher.getInstance("AES");
        cipher.init(Cipher.DECRYPT_MODE, secretKeySpec);
        return cipher.doFinal(data);
    }

    /**
     * Inverse of encrypt: the hex becomes bytes again, is decrypted with the fixed key and is
     * decoded in the default charset.
     */
    public static String decrypt(String hex) throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        return new String(decryptWithKey(hexToBytes(hex)));
    }

    /**
     * Runtime check of the write-storage permission; false whenever it is not granted.
     */
    public static boolean hasStoragePermission(Activity activity) {
        if (android.support.v4.content.ContextCompat.checkSelfPermission(activity, "android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        return false;
    }

    /**
     * Returns the fixed key's bytes as SecretKeySpec encodes them, for encryptAes in encrypt.
     */
    private static byte[] getKeyBytes() {
        return new SecretKeySpec(aesKey, "AES").getEncoded();
    }

    /**
     * Same steps as decryptAes but always with the fixed key, which decrypt relies on.
     */
    private static byte[] decryptWithKey(byte[] data) throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        SecretKeySpec secretKeySpec = new SecretKeySpec(aesKey, "AES");
        Cipher cipher = Cipher.getInstance("AES");
        cipher.init(Cipher.DECRYPT_MODE, secretKeySpec);
        return cipher.doFinal(data);
    }

    private static byte[] encryptAes(byte[] key, byte[] data) throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        SecretKeySpec secretKeySpec = new SecretKeySpec(key, "AES");
        Cipher cipher = Cipher.getInstance("AES");
        cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec);
        return cipher.doFinal(data);
    }

    /**
     * The key is derived anew from MainMenuActivity.statusText on each call; a null text makes
     * getBytes throw NullPointerException, which the JSON loaders catch.
     */
    private static String decryptToString(byte[] data) throws UnsupportedEncodingException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        Log.e("TAG", "getfullstring");
        return new String(decryptAes(generateAesKey(MainMenuActivity.statusText), data));
    }

    /**
     * Two hex characters per byte, for example "0AFF" gives {10, -1} because byteValue wraps 255
     * to -1; with an odd length the last character is ignored.
     */
    public static byte[] hexToBytes(String hex) {
        byte[] bytes = new byte[(hex.length() / 2)];
        for (int i = 0; i < bytes.length; i++) {
            int offset = i * 2;
            bytes[i] = Integer.valueOf(hex.substring(offset, offset + 2), 16).byteValue();
        }
        return bytes;
    }

    public static byte[] readUnzippedFile(Context context, String fileName, String folder) {
        try {
            // The suffix is added only when ".txt" appears nowhere in the name, so "tv" becomes
            // "tv.txt" while "tv.txt.old" stays as it is.
            if (!fileName.contains(".txt")) {
                fileName = fileName + ".txt";
            }
            StringBuilder sb = new StringBuilder();
            sb.append(context.getExternalFilesDir(null).getAbsolutePath());
            sb.append("/Remotes/Unzip/");
            // The folder is joined with no separator, so it must end with "/" when it names a
            // subdirectory.
            sb.append(folder);
            sb.append(fileName);
            InputStream fileInputStream = new FileInputStream(new File(sb.toString()));
            byte[] buffer = new byte[8192];
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            while (true) {
                int read = fileInputStream.read(buffer);
                if (read == -1) {
                    fileInputStream.close();
                    return byteArrayOutputStream.toByteArray();
                }
                byteArrayOutputStream.write(buffer, 0, read);
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            // A missing file or a read error ends in null, which decryptToString cannot use, so
            // loadUnzippedJsonArray also returns null.
            return null;
        } catch (IOException e2) {
            e2.printStackTrace();
            return null;
        }
    }

    /**
     * Reads a code file from the external storage root, falling back to the bundled asset at the
     * same relative path when no such file exists there.
     */
    public static byte[] readRemoteFile(Context context, String fileName, String folder) {
        try {
            if (!fileName.contains(".txt")) {
                fileName = fileName + ".txt";
            }
            StringBuilder sb = new StringBuilder();
            sb.append(Environment.getExternalStorageDirectory().getAbsolutePath());
            sb.append("/");
            sb.append(folder);
            sb.append(fileName);
            File file = new File(sb.toString());
            // The asset path is folder plus name with no storage prefix; if the asset is also
            // missing, the resulting FileNotFoundException makes this return null.
            InputStream inputStream = !file.exists() ? context.getAssets().open(folder + fileName) : new FileInputStream(file);
            byte[] buffer = new byte[8192];
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            while (true) {
                int read = inputStream.read(buffer);
                if (read == -1) {
                    inputStream.close();
                    return byteArrayOutputStream.toByteArray();
                }
                byteArrayOutputStream.write(buffer, 0, read);
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        } catch (IOException e2) {
            e2.printStackTrace();
            return null;
        }
    }

    /**
     * Reads an encrypted favourite from the private Favourites folder and returns its JSON, or
     * null when the file is absent or cannot be read, decrypted or parsed.
     */
    public static JSONObject loadFavourite(Context context, String fileName) {
        StringBuilder sb = new StringBuilder();
        sb.append(new ContextWrapper(context).getFilesDir().getAbsolutePath());
        sb.append("/Favourites/");
        String folderPath = sb.toString();
        File file = new File(folderPath);
        // Creates the Favourites folder on first use; the file cannot exist yet in that case, so
        // the method falls through to null.
        if (!file.exists()) {
            file.mkdir();
        }
        sb.setLength(0);
        sb.append(folderPath);
        sb.append(fileName);
        File favouriteFile = new File(sb.toString());
        if (favouriteFile.exists()) {
            try {
                FileInputStream fileInputStream = new FileInputStream(favouriteFile);
                byte[] buffer = new byte[8192];
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                while (true) {
                    int read = fileInputStream.read(buffer);
                    if (read == -1) {
                        break;
                    }
                    byteArrayOutputStream.write(buffer, 0, read);
                }
                fileInputStream.close();
                byteArrayOutputStream.toByteArray();
                // Decrypts the whole file as read by readFileBytes, using the statusText-derived
                // key.
                return new JSONObject(decryptToString(readFileBytes(favouriteFile.getAbsolutePath())));
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e2) {
                e2.printStackTrace();
            } catch (JSONException e3) {
                e3.printStackTrace();
            } catch (Exception e4) {
                e4.printStackTrace();
            }
        }
        return null;
    }

    /**
     * One read call fills an array sized by file.length(); if opening or reading fails, the array
     * is still returned with any unfilled bytes left at zero.
     */
    private static byte[] readFileBytes(String path) {
        try {
            File file = new File(path);
            byte[] bytes = new byte[((int) file.length())];
            FileInputStream fileInputStream;
            try {
                fileInputStream = new FileInputStream(file);
            } catch (IOException e) {
                e.printStackTrace();
                return bytes;
            }
            try {
                fileInputStream.read(bytes);
            } catch (IOException e2) {
                e2.printStackTrace();
                return bytes;
            }
            try {
                fileInputStream.close();
            } catch (IOException e3) {
                e3.printStackTrace();
            }
            return bytes;
        } catch (Throwable th) {
            th.printStackTrace();
            return null;
        }
    }

    // Builds a comma-separated list: the frequency first, then the values from the fifth word on.
    public static String parseRemoteCode(String code) {
        // Words are split on single spaces, so a double space yields an empty word and parseInt
        // throws NumberFormatException; fewer than two words throws
        // ArrayIndexOutOfBoundsException.
        String[] words = code.split(" ");
        StringBuilder sb = new StringBuilder();
        StringBuilder sb2 = new StringBuilder();
        sb2.append(hexToFrequency(words[1]));
        sb2.append(",");
        sb.append(sb2.toString());
        // Words 0, 2 and 3 are skipped; for "0000 006D 0000 0002 0157 00AC" the result is
        // "38028,343,172,", with a trailing comma kept.
        for (int i = 4; i < words.length; i++) {
            StringBuilder sb3 = new StringBuilder();
            sb3.append(Integer.parseInt(words[i], 16));
            sb3.append(",");
            sb.append(sb3.toString());
        }
        return sb.toString();
    }

    // Converts a hex carrier period value to a frequency in Hz.
    public static String hexToFrequency(String hexPeriod) {
        // The period is multiplied by 0.241246 and 1000000 is divided by the product, truncated to
        // int: "006D" is 109, 109 × 0.241246 = 26.2958, and 1000000 / 26.2958 gives 38028. A zero
        // period divides to Infinity, which the int cast turns into 2147483647.
        return Integer.valueOf((int) (1000000.0d / (((double) Integer.parseInt(hexPeriod, 16)) * 0.241246d))).toString();
    }

    // Derives a 128-bit AES key deterministically from the seed text.
    public static byte[] generateAesKey(String seed) throws UnsupportedEncodingException, NoSuchAlgorithmException {
        // Encoding the seed explicitly as UTF-8 makes the same text give the same seed bytes
        // regardless of the device charset.
        byte[] bytes = seed.getBytes("UTF-8");
        KeyGenerator keyGenerator = KeyGenerator.getInstance("AES");
        SecureRandom random = SecureRandom.getInstance("SHA1PRNG", new PrngProvider());
        random.setSeed(bytes);
        keyGenerator.init(128, random);
        return keyGenerator.generateKey().getEncoded();
    }

    /**
     * A null array yields an empty string rather than an exception.
     */
    public static String toHex(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        StringBuffer stringBuffer = new StringBuffer(bytes.length * 2);
        for (int i = 0; i < bytes.length; i++) {
            appendHexByte(stringBuffer, bytes[i]);
        }
        return stringBuffer.toString();
    }

    public static JSONArray loadJsonArray(Context context, String fileName, String folder) {
        try {
            // A null read makes Cipher.doFinal throw, and the generic handler turns that, a bad
            // key or bad JSON into null.
            return new JSONArray(decryptToString(readRemoteFile(context, fileName, folder)));
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        } catch (Exception e2) {
            e2.printStackTrace();
            return null;
        }
    }

    public static JSONArray loadUnzippedJsonArray(Context context, String fileName, String folder) {
        try {
            // Same as loadJsonArray but reads from the unzip folder; any failure returns null.
            return new JSONArray(decryptToString(readUnzippedFile(context, fileName, folder)));
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        } catch (Exception e2) {
            e2.printStackTrace();
            return null;
        }
    }

    /**
     * Relaunches the app's launcher activity with CLEAR_TOP; it does not finish the calling
     * activity, so callers return right after it.
     */
    public static void restartApp(Activity activity) {
        Intent launchIntent = activity.getBaseContext().getPackageManager().getLaunchIntentForPackage(activity.getBaseContext().getPackageName());
        launchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(launchIntent);
    }
}
