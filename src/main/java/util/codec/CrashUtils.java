package util.codec;

import android.content.Context;
import android.util.Log;

import launcher.drag.DragBitmapHolder;

/**
 * Utility class for crash handling and hexadecimal conversion.
 */
public abstract class CrashUtils {
    public static final char HEX_DIGITS[] = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    /**
     * Checks the context and the exception; any failure is logged.
     *
     * @param applicationContext The context of the running application.
     * @param exception          The exception to report.
     */
    public static void reportException(Context applicationContext, Throwable exception) {
        // Any Exception from these checks is logged and dropped, so callers never see it.
        try {
            DragBitmapHolder.checkNotNull(applicationContext);
            DragBitmapHolder.checkNotNull(exception);
        } catch (Exception e) {
            Log.e("CrashUtils", "Error adding exception to DropBox!", e);
        }
    }

    /**
     * Converts the input byte array in a hexadecimal string.
     * The format of the string is one of hexadecimal digits. Every
     * two chars represent a byte: 00 is zero, 0a is 10, etc.
     *
     * @param buf The buffer to convert in hex.
     */
    public static String toHex(byte[] buf) {
        // Each byte becomes two chars, so an empty array gives "".
        char[] chars = new char[2 * buf.length];
        int i = 0;
        for (byte b : buf) {
            // Masking before the shift keeps the index in 0..15 even though b is sign-extended.
            // For example, byte -1 gives "ff".
            chars[i++] = HEX_DIGITS[(b & 0xF0) >>> 4];
            chars[i++] = HEX_DIGITS[b & 0x0F];
        }
        return new String(chars);
    }

    /**
     * Converts a hexadecimal string to a byte array.
     *
     * @param str The string to convert to a byte array
     */
    public static byte[] fromHex(String str) {
        int len = str.length();
        // Odd lengths are rejected before allocating. An empty string gives an empty array.
        if (len % 2 != 0)
            throw new IllegalArgumentException("Hex string has odd number of characters");
        byte[] buf = new byte[len / 2];
        // Each pair is parsed as 0..255 and narrowed to byte, so "ff" stores -1. Non-hex
        // characters throw NumberFormatException.
        for (int i = 0; i < len; i += 2)
            buf[i / 2] = (byte) Integer.parseInt(str.substring(i, i + 2), 16);
        return buf;
    }
}
