// Stand-in for Aliyun player UI kit's OrientationWatchDog: an OrientationEventListener that reports when
// the device turns to portrait, landscape or reverse landscape; the flag tells whether it came from
// another known orientation.
package com.aliyun.vodplayerview.utils;

import android.content.Context;
import android.view.OrientationEventListener;

public class OrientationWatchDog {
    private static final int UNKNOWN = 0, PORTRAIT = 1, LAND = 2, LAND_REVERSE = 3;

    private OnOrientationListener listener;
    private int last = UNKNOWN;
    private final OrientationEventListener eventListener;

    public OrientationWatchDog(Context context) {
        eventListener = new OrientationEventListener(context.getApplicationContext()) {
            @Override
            public void onOrientationChanged(int degrees) {
                int now;
                if (degrees == ORIENTATION_UNKNOWN) {
                    return;
                } else if (degrees <= 30 || degrees >= 330) {
                    now = PORTRAIT;
                } else if (degrees >= 240 && degrees <= 300) {
                    now = LAND;
                } else if (degrees >= 60 && degrees <= 120) {
                    now = LAND_REVERSE;
                } else {
                    return;
                }
                if (now == last) {
                    return;
                }
                boolean fromOther = last != UNKNOWN;
                last = now;
                if (listener == null) {
                    return;
                }
                if (now == PORTRAIT) listener.changedToPortrait(fromOther);
                else if (now == LAND) listener.changedToLandForwardScape(fromOther);
                else listener.changedToLandReverseScape(fromOther);
            }
        };
    }

    public void setOnOrientationListener(OnOrientationListener listener) {
        this.listener = listener;
    }

    public void startWatch() {
        eventListener.enable();
    }

    public void stopWatch() {
        eventListener.disable();
    }

    public void destroy() {
        stopWatch();
        listener = null;
    }

    public interface OnOrientationListener {
        void changedToLandForwardScape(boolean fromPort);

        void changedToLandReverseScape(boolean fromPort);

        void changedToPortrait(boolean fromLand);
    }
}
