/*
 * Robolectric tests of how the app is entered. The launcher intent resolves to SplashActivity
 * running under CustomApp. UniAppHelper.toPreviewPage opens SplashActivity with a page path and a
 * query string. The two WeChat callback activities resolve under names derived from the package
 * and finish during start-up.
 */
package com.cloud.zhikao;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;

import androidx.lifecycle.Lifecycle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void launcherStartsCustomAppThenSplash() {
        assertTrue(app instanceof CustomApp);
        // The application Robolectric created must also be the one stored in CustomApp.instance.
        assertSame(app, CustomApp.instance);
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SplashActivity.class.getName(), launcher.getComponent().getClassName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        assertEquals(Lifecycle.State.RESUMED, splash.getLifecycle().getCurrentState());
    }

    @Test
    public void previewOpensSplashWithPathAndParams() {
        Activity from = Robolectric.buildActivity(SplashActivity.class).setup().get();
        UniAppHelper.toPreviewPage(from, "a", "k", 0, "u");
        Intent noType = shadowOf(from).getNextStartedActivity();
        UniAppHelper.toPreviewPage(from, "a", "k", 2, "u");
        Intent typed = shadowOf(from).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), noType.getComponent().getClassName());
        assertEquals("/pages-sub-course/preview/index", noType.getStringExtra("path"));
        // With file type 0 the fileType pair is left out; with type 2 it sits between fileKey and
        // fileUrl.
        assertEquals("?title=a&fileKey=k&fileUrl=u", noType.getStringExtra("params"));
        assertEquals("?title=a&fileKey=k&fileType=2&fileUrl=u", typed.getStringExtra("params"));
        // An "&" in the title or the file's own query stays in its value.
        UniAppHelper.toPreviewPage(from, "讲义&习题", "doc/1.pdf", 15, "http://h/1.pdf?a=1&b=2");
        // Parsing the params as a URI query shows that each value comes back whole. An "&", "?" or
        // "=" inside a value does not split the pairs.
        Uri query = Uri.parse(shadowOf(from).getNextStartedActivity().getStringExtra("params"));
        assertEquals("讲义&习题", query.getQueryParameter("title"));
        assertEquals("15", query.getQueryParameter("fileType"));
        assertEquals("http://h/1.pdf?a=1&b=2", query.getQueryParameter("fileUrl"));
    }

    @Test
    public void weChatCallbackScreensOpenAndFinish() throws Exception {
        // WeChat opens <application id>.wxapi.WXEntryActivity / WXPayEntryActivity.
        for (String name : new String[]{"WXEntryActivity", "WXPayEntryActivity"}) {
            Intent callback = new Intent().setComponent(new ComponentName(app, app.getPackageName() + ".wxapi." + name));
            assertNotNull(name, app.getPackageManager().resolveActivity(callback, 0));
            // The class is loaded by the resolved component name, so it must exist under exactly
            // that name in the app's package.
            Class<? extends Activity> type = Class.forName(callback.getComponent().getClassName()).asSubclass(Activity.class);
            // setup drives the activity through creation to resumed; isFinishing then shows that
            // finish was called along the way.
            assertTrue(name, Robolectric.buildActivity(type, callback).setup().get().isFinishing());
        }
    }
}
