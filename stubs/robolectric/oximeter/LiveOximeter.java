// Stand-in for the EM60, a pulse oximeter that measures live and isn't here. When the app sets its clock (FC 00 and
// the time in BCD) it acknowledges, then sends a second at a time the SpO2 (12 03 00), pulse rate (0A 03 00) and
// pulse bar (12 03 01) frames of the values it was given, stamped by that clock, and FC 09 00 when they run out.
package oximeter;

import java.util.Calendar;

public class LiveOximeter extends Oximeter {
    private final int[] mSpo2;
    private final int[] mPulseRate;
    private final int[] mBar;

    public LiveOximeter(int[] spo2, int[] pulseRate, int[] bar) {
        super("EM60", "C0:4E:30:44:55:66", "f000efe0-0451-4000-0000-00000000b000",
                "f000efe1-0451-4000-0000-00000000b000", "f000efe3-0451-4000-0000-00000000b000");
        mSpo2 = spo2;
        mPulseRate = pulseRate;
        mBar = bar;
    }

    @Override
    protected void onWrite(byte[] frame) {
        if (frame.length != 20 || (frame[0] & 0xFF) != 0xFC || frame[1] != 0) {
            return;
        }
        Calendar clock = Calendar.getInstance();
        clock.clear();
        clock.set(2000 + bcd(frame[2]), bcd(frame[3]) - 1, bcd(frame[4]), bcd(frame[5]), bcd(frame[6]), bcd(frame[7]));
        send(new byte[20]);
        // a notification each, some milliseconds apart
        for (int i = 0; i < mSpo2.length; i++) {
            Calendar time = (Calendar) clock.clone();
            time.add(Calendar.SECOND, i);
            long at = 1000L * (i + 1);
            sendAt(at, frame(0x12, 0x03, 0x00, time, 12, mSpo2[i]));
            sendAt(at + 10, frame(0x0A, 0x03, 0x00, time, 12, mPulseRate[i]));
            sendAt(at + 20, frame(0x12, 0x03, 0x01, null, 9, mBar[i]));
        }
        sendAt(1000L * (mSpo2.length + 1), frame(0xFC, 0x09, 0x00, null, 0, 0));
    }

    private void sendAt(long delayMillis, byte[] frame) {
        mHandler.postDelayed(() -> send(frame), delayMillis);
    }

    // A 20-byte frame: its header, the time in BCD at bytes 6 to 11, a value
    private static byte[] frame(int a, int b, int c, Calendar time, int at, int value) {
        byte[] frame = new byte[20];
        frame[0] = (byte) a;
        frame[1] = (byte) b;
        frame[2] = (byte) c;
        if (time != null) {
            int[] fields = {time.get(Calendar.YEAR) - 2000, time.get(Calendar.MONTH) + 1, time.get(Calendar.DAY_OF_MONTH),
                    time.get(Calendar.HOUR_OF_DAY), time.get(Calendar.MINUTE), time.get(Calendar.SECOND)};
            for (int i = 0; i < 6; i++) {
                frame[6 + i] = (byte) (fields[i] / 10 << 4 | fields[i] % 10);
            }
        }
        frame[at] = (byte) value;
        return frame;
    }

    private static int bcd(byte b) {
        return (b >> 4 & 0xF) * 10 + (b & 0xF);
    }
}
