// Stand-in for a record-storing pulse oximeter (EMAY Oximeter, EM90, EMAY BT Oximeter or SleepO2), a device that isn't
// here. It is given records (a start date, an SpO2 and a pulse rate a second) and answers the app's requests from them
// by the protocol of app.ble.CommandSession: 0x83 time, 0x90 storage, 0x9C record info, 0x9D 0x01 samples in 24-byte
// frames, 0x9D 0x7F delete. A frame holds a first value and 26 deltas of at most 6 (7 marks a sample of 0); a sample
// that differs more from the one before is sent as that one moved by 6.
package oximeter;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class RecordOximeter extends Oximeter {
    // its storage, two bytes a second: 72 hours
    private static final int STORAGE = 2 * 72 * 3600;

    private final List<Date> mStarts = new ArrayList<>();
    private final List<int[][]> mSamples = new ArrayList<>();

    /** name: "EMAY Oximeter" is type 10, "EM90..." 12, "EMAY BT Oximeter..." or "SleepO2..." 13. */
    public RecordOximeter(String name) {
        super(name, "C0:4E:30:11:22:33", "0000ff12-0000-1000-8000-00805f9b34fb",
                "0000ff01-0000-1000-8000-00805f9b34fb", "0000ff02-0000-1000-8000-00805f9b34fb");
    }

    public void addRecord(Date start, int[] spo2, int[] pulseRate) {
        mStarts.add(start);
        mSamples.add(new int[][]{spo2, pulseRate});
    }

    public int recordCount() {
        return mStarts.size();
    }

    @Override
    protected void onWrite(byte[] frame) {
        int last = frame.length - 1;
        if (last < 1 || checksum(frame, last) != frame[last]) {
            return;
        }
        int command = frame[0] & 0xFF;
        if (command == 0x83) {
            reply(0xF3, 0);
        } else if (command == 0x90) {
            int free = STORAGE;
            for (int[][] samples : mSamples) {
                free -= 2 * samples[0].length;
            }
            int count = mStarts.size();
            reply(0xE0, 0x06, count & 127, count >> 7 & 127, count & 127, count >> 7 & 127,
                    STORAGE & 127, STORAGE >> 7 & 127, STORAGE >> 14 & 127, STORAGE >> 21 & 127,
                    free & 127, free >> 7 & 127, free >> 14 & 127, free >> 21 & 127);
        } else if (command == 0x9C) {
            int index = frame[1] + 128 * frame[2];
            Calendar start = Calendar.getInstance();
            start.setTime(mStarts.get(index));
            int length = mSamples.get(index)[0].length;
            reply(0xEC, index == mStarts.size() - 1 ? 0x40 : 0, 1, index + 1,
                    start.get(Calendar.YEAR) - 2000, start.get(Calendar.MONTH) + 1, start.get(Calendar.DAY_OF_MONTH),
                    start.get(Calendar.HOUR_OF_DAY), start.get(Calendar.MINUTE), start.get(Calendar.SECOND),
                    length & 127, length >> 7 & 127, length >> 14 & 127, length >> 21 & 127, 0, 0, 0, 0, 0, 0);
        } else if (command == 0x9D && frame[1] == 0x01) {
            // type, 1, record number, first frame
            sendSamples(frame[2], frame[4], frame[5] + 128 * frame[6]);
        } else if (command == 0x9D && frame[1] == 0x7F) {
            mStarts.clear();
            mSamples.clear();
            reply(0xED, 0x7F, 0x7F, 0x7F, 0x7F, 0);
        }
    }

    private void sendSamples(int type, int item, int firstFrame) {
        int[] values = mSamples.get(item - 1)[type - 1];
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        for (int index = firstFrame; index * 27 < values.length; index++) {
            int[] b = new int[24];
            b[0] = 0xED;
            b[1] = 1;
            b[2] = type;
            b[3] = 1;
            b[4] = item;
            b[5] = index & 127;
            b[6] = index >> 7 & 127;
            int value = values[index * 27];
            b[9] = value;
            for (int k = 1; k < 27; k++) {
                int position = Math.min(index * 27 + k, values.length - 1);
                int nibble;
                if (values[position] == 0) {
                    nibble = 7;
                    value = 0;
                } else {
                    int delta = Math.max(-6, Math.min(6, values[position] - value));
                    value += delta;
                    nibble = delta < 0 ? 8 | -delta : delta;
                }
                b[9 + (k + 1) / 2] |= k % 2 == 1 ? nibble << 4 : nibble;
            }
            // bytes 7 and 8 carry the high bits of bytes 9-15 and 16-22
            for (int k = 0; k < 7; k++) {
                b[7] |= (b[9 + k] >> 7) << k;
                b[8] |= (b[16 + k] >> 7) << k;
                b[9 + k] &= 127;
                b[16 + k] &= 127;
            }
            b[23] = checksum(b, 23);
            for (int x : b) {
                stream.write(x);
            }
        }
        send(stream.toByteArray());
    }

    // A reply: its bytes, then the checksum
    private void reply(int... bytes) {
        int[] frame = new int[bytes.length + 1];
        System.arraycopy(bytes, 0, frame, 0, bytes.length);
        frame[bytes.length] = checksum(bytes, bytes.length);
        byte[] data = new byte[frame.length];
        for (int i = 0; i < frame.length; i++) {
            data[i] = (byte) frame[i];
        }
        send(data);
    }

    private static int checksum(int[] bytes, int length) {
        int sum = 0;
        for (int i = 0; i < length; i++) {
            sum += bytes[i] & 0xFF;
        }
        return sum & 127;
    }

    private static byte checksum(byte[] bytes, int length) {
        int sum = 0;
        for (int i = 0; i < length; i++) {
            sum += bytes[i] & 0xFF;
        }
        return (byte) (sum & 127);
    }
}
