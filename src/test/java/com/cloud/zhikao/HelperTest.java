/*
 * Checks each Helper entry point a uni-app page calls, one test per method, on Robolectric's
 * application. The tests cover SDK init and storage readiness, user-data parsing, domain
 * switching, the storage permission request with its two denial paths, and the dial request. Where
 * a test needs a first start, set() clears static state by reflection first.
 */
package com.cloud.zhikao;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;

import androidx.activity.ComponentActivity;

import com.cloud.core.util.SPHelper;
import com.cloud.zhikao.helper.DataSaveUtil;
import com.cloud.zhikao.http.Constants;
import com.cloud.zhikao.http.Urls;
import com.tencent.mmkv.MMKV;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;

@RunWith(RobolectricTestRunner.class)
public class HelperTest {
    private final Helper helper = new Helper();
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void initAndroidSdkReadiesDataSaveUtil() throws Exception {
        // As in a new process: nothing opened yet.
        for (String f : new String[]{"appContext", "defaultInstance"}) set(MMKV.class, f, null);
        set(DataSaveUtil.class, "instance", null);
        // With MMKV's context and default instance and the DataSaveUtil singleton nulled just
        // above, initAndroidSDK has to set them up itself rather than find them left over from an
        // earlier test.
        helper.initAndroidSDK();
        // The true result and the read-back together show that init left a working store.
        assertTrue(DataSaveUtil.getInstance().saveValue("k", "v"));
        assertEquals("v", DataSaveUtil.getInstance().getString("k"));
    }

    @Test
    public void syncUserDataParsesTokenAndBadJsonGivesNull() {
        Activity page = Robolectric.buildActivity(SplashActivity.class).setup().get();
        helper.syncUserData(page, "{\"token\":\"t\"}");
        assertEquals("t", CustomApp.instance.userDataMap.get("token"));
        // Unparseable JSON clears the map to null rather than keeping the earlier token.
        helper.syncUserData(page, "not json");
        assertNull(CustomApp.instance.userDataMap);
        // The token is set again first, so the empty string below is seen to clear a present map.
        helper.syncUserData(page, "{\"token\":\"t\"}");
        helper.syncUserData(page, "");
        assertNull(CustomApp.instance.userDataMap);
    }

    @Test
    public void setAppDomainKeepsDomainAndEmptyRestoresDefault() {
        String domain = "http://127.0.0.1:1/api/manage-app";
        helper.setAppDomain(domain);
        assertEquals(domain, Urls.BaseUrl);
        assertEquals(domain, SPHelper.getString(Constants.KEY_APP_DOMAIN, null));
        // An empty domain removes the stored key and puts BaseUrl back to its built-in default.
        helper.setAppDomain("");
        assertNull(SPHelper.getString(Constants.KEY_APP_DOMAIN, null));
        assertEquals("https://app.example/api/manage-app", Urls.BaseUrl);
    }

    @Test
    public void requestPermissionsWritesWaitAuditOnceAndAsksForStorage() throws Exception {
        helper.initAndroidSDK();
        ComponentActivity activity = Robolectric.buildActivity(ComponentActivity.class).setup().get();
        // With no stored time, the first request has to write its default.
        SPHelper.remove("waitAuditTime");
        helper.requestPermissions(activity);
        // The expected default is parsed with the JVM's default time zone.
        long def = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse("2024-05-08 14:00:00").getTime();
        assertEquals(def, SPHelper.getLong("waitAuditTime", 0));
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        String[] storage = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        assertArrayEquals(storage, asked.requestedPermissions);
        // Consumes the launch that the permission request itself records, so the null check below
        // sees only what the denial handler starts.
        shadowOf(activity).getNextStartedActivity(); // the system's permission screen
        // Denied, the system would still ask again: "授权失败".
        for (String p : storage) shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(p, true);
        int[] denied = {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED};
        // With rationale set true for both permissions, the denial counts as temporary; the result
        // is fed back under the request's own code, as the system would.
        activity.onRequestPermissionsResult(asked.requestCode, storage, denied);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("授权失败", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // A stored time that is already present must be kept as is by the next request.
        SPHelper.putLong("waitAuditTime", 5L);
        activity = Robolectric.buildActivity(ComponentActivity.class).setup().get();
        helper.requestPermissions(activity);
        assertEquals(5L, SPHelper.getLong("waitAuditTime", 0));
        // Consumes this request's own launch again, so the settings intent is the next one read.
        shadowOf(activity).getNextStartedActivity();
        // Denied for good: the toast says so and the app's settings page opens.
        for (String p : storage) shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(p, false);
        // Rationale is now false for both, so the same denial counts as permanent.
        activity.onRequestPermissionsResult(shadowOf(activity).getLastRequestedPermission().requestCode, storage, denied);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("被永久拒绝授权，请手动授予位置权限", ShadowToast.getTextOfLatestToast());
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void sendCallPhoneDialsNumberAndBadJsonDialsNothing() {
        // The number comes from the phoneNumber field of the JSON argument, and the dial intent is
        // started on the application, which is why shadowOf(app) sees it.
        helper.sendCallPhone("{\"phoneNumber\":\"10086\"}");
        Intent dial = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:10086", dial.getDataString());
        // A bare number that is not JSON starts nothing.
        helper.sendCallPhone("10086");
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals("3.16.5", Helper.getAppVersionName(app));
    }

    /**
     * Writes a static field by name, private or not. The field must be static, since the target
     * object is null, and non-final, since Field.set refuses a static final field even when it is
     * accessible.
     */
    static void set(Class<?> c, String field, Object value) throws Exception {
        java.lang.reflect.Field f = c.getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, value);
    }
}
