// Stand-in for the uni-app plug-in API's UniSDKInstance: one uni-app page; holds its Context and
// passes the events its components fire to the page's listener.
package io.dcloud.feature.uniapp;

import android.content.Context;

import io.dcloud.feature.uniapp.ui.component.UniComponent;

import java.util.Map;

public class UniSDKInstance {

    /** Receives the events components fire, as the page's JS handlers would. */
    public interface EventListener {
        void onEvent(UniComponent<?> component, String eventName, Map<String, Object> params);
    }

    private final Context mContext;
    private EventListener mEventListener;

    public UniSDKInstance(Context context) {
        mContext = context;
    }

    public Context getContext() {
        return mContext;
    }

    public void setEventListener(EventListener listener) {
        mEventListener = listener;
    }

    public void fireEvent(UniComponent<?> component, String eventName, Map<String, Object> params) {
        if (mEventListener != null) {
            mEventListener.onEvent(component, eventName, params);
        }
    }
}
