package com.veltanex.control.all.tv.activity;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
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
    public static String RemoteSaveKey = "key_remote_save";
    public static String TvIndexKey = "key_tv_index";
    public static String TvNameKey = "key_tv_name";
    // 16-byte AES key
    private static final byte[] aesKey = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
    public static boolean enabled = false;
    public static Boolean loaded = Boolean.valueOf(false);

    public static Boolean isTextEmpty() {
        if (MainMenuActivity.statusText == null) {
            return Boolean.valueOf(true);
        }
        if (MainMenuActivity.statusText.equalsIgnoreCase("")) {
            return Boolean.valueOf(true);
        }
        return Boolean.valueOf(false);
    }

    public static String encrypt(String str) throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        return toHex(encryptAes(getKeyBytes(), str.getBytes()));
    }

    private static void appendHexByte(StringBuffer stringBuffer, byte b) {
        stringBuffer.append("0123456789ABCDEF".charAt((b >> 4) & 15));
        stringBuffer.append("0123456789ABCDEF".charAt(b & 15));
    }

    public static byte[] decryptAes(byte[] bArr, byte[] bArr2) throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        SecretKeySpec secretKeySpec = new SecretKeySpec(bArr, "AES");
        Cipher instance = Cipher.getInstance("AES");
        instance.init(2, secretKeySpec);
        return instance.doFinal(bArr2);
    }

    public static String decrypt(String str) throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        return new String(decryptWithKey(hexToBytes(str)));
    }

    public static boolean hasStoragePermission(Activity activity) {
        if (android.support.v4.content.ContextCompat.checkSelfPermission(activity, "android.permission.WRITE_EXTERNAL_STORAGE") == 0) {
            return true;
        }
        return false;
    }

    private static byte[] getKeyBytes() {
        return new SecretKeySpec(aesKey, "AES").getEncoded();
    }

    private static byte[] decryptWithKey(byte[] bArr) throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        SecretKeySpec secretKeySpec = new SecretKeySpec(aesKey, "AES");
        Cipher instance = Cipher.getInstance("AES");
        instance.init(2, secretKeySpec);
        return instance.doFinal(bArr);
    }

    private static byte[] encryptAes(byte[] bArr, byte[] bArr2) throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        SecretKeySpec secretKeySpec = new SecretKeySpec(bArr, "AES");
        Cipher instance = Cipher.getInstance("AES");
        instance.init(1, secretKeySpec);
        return instance.doFinal(bArr2);
    }

    private static String decryptToString(byte[] bArr) throws UnsupportedEncodingException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        Log.e("TAG", "getfullstring");
        return new String(decryptAes(generateAesKey(MainMenuActivity.statusText), bArr));
    }

    public static byte[] hexToBytes(String str) {
        byte[] bArr = new byte[(str.length() / 2)];
        for (int i = 0; i < bArr.length; i++) {
            int i2 = i * 2;
            bArr[i] = Integer.valueOf(str.substring(i2, i2 + 2), 16).byteValue();
        }
        return bArr;
    }

    public static byte[] readUnzippedFile(Context context, String str, String str2) {
        try {
            if (!str.contains(".txt")) {
                str = str + ".txt";
            }
            StringBuilder sb = new StringBuilder();
            sb.append(context.getExternalFilesDir(null).getAbsolutePath());
            sb.append("/Remotes/Unzip/");
            sb.append(str2);
            sb.append(str);
            InputStream fileInputStream = new FileInputStream(new File(sb.toString()));
            byte[] bArr = new byte[8192];
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            while (true) {
                int read = fileInputStream.read(bArr);
                if (read == -1) {
                    fileInputStream.close();
                    return byteArrayOutputStream.toByteArray();
                }
                byteArrayOutputStream.write(bArr, 0, read);
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        } catch (IOException e2) {
            e2.printStackTrace();
            return null;
        }
    }

    public static byte[] readRemoteFile(Context context, String str, String str2) {
        try {
            if (!str.contains(".txt")) {
                str = str + ".txt";
            }
            StringBuilder sb = new StringBuilder();
            sb.append(Environment.getExternalStorageDirectory().getAbsolutePath());
            sb.append("/");
            sb.append(str2);
            sb.append(str);
            File file = new File(sb.toString());
            InputStream inputStream = !file.exists() ? context.getAssets().open(str2 + str) : new FileInputStream(file);
            byte[] bArr = new byte[8192];
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            while (true) {
                int read = inputStream.read(bArr);
                if (read == -1) {
                    inputStream.close();
                    return byteArrayOutputStream.toByteArray();
                }
                byteArrayOutputStream.write(bArr, 0, read);
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        } catch (IOException e2) {
            e2.printStackTrace();
            return null;
        }
    }

    public static JSONObject loadFavourite(Context context, String str) {
        StringBuilder sb = new StringBuilder();
        sb.append(new ContextWrapper(context).getFilesDir().getAbsolutePath());
        sb.append("/Favourites/");
        String sb2 = sb.toString();
        File file = new File(sb2);
        if (!file.exists()) {
            file.mkdir();
        }
        sb.setLength(0);
        sb.append(sb2);
        sb.append(str);
        File file2 = new File(sb.toString());
        if (file2.exists()) {
            try {
                FileInputStream fileInputStream = new FileInputStream(file2);
                byte[] bArr = new byte[8192];
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                while (true) {
                    int read = fileInputStream.read(bArr);
                    if (read == -1) {
                        break;
                    }
                    byteArrayOutputStream.write(bArr, 0, read);
                }
                fileInputStream.close();
                byteArrayOutputStream.toByteArray();
                return new JSONObject(decryptToString(readFileBytes(file2.getAbsolutePath())));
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

    private static byte[] readFileBytes(String str) {
        try {
            File file = new File(str);
            byte[] bArr = new byte[((int) file.length())];
            FileInputStream fileInputStream;
            try {
                fileInputStream = new FileInputStream(file);
            } catch (IOException e) {
                e.printStackTrace();
                return bArr;
            }
            try {
                fileInputStream.read(bArr);
            } catch (IOException e2) {
                e2.printStackTrace();
                return bArr;
            }
            try {
                fileInputStream.close();
            } catch (IOException e3) {
                e3.printStackTrace();
            }
            return bArr;
        } catch (Throwable th) {
            th.printStackTrace();
            return null;
        }
    }

    // Builds a comma-separated list: the frequency first, then the values from the fifth word on.
    public static String parseRemoteCode(String str) {
        String[] split = str.split(" ");
        StringBuilder sb = new StringBuilder();
        StringBuilder sb2 = new StringBuilder();
        sb2.append(hexToFrequency(split[1]));
        sb2.append(",");
        sb.append(sb2.toString());
        for (int i = 4; i < split.length; i++) {
            StringBuilder sb3 = new StringBuilder();
            sb3.append(Integer.parseInt(split[i], 16));
            sb3.append(",");
            sb.append(sb3.toString());
        }
        return sb.toString();
    }

    // Converts a hex carrier period value to a frequency in Hz.
    public static String hexToFrequency(String str) {
        return Integer.valueOf((int) (1000000.0d / (((double) Integer.parseInt(str, 16)) * 0.241246d))).toString();
    }

    // Derives a 128-bit AES key deterministically from the seed text.
    public static byte[] generateAesKey(String str) throws UnsupportedEncodingException, NoSuchAlgorithmException {
        byte[] bytes = str.getBytes("UTF-8");
        KeyGenerator instance = KeyGenerator.getInstance("AES");
        SecureRandom instance2 = SecureRandom.getInstance("SHA1PRNG", new PrngProvider());
        instance2.setSeed(bytes);
        instance.init(128, instance2);
        return instance.generateKey().getEncoded();
    }

    public static String toHex(byte[] bArr) {
        if (bArr == null) {
            return "";
        }
        StringBuffer stringBuffer = new StringBuffer(bArr.length * 2);
        for (int i = 0; i < bArr.length; i++) {
            appendHexByte(stringBuffer, bArr[i]);
        }
        return stringBuffer.toString();
    }

    public static JSONArray loadJsonArray(Context context, String str, String str2) {
        try {
            return new JSONArray(decryptToString(readRemoteFile(context, str, str2)));
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        } catch (Exception e2) {
            e2.printStackTrace();
            return null;
        }
    }

    public static JSONArray loadUnzippedJsonArray(Context context, String str, String str2) {
        try {
            return new JSONArray(decryptToString(readUnzippedFile(context, str, str2)));
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        } catch (Exception e2) {
            e2.printStackTrace();
            return null;
        }
    }

    public static void restartApp(Activity activity) {
        Intent launchIntentForPackage = activity.getBaseContext().getPackageManager().getLaunchIntentForPackage(activity.getBaseContext().getPackageName());
        launchIntentForPackage.addFlags(67108864);
        activity.startActivity(launchIntentForPackage);
    }
}
