package hsp.interchange.helper;

import android.content.Context;
import android.util.Base64;
import android.util.Log;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/CBC/PKCS5Padding encryption of the register code sent with the password-recovery calls
 * (ForgetPasswordDialog). The result is Base64 without line breaks. Key and IV are placeholders
 * of the right length (16 bytes, AES-128), like the other keys the tree leaves as YOUR_...
 */
public class Java_AES_Cipher {

    private static final String TAG = Java_AES_Cipher.class.getSimpleName();

    private static final String KEY = "YOUR_AES_KEY_016";
    private static final String IV = "YOUR_AES_IV_0016";

    /**
     * Returns the encrypted text, or "" if encryption fails (the value goes straight into a
     * request's form parameters).
     */
    public static String encrypt(String plainText, Context context) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(KEY.getBytes(StandardCharsets.UTF_8), "AES");
            IvParameterSpec ivSpec = new IvParameterSpec(IV.getBytes(StandardCharsets.UTF_8));
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, keySpec, ivSpec);
            byte[] encrypted = cipher.doFinal(plainText.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(encrypted, Base64.NO_WRAP);
        } catch (Exception e) {
            Log.e(TAG, "encrypt failed", e);
            return "";
        }
    }
}
