/*
 * Static helpers that format a byte array through FrameUtil.toHex and unbox a Byte list into a new
 * array of the same length.
 */
package app.ble;

import java.util.List;

public class ByteListConverter {
    public static String bytesToString(byte[] data) {
        return FrameUtil.toHex(data);
    }

    public static byte[] toByteArray(List<Byte> list) {
        byte[] data = new byte[list.size()];
        for (int i = 0; i < data.length; i++) {
            // Auto-unboxing throws NullPointerException if the list holds a null element; an empty
            // list gives an empty array.
            data[i] = list.get(i);
        }
        return data;
    }
}
