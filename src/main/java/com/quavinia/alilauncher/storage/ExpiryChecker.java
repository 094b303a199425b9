/*
 * Reads an optional expiry header at the start of a cached value: thirteen digits of save time in
 * milliseconds, a dash, a lifetime in seconds, then a space before the payload. isExpired reports
 * whether the lifetime has run out and stripHeader returns the payload. Data without a valid
 * header never expires and is returned whole.
 */
package com.quavinia.alilauncher.storage;

class ExpiryChecker {
    ExpiryChecker() {
    }

    static boolean isExpired(String data) {
        return isExpiredBytes(data.getBytes());
    }

    private static boolean isExpiredBytes(byte[] data) {
        String[] hi = splitHeader(data);
        boolean rc = false;
        if (hi != null && hi.length == 2) {
            String strSaveTime = hi[0];
            // Leading zeros are dropped before parsing. For "0000000001000-60 abc" the save time
            // is 1000 and the lifetime 60 seconds, so the value is expired once the clock passes
            // 61000 ms.
            while (strSaveTime.startsWith("0")) {
                strSaveTime = strSaveTime.substring(1, strSaveTime.length());
            }
            long saveTimeMillis = Long.valueOf(strSaveTime).longValue();
            long ttlMillis = Long.valueOf(hi[1]).longValue() * 1000;
            if (System.currentTimeMillis() > saveTimeMillis + ttlMillis) {
                rc = true;
            }
        }
        return rc;
    }

    static String stripHeader(String data) {
        String result;
        if (data == null) {
            result = data;
        } else if (hasValidHeader(data.getBytes())) {
            // The payload starts after the first space, so "0000000001000-60 abc" yields "abc".
            result = data.substring(data.indexOf(' ') + 1, data.length());
        } else {
            result = data;
        }
        return result;
    }

    /**
     * Valid means more than 15 bytes, byte 45 ('-') at index 13, the first space after index 14,
     * and digits alone before and after the dash.
     */
    private static boolean hasValidHeader(byte[] data) {
        boolean rc = false;
        if (!(data == null || data.length <= 15 || data[13] != (byte) 45 || indexOfByte(data, ' ') <= 14)) {
            rc = new String(data, 0, indexOfByte(data, ' ')).matches("\\d{13}-\\d+");
        }
        return rc;
    }

    private static String[] splitHeader(byte[] strippedData) {
        return hasValidHeader(strippedData) ? new String[]{new String(copyRange(strippedData, 0, 13)), new String(copyRange(strippedData, 14, indexOfByte(strippedData, ' ')))} : null;
    }

    private static int indexOfByte(byte[] data, char b) {
        for (int i = 0; i < data.length; i++) {
            if (data[i] == b) {
                return i;
            }
        }
        return -1;
    }

    private static byte[] copyRange(byte[] input, int from, int to) {
        int len = to - from;
        if (len < 0) {
            throw new IllegalArgumentException(from + " > " + to);
        }
        byte[] newBytes = new byte[len];
        // A negative range throws. The copy takes no more than the input holds, and the rest of
        // the result stays zero.
        System.arraycopy(input, from, newBytes, 0, Math.min(input.length - from, len));
        return newBytes;
    }
}
