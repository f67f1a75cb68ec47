/*
 * Static helpers for computing an HMAC-SHA256 of a string as lowercase hex and for checking email
 * format.
 */
package com.melrolix.esign;

import android.text.TextUtils;
import android.util.Patterns;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class Utils {
    /**
     * Turns each byte into two lowercase hex characters, high nibble first. Masking with 0xFF maps
     * a negative byte into 0–255, so -1 becomes 255 and "ff", and 10 becomes "0a". An empty array
     * gives "".
     */
    public static String bytesToHex(byte[] bytes) {
        int length = bytes.length;
        String hexDigits = "0123456789abcdef";
        char[] digitChars = hexDigits.toCharArray();
        char[] hexChars = new char[length * 2];
        for (int i = 0; ; i++) {
            if (i >= bytes.length)
                return new String(hexChars);
            int unsigned = bytes[i] & 0xFF;
            hexChars[(i * 2)] = digitChars[(unsigned >>> 4)];
            hexChars[(1 + i * 2)] = digitChars[(unsigned & 0xF)];
        }
    }

    /**
     * Bytes come from String.getBytes(), so the platform default charset is used. The 32-byte
     * HMAC-SHA256 becomes 64 hex characters. Any exception is printed and "" is returned instead
     * of being thrown.
     */
    public static String generateHashWithHmac256(String message,String secret)
    {
        try{

            String HMAC_SHA256 = "HmacSHA256";
            byte[] hmacSha256 = hmac(HMAC_SHA256, secret.getBytes(), message.getBytes());
            return bytesToHex(hmacSha256);
        }catch (Exception e){
            e.printStackTrace();
            return "";
        }

    }

    public static byte[] hmac(String algorithm, byte[] key, byte[] message)
            throws NoSuchAlgorithmException, InvalidKeyException
    {
        Mac mac = Mac.getInstance(algorithm);
        SecretKeySpec secretKeySpec = new SecretKeySpec(key, algorithm);
        mac.init(secretKeySpec);
        return mac.doFinal(message);
    }



    /**
     * Null or empty input returns false before the platform email pattern is tried.
     */
    public static boolean isValidEmail(String email) {
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }
}
