// Stand-in for android-pickers (not served): its wheel list is a plain ListView here.
package cn.addapp.pickers.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class WheelListView extends ListView {
    public WheelListView(Context context) {
        super(context);
    }

    public WheelListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
