// Stand-in for the uni-app plug-in API's UniComponent: a native view placed on a uni-app page.
// The page (or a test) creates it, calls createView(), sets props by name and forwards the
// activity's lifecycle; fired events go to the instance's listener.
package io.dcloud.feature.uniapp.ui.component;

import android.content.Context;
import android.view.View;

import io.dcloud.feature.uniapp.UniSDKInstance;
import io.dcloud.feature.uniapp.ui.action.AbsComponentData;

import java.lang.reflect.Method;
import java.util.Map;

public abstract class UniComponent<T extends View> {

    private final UniSDKInstance mInstance;
    private final AbsVContainer mParent;
    private final AbsComponentData mComponentData;
    private T mHost;

    public UniComponent(UniSDKInstance instance, AbsVContainer parent, AbsComponentData componentData) {
        mInstance = instance;
        mParent = parent;
        mComponentData = componentData;
    }

    protected abstract T initComponentHostView(Context context);

    /** Builds the host view in the page's Context, as the runtime does when the page shows the component. */
    public void createView() {
        mHost = initComponentHostView(mInstance.getContext());
    }

    public T getHostView() {
        return mHost;
    }

    public void fireEvent(String eventName, Map<String, Object> params) {
        mInstance.fireEvent(this, eventName, params);
    }

    /** Sets a prop the page gives: calls the setter marked @UniComponentProp(name); unknown props are ignored. */
    public void updateProperty(String name, Object value) {
        for (Method method : getClass().getMethods()) {
            UniComponentProp prop = method.getAnnotation(UniComponentProp.class);
            if (prop != null && prop.name().equals(name)) {
                try {
                    method.invoke(this, convert(method.getParameterTypes()[0], value));
                } catch (ReflectiveOperationException e) {
                    throw new RuntimeException("prop " + name, e);
                }
                return;
            }
        }
    }

    /** Page values come as JSON values; the setters take String, boolean or int. */
    private static Object convert(Class<?> type, Object value) {
        if (type == String.class) {
            return value == null ? null : String.valueOf(value);
        }
        if (type == boolean.class || type == Boolean.class) {
            return value instanceof Boolean ? value : Boolean.parseBoolean(String.valueOf(value));
        }
        if (type == int.class || type == Integer.class) {
            return value instanceof Number ? ((Number) value).intValue() : Integer.parseInt(String.valueOf(value));
        }
        return value;
    }

    /** true when the component handled the back press itself */
    public boolean onActivityBack() {
        return false;
    }

    public void onActivityCreate() {
    }

    public void onActivityResume() {
    }

    public void onActivityPause() {
    }

    public void onActivityStop() {
    }

    public void onActivityDestroy() {
    }
}
