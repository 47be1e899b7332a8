/*
 * Offers instance methods that take plain values, usually with an Activity, and pass them on to
 * app services. User, company and domain values go to SPHelper storage, and user data is also
 * parsed into CustomApp.instance.userDataMap. Update actions go to UpdatePresenter or BuglyInit,
 * and the navigation methods start the course purchase screen or the phone dialer.
 * requestPermissions asks for storage access and leaves the outcome to HelperClosure, while
 * methods that start screens or updates post their work with runOnUiThread.
 */
package com.cloud.zhikao;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.cloud.core.util.SPHelper;
import com.cloud.zhikao.helper.BuglyInit;
import com.cloud.zhikao.http.Constants;
import com.cloud.zhikao.http.Urls;
import com.cloud.zhikao.update.UpdatePresenter;
import com.cloud.zhikao.util.AppInitUtil;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class Helper {
    // 初始化安卓平台 SDK
    public void initAndroidSDK() {
        AppInitUtil.init();
    }

    // 首次调用时记录默认的等待审核时间
    public void requestPermissions(Activity activity) {
        // The audit time is seeded only while the stored value is still 0, so later calls keep
        // whatever is stored; if the fixed text fails to parse, nothing is stored and the next
        // call tries again.
        if (SPHelper.getLong("waitAuditTime", 0L) == 0L) {
            try {
                SPHelper.putLong("waitAuditTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse("2024-05-08 14:00:00").getTime());
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        // Both storage permissions are asked for together, and the callback reacts only when they
        // are denied.
        XXPermissions.with(activity)
                .permission(Permission.WRITE_EXTERNAL_STORAGE, Permission.READ_EXTERNAL_STORAGE)
                .request(new HelperClosure(this, activity));
    }

    // 同步用户数据
    public void syncUserData(Activity activity, String userDataStr) {
        // The raw text is stored before parsing, so a malformed value stays saved even though the
        // map below ends up null.
        SPHelper.putString(Constants.KEY_USER_DATA, userDataStr);
        try {
            // Null or empty text clears the map; otherwise each JSON field becomes a String entry.
            CustomApp.instance.userDataMap = TextUtils.isEmpty(userDataStr) ? null : JSON.parseObject(userDataStr, new TypeReference<HashMap<String, String>>() {
            }.getType());
        } catch (Exception e) {
            CustomApp.instance.userDataMap = null;
            e.printStackTrace();
        }
    }

    // 更新公司信息
    public void syncCompanyData(Activity activity, String companyDataStr) {
        SPHelper.putString(Constants.KEY_COMPANY_DATA, companyDataStr);
    }

    // 设置应用域名
    public void setAppDomain(String domain) {
        // Urls.BaseUrl is static, so the new base applies to everything that reads it afterwards;
        // an empty or null domain removes the saved key and restores the built-in base.
        if (TextUtils.isEmpty(domain)) {
            SPHelper.remove(Constants.KEY_APP_DOMAIN);
            Urls.BaseUrl = "https://app.example/api/manage-app";
        } else {
            Urls.BaseUrl = domain;
            SPHelper.putString(Constants.KEY_APP_DOMAIN, domain);
        }
    }

    // 初始化 Bugly
    @Deprecated
    public void updateOnAppStart(Activity activity) {
        // The activity argument is not read; Bugly is set up on the application instance.
        BuglyInit.initBugly(CustomApp.instance, true);
    }

    // 点击更新按钮
    public void updateApp(Activity activity, boolean needForceUpdate, String newVersionNo, String updateUrl, int newVersionFileSize, String updateDesc) {
        UpdatePresenter.getInstance(activity, needForceUpdate, newVersionNo, updateUrl, newVersionFileSize, updateDesc).updateApp();
    }

    // 检查是否安装
    public void checkUpdateToInstall() {
        UpdatePresenter.checkToInstall();
    }

    public void resetAppUpdate() {
        UpdatePresenter.reset();
    }

    public void sendObj(Activity activity, Intent intent) {
        // Only the runtime class names are logged; the intent is not started.
        Log.d("activity", activity.getClass().getName());
        Log.d("intent", intent.getClass().getName());
    }

    //应用更新
    public void updateApp(Activity activity,final boolean isManual) {

        // Posted to the UI thread, so callers on any thread can trigger the update check.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                BuglyInit.update(isManual);
            }
        });
    }

    public void  toCourseDetailBuy(Activity activity,final int courseId,final int taskId)
    {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                Intent  itemIntent=new Intent(activity, CourseDetailBuyActivity.class);
                itemIntent.putExtra("courseId",courseId);
                itemIntent.putExtra("taskId",taskId);
                activity.startActivity(itemIntent);

            }
        });
    }

    public void sendCallPhone(String phoneNum) {
        try {

            // phoneNum must be JSON text with a phoneNumber field, so {"phoneNumber":"123"} gives
            // tel:123. Invalid JSON or a missing field throws JSONException, which is only
            // printed, and no dialer opens. ACTION_DIAL shows the number without placing the call.
            JSONObject jsObj = new JSONObject(phoneNum);
            Intent intent = new Intent(Intent.ACTION_DIAL);
            intent.setData(Uri.parse("tel:" + jsObj.getString("phoneNumber")));
            // Starting from the application context needs a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            CustomApp.instance.getApplicationContext().startActivity(intent);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    //获取应用版本
    public static String getAppVersionName(Context context) {
        // A null or empty version name and any lookup failure all yield an empty string.
        String versionName = "";
        try {
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            if (versionName != null && versionName.length() > 0) {
                return versionName;
            }
            return "";
        } catch (Exception e) {
            Log.e("VersionInfo", "Exception", e);
        }
        return versionName;
    }

}
