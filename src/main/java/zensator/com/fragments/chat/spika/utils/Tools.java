/*
 * Small helpers for checking the platform API level and building random strings.
 */
package zensator.com.fragments.chat.spika.utils;

import android.os.Build;

import java.util.Random;

public class Tools {

    public static boolean isBuildOver(int value) {
        // The check is strictly greater, so passing the current SDK level returns false.
        return (Build.VERSION.SDK_INT > value);
    }

    public static String generateRandomString(int length) {
        // Each character is drawn uniformly from these 63 symbols with java.util.Random; length 0
        // gives an empty string.
        String chars = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789_";
        Random rnd = new Random();
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++)
            sb.append(chars.charAt(rnd.nextInt(chars.length())));
        return sb.toString();
    }
}
