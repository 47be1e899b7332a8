/*
 * Hosts the course purchase fragment inside a RelativeLayout. The constructor inflates the layout,
 * then creates a CourseDetailBuyFragment and adds it to fl_container under the tag
 * "CourseDetailBuy" through the hosting activity's support fragment manager. The page then calls
 * the setters and the onPage methods, and each forwards to that fragment. The uniapp listener
 * passed to setOnUniappOperateListener is handed on to the fragment.
 */
package com.cloud.zhikao.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.cloud.zhikao.R;
import com.cloud.zhikao.fragment.CourseDetailBuyFragment;
import com.cloud.zhikao.video.VideoOperate;

/**
 * 课程购买
 */
public class CourseDetailBuyContainer extends RelativeLayout {

    private Context mContext;
    private View containerView;
    /**
     * Created in initView during construction; the null guards below return early, or false, when
     * it is absent.
     */
    private CourseDetailBuyFragment mFragment;

    public CourseDetailBuyContainer(Context context) {
        this(context, null);
    }

    public CourseDetailBuyContainer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CourseDetailBuyContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public CourseDetailBuyContainer(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        mContext = context;
        // Inflating with this view as root attaches the layout, so fl_container exists when the
        // add transaction runs.
        containerView = LayoutInflater.from(mContext).inflate(R.layout.layout_course_detail_buy_container, this);
        initView();
    }

    private void initView() {
        mFragment = new CourseDetailBuyFragment();
        // The context must be a FragmentActivity, or this cast throws ClassCastException.
        FragmentManager manager = ((FragmentActivity) mContext).getSupportFragmentManager();
        // A copy restored with a recreated activity has lost its container view, so this one
        // replaces it; a fragment that another page's container shows is left alone.
        Fragment restored = manager.findFragmentByTag("CourseDetailBuy");
        if (restored != null && (restored.getView() == null || restored.getView().getParent() == null)) {
            manager.beginTransaction().remove(restored).commit();
        }
        // commit() is asynchronous, so the fragment is not yet attached when the constructor
        // returns. The setters therefore act on the instance directly. Committing after the
        // activity has saved its state throws IllegalStateException.
        manager
                .beginTransaction()
                .add(R.id.fl_container, mFragment, "CourseDetailBuy")
                .commit();
    }

    public void setCourseId(int courseId) {
        if (null == mFragment) {
            return;
        }
        mFragment.setCourseId(courseId);
    }

    public void setCourseTaskId(int courseTaskId) {
        if (null == mFragment) {
            return;
        }
        mFragment.setCourseTaskId(courseTaskId);
    }

    public void onPageStart() {
        if (null == mFragment) {
            return;
        }
        mFragment.onPageStart();
    }

    public boolean onBackPressed() {
        if (null == mFragment) {
            return false;
        }
        // Returning false when there is no fragment leaves the back press to the caller.
        return mFragment.onBackPressed();
    }

    public void onPageResume() {
        if (null == mFragment) {
            return;
        }
        // The fragment's lifecycle methods are called directly here, outside the fragment
        // manager's own dispatch.
        mFragment.onResume();
    }

    public void onPagePause() {
        if (null == mFragment) {
            return;
        }
        mFragment.onPause();
    }

    public void onPageStop() {
        if (null == mFragment) {
            return;
        }
        mFragment.onStop();
    }

    public void onPageDestroy() {
        if (null == mFragment) {
            return;
        }
        mFragment.onDestroy();
    }

    public void setVideoOperate(VideoOperate videoOperate) {
        // These two forward without a null check and rely on initView having run in the
        // constructor.
        mFragment.setVideoOperate(videoOperate);
    }

    public void setOnUniappOperateListener(OnUniappOperateListener onUniappOperateListener) {
        mFragment.setOnUniappOperateListener(onUniappOperateListener);
    }

    /**
     * 跟uniapp的交互方法
     */
    public interface OnUniappOperateListener {
        /**
         * 跳转到课程详情
         *
         * @param courseId 课程ID
         */
        void toCourseDetail(int courseId);

        /**
         * 跳转到课程直播详情
         *
         * @param taskId 课程直播ID
         */
        void toCourseLive(int taskId);

        /**
         * 跳转到预览页
         */
        void toPreviewPage(String taskName, String fileKey, int fileType, String fileUrl);
    }

}
