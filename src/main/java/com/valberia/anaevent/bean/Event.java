/*
 * Parcelable holder of one event's start second, duration in seconds and extreme value.
 * writeToParcel and the Parcel constructor use the same order (start, duration, extreme), and the
 * two must stay matched. CREATOR rebuilds an Event through that constructor.
 */
package com.valberia.anaevent.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 一个血氧或者心率事件
 */
public class Event implements Parcelable {
    private int startIndex = 0; // 事件开始的位置（秒）
    private int duration = 0; // 事件持续时间（秒）
    private int extremeVal = 0; // 事件中血氧/脉率的极值

    /**
     * Leaves all three fields at 0.
     */
    public Event() {
    }

    public Event(Parcel in) {
        startIndex = in.readInt();
        duration = in.readInt();
        extremeVal = in.readInt();
    }

    public static final Creator<Event> CREATOR = new Creator<Event>() {
        @Override
        public Event createFromParcel(Parcel in) {
            return new Event(in);
        }

        @Override
        public Event[] newArray(int size) {
            return new Event[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 declares that the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(startIndex);
        dest.writeInt(duration);
        dest.writeInt(extremeVal);
    }
}
