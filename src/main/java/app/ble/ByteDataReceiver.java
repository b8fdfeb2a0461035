/*
 * Callback that receives one chunk of bytes as a boxed list.
 */
package app.ble;

import java.util.List;

public interface ByteDataReceiver {
    void onData(List<Byte> data);
}
