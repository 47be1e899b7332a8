/*
 * Base for screens that pair with a presenter. onCreate binds the presenter from bindPresenter,
 * sets the layout, optionally styles the status bar, then calls initView and initData in that
 * order, and onDestroy unbinds the presenter. One main-thread Handler is shared by all instances,
 * and each post is tagged with the instance's token so that only this screen's pending tasks are
 * dropped on destroy. A loading dialog is built lazily and throttled. Starts of the same target
 * within 500 ms are refused, and one pending result callback can be tied to a start through a
 * random request code.
 */
package com.cloud.zhikao.base;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.ViewGroup;
import android.view.Window;

import androidx.fragment.app.FragmentActivity;

import com.cloud.core.dialog.LoadingDialogBuilder;
import com.cloud.core.dialog.base.BaseDialog;
import com.cloud.zhikao.R;
import com.gyf.immersionbar.ImmersionBar;

import java.util.Random;

public abstract class BaseActivity<P extends BasePresenter> extends FragmentActivity implements IBaseView {

    /**
     * Static, so every instance shares it; the screens are kept apart by mHandlerToken, not by
     * separate handlers.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * The same object is passed to postAtTime and to removeCallbacksAndMessages, so removal
     * targets the tasks this instance posted.
     */
    public final Object mHandlerToken = hashCode();

    public Activity activity;

    protected P mPresenter;
    /**********************Loading*********************/
    protected BaseDialog mLoadingDialog;
    /**
     * Wall-clock time of the last showLoadingDialog call, skipped or not; 0 until the first call.
     */
    protected long lastShowTime;
    /**********************PreventShake********************/
    private String mStartActivityTag;
    private long mStartActivityTime;

    public ViewGroup getContentView() {
        return findViewById(android.R.id.content);
    }

    public Activity getActivity() {
        return activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        // Must run before setContentView, since window features can only be requested before
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (requestedOrientationForcePortrait()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // Bound before the layout and initView, so subclasses may use mPresenter in initView and
        // initData.
        mPresenter = bindPresenter();
        if (mPresenter != null) {
            mPresenter.bindView(this);
        }
        // A subclass returning 0 gets no layout here and must supply its own content.
        int layoutId = getLayoutId();
        if (layoutId != 0)
            setContentView(layoutId);
        if (immersionBarEnabled())
            initImmersionBar();
        initView();
        initData();
    }

    /**
     * Activity 与 Presenter 绑定
     *
     * @return
     */
    protected P bindPresenter() {
        return null;
    }

    /**
     * 默认禁止启动页面旋转
     *
     * @return true：竖屏 ，false : 横竖屏
     */
    public boolean requestedOrientationForcePortrait() {
        return true;
    }

    /**
     * 返回 Activity 的布局
     *
     * @return
     */
    protected abstract int getLayoutId();

    /**
     * 初始化界面
     */
    protected abstract void initView();

    public void initImmersionBar() {
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true)
                .init();
    }

    public boolean immersionBarEnabled() {
        return true;
    }

    /**
     * 初始化数据
     */
    protected abstract void initData();

    /**
     * Pending posts are removed first, so a delayed Runnable cannot run once this screen is
     * destroyed; the presenter is released after super.onDestroy.
     */
    @Override
    protected void onDestroy() {
        //取消等待的消息
        mainHandler.removeCallbacksAndMessages(mHandlerToken);

        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.unBindView();
        }
    }

    /**
     * 在主线程执行
     *
     * @param runnable
     * @return
     */
    public final boolean post(Runnable runnable) {
        return postDelayed(runnable, 0);
    }

    /**
     * 延迟一段时间执行
     *
     * @param runnable
     * @param delayMillis
     * @return
     */
    public final boolean postDelayed(Runnable runnable, long delayMillis) {
        // 发送和记录一个唯一的标记，可以用来取消这个任务
        delayMillis = delayMillis < 0 ? 0 : delayMillis;
        // Negative delays are clamped to 0 above, and the target is on the uptime clock: a delay
        // of 300 at uptime 10000 schedules the task at 10300.
        return postAtTime(runnable, SystemClock.uptimeMillis() + delayMillis);
    }

    /**
     * 在指定的时间执行
     *
     * @param runnable
     * @param uptimeMillis
     * @return
     */
    public final boolean postAtTime(Runnable runnable, long uptimeMillis) {
        // Returns the Handler's result, which is false when the main looper is quitting.
        return mainHandler.postAtTime(runnable, mHandlerToken, uptimeMillis);
    }

    /**********************加载中对话框******************/
    public void showLoadingDialog(boolean cancelable) {
        // 当前Activity已经被销毁了，取消显示对话框
        if (isFinishing()) {
            return;
        }
        if (isDestroyed()) {
            return;
        }
        // A call within 500 ms of the previous one is skipped, and it also moves lastShowTime
        // forward. Repeated calls every 300 ms therefore keep being skipped. The first call after
        // creation always passes, because lastShowTime starts at 0.
        long nowTime = System.currentTimeMillis();
        if (nowTime - lastShowTime < 500) {
            lastShowTime = nowTime;
            return;
        }
        lastShowTime = nowTime;

        if (mLoadingDialog == null) {
            // The cancelable flag only takes effect when the dialog is built; while a dialog
            // exists, later calls ignore their argument.
            mLoadingDialog = new LoadingDialogBuilder.Builder(getActivity()).setCancelable(cancelable).create();
        }
        if (!mLoadingDialog.isShowing() && !isFinishing()) {
            mLoadingDialog.show();
        }
    }

    public void dismissLoadingDialog() {
        try {
            if (mLoadingDialog != null) {
                mLoadingDialog.dismiss();
                // Clearing the field makes the next showLoadingDialog build a fresh dialog with
                // that call's cancelable value.
                mLoadingDialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**********************开启页面******************/
    public void startActivity(Class<? extends Activity> clazz) {
        startActivity(new Intent(this, clazz));
    }

    public void startActivityFinish(Class<? extends Activity> clazz) {
        startActivityFinish(new Intent(this, clazz));
    }

    public void startActivityFinish(Intent intent) {
        // finish() runs after the start request, so this screen closes once the new one has been
        // launched.
        startActivity(intent);
        finish();
    }

    /**********************Activity 回调******************/
    private int mActivityRequestCode;
    private ActivityCallback mActivityCallback;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the pending callback's request code is consumed here; any other code, or a result
        // with no pending callback, goes to the default handling.
        if (mActivityCallback != null && mActivityRequestCode == requestCode) {
            mActivityCallback.onActivityResult(resultCode, data);
            // Clearing the callback lets the callback overload of startActivityForResult accept a
            // new one.
            mActivityCallback = null;
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        // Every start that reaches this three-argument overload, including the callback variants
        // below, must pass the 500 ms duplicate check; a refused start is dropped without notice.
        if (startActivitySelfCheck(intent)) {
            super.startActivityForResult(intent, requestCode, options);
        }
    }

    /**
     * 跳转意图回调接口
     */
    public interface ActivityCallback {

        /**
         * 结果回调
         *
         * @param resultCode        结果码
         * @param data              数据
         */
        void onActivityResult(int resultCode, Intent data);
    }

    /**
     * 通过Class跳转界面
     */
    public void startActivityForResult(Class<? extends Activity> clazz, ActivityCallback callback) {
        startActivityForResult(new Intent(this, clazz), null, callback);
    }

    /**
     * 通过Intent跳转界面
     */
    public void startActivityForResult(Intent intent, ActivityCallback callback) {
        startActivityForResult(intent, null, callback);
    }

    /**
     * 通过Intent跳转界面
     */
    public void startActivityForResult(Intent intent, Bundle options,
                                       ActivityCallback callback) {
        // 回调还没有结束，所以不能再次调用此方法，这个方法只适用于一对一回调，如果需要一对多回调，请使用 startActivityForresult
        if (mActivityCallback == null) {
            mActivityCallback = callback;
            // 随机生成请求码，这个请求码必须在 2 的 16 次幂以内
            mActivityRequestCode = new Random().nextInt(255);
            startActivityForResult(intent, mActivityRequestCode, options);
        }
    }

    /**
     * 防止在 500 毫秒内重复跳转同一页面
     *
     * @return 返回true可以跳转，返回false不允许跳转
     */
    protected boolean startActivitySelfCheck(Intent intent) {
        String tag;
        // The target is identified by its explicit component class first, then by its action; an
        // intent with neither is always allowed and leaves the stored tag untouched.
        if (intent.getComponent() != null) {
            tag = intent.getComponent().getClassName();
        } else if (intent.getAction() != null) {
            tag = intent.getAction();
        } else {
            return true;
        }
        // Example: the same class requested at uptime 1000 and again at 1300 gives 1000 < 800,
        // which is false, so the second start is refused; a different class, or the same one at
        // 1600, is allowed.
        boolean check = !tag.equals(mStartActivityTag) || mStartActivityTime < SystemClock.uptimeMillis() - 500;
        mStartActivityTag = tag;
        // Tag and time are updated even for a refused start, so taps every 300 ms on the same
        // target keep being refused.
        mStartActivityTime = SystemClock.uptimeMillis();
        return check;
    }
}
