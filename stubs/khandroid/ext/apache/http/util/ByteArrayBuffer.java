// Replacement for the khandroid HTTP client (not served here): a growing byte buffer.
package khandroid.ext.apache.http.util;

import java.util.Arrays;

public class ByteArrayBuffer {
    private byte[] buffer;
    private int length;

    public ByteArrayBuffer(int capacity) {
        buffer = new byte[Math.max(capacity, 1)];
    }

    public void append(int b) {
        if (length == buffer.length) {
            buffer = Arrays.copyOf(buffer, buffer.length * 2);
        }
        buffer[length++] = (byte) b;
    }

    public byte[] toByteArray() {
        return Arrays.copyOf(buffer, length);
    }
}
