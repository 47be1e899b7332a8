/*
 * Checks that values written through SpUtils and SPHelper can still be read after restart() clears
 * both classes' static state, as after a new process. The same key "s" reads back "v" from SpUtils
 * and "w" from SPHelper, which shows the two helpers keep separate stores.
 */
package com.cloud.zhikao.helper;

import static org.junit.Assert.*;

import android.app.Application;

import com.cloud.core.util.SPHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StorageTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void spUtilsAndSpHelperValuesSurviveANewInstance() throws Exception {
        restart();
        SpUtils.getInstance(app).saveString("s", "v");
        SpUtils.getInstance(app).saveInt("i", 7);
        SpUtils.getInstance(app).saveBoolean("b", true);
        SPHelper.putString("s", "w");
        SPHelper.putLong("l", 9L);
        restart();
        SpUtils sp = SpUtils.getInstance(app);
        assertEquals("v", sp.getString("s", null));
        assertEquals(7, sp.getInt("i", 0));
        assertTrue(sp.getBoolean("b", false));
        assertEquals("w", SPHelper.getString("s", null));
        assertEquals(9L, SPHelper.getLong("l", 0));
        SPHelper.remove("s");
        // After remove, the default argument comes back.
        assertEquals("d", SPHelper.getString("s", "d"));
    }

    /** A new process: the singletons and their cached preferences are gone. */
    private void restart() throws Exception {
        for (Class<?> c : new Class<?>[]{SpUtils.class, SPHelper.class}) {
            for (java.lang.reflect.Field f : c.getDeclaredFields()) {
                // Primitive and String statics stay; every other static field is nulled, which
                // needs it to be non-final, since Field.set refuses a static final field.
                if (java.lang.reflect.Modifier.isStatic(f.getModifiers()) && !f.getType().isPrimitive() && f.getType() != String.class) {
                    f.setAccessible(true);
                    f.set(null, null);
                }
            }
        }
        // SPHelper's static put and get calls take no context, so it is set up again with the
        // application here, before they run.
        SPHelper.getInstance(app);
    }
}
