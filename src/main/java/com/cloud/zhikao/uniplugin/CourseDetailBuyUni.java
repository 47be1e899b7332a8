/*
 * Hosts the course-purchase screen, a CourseDetailBuyContainer, as a uni-app component. The
 * container reports player events and navigation requests, and this class turns them into uni-app
 * events with a detail map. The page sets courseId and courseTaskId as properties and can drive
 * the container's page lifecycle through annotated methods. The activity's resume, pause, stop and
 * destroy hooks call the same container methods, so both paths reach one set of handlers. Each
 * forwarding method does nothing when no host view exists.
 */
package com.cloud.zhikao.uniplugin;

import android.content.Context;
import android.view.ViewGroup;

import com.cloud.zhikao.video.VideoOperate;
import com.cloud.zhikao.widget.CourseDetailBuyContainer;
import com.orhanobut.logger.Logger;

import io.dcloud.feature.uniapp.UniSDKInstance;
import io.dcloud.feature.uniapp.annotation.UniJSMethod;
import io.dcloud.feature.uniapp.ui.action.AbsComponentData;
import io.dcloud.feature.uniapp.ui.component.AbsVContainer;
import io.dcloud.feature.uniapp.ui.component.UniComponent;
import io.dcloud.feature.uniapp.ui.component.UniComponentProp;

import java.util.HashMap;
import java.util.Map;

public class CourseDetailBuyUni extends UniComponent<CourseDetailBuyContainer> {

    public Context mContext;

    public CourseDetailBuyUni(UniSDKInstance instance, AbsVContainer parentCompat, AbsComponentData basicComponentData) {
        super(instance, parentCompat, basicComponentData);
    }

    @Override
    protected CourseDetailBuyContainer initComponentHostView(Context context) {
        this.mContext = context;
        final CourseDetailBuyContainer container = new CourseDetailBuyContainer(context);
        container.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // Only the screen-mode, back and error callbacks act; the other player callbacks are
        // intentionally empty, so play, pause, progress and completion reach the page as no
        // events.
        container.setVideoOperate(new VideoOperate() {
            @Override
            public void onScreenChange(boolean isFullScreen) {
                Map<String, Object> params = new HashMap<>();
                Map<String, Object> detail = new HashMap<>();
                detail.put("isFullScreen", isFullScreen);
                params.put("detail", detail);
                // The page gets {detail: {isFullScreen: true|false}} and can adjust its own layout
                // for the new mode.
                fireEvent("screenOrientation", params);
            }

            @Override
            public void isPlayerNext(boolean isOldVideo) {

            }

            @Override
            public void onVideoTimeUpdate(long time) {

            }

            @Override
            public void onCatalog() {

            }

            @Override
            public void onChangeMajor() {

            }

            @Override
            public void startPlay() {

            }

            @Override
            public void pausePlay() {

            }

            @Override
            public void playComplete() {

            }

            @Override
            public void requestVideoPlayAuth() {

            }

            @Override
            public void onClickBack() {
                // This has no full-screen check, unlike the plain video component, so every back
                // click from the player is passed to the page as onVideoBackClick.
                Map<String, Object> params = new HashMap<>();
                Map<String, Object> detail = new HashMap<>();
                params.put("detail", detail);
                fireEvent("onVideoBackClick", params);
            }

            @Override
            public void onError(String msg) {
                Logger.e(msg);
            }

            @Override
            public void share() {

            }
        });

        // Navigation requested inside the container is not handled natively; each request becomes
        // a page event so the uni-app side can open the target.
        container.setOnUniappOperateListener(new CourseDetailBuyContainer.OnUniappOperateListener() {
            @Override
            public void toCourseDetail(int courseId) {
                Map<String, Object> params = new HashMap<>();
                Map<String, Object> detail = new HashMap<>();
                detail.put("courseId", courseId);
                params.put("detail", detail);
                fireEvent("toCourseDetail", params);
            }

            @Override
            public void toCourseLive(int taskId) {
                Map<String, Object> params = new HashMap<>();
                Map<String, Object> detail = new HashMap<>();
                // The task id is renamed here: the event key is courseCatalogTaskId, matching the
                // key the presenters send to the server.
                detail.put("courseCatalogTaskId", taskId);
                params.put("detail", detail);
                fireEvent("toCourseLive", params);
            }

            @Override
            public void toPreviewPage(String taskName, String fileKey, int fileType, String fileUrl) {
                // All four preview values are copied into detail under their own names, and
                // fileType stays an int.
                Map<String, Object> params = new HashMap<>();
                Map<String, Object> detail = new HashMap<>();
                detail.put("taskName", taskName);
                detail.put("fileKey", fileKey);
                detail.put("fileUrl", fileUrl);
                detail.put("fileType", fileType);
                params.put("detail", detail);
                fireEvent("toPreviewPage", params);
                System.out.println(">>>>>>>>>>>>" + taskName);
            }
        });
        return container;
    }

    @UniComponentProp(name = "courseId")
    public void setCourseId(int courseId) {
        if(getHostView() == null){
            return;
        }
        // The id is stored before onPageStart runs, so the start sees the new course. Setting
        // courseId therefore both sets the course and starts the page.
        getHostView().setCourseId(courseId);
        getHostView().onPageStart();
    }

    @UniComponentProp(name = "courseTaskId")
    public void setCourseTaskId(int courseTaskId) {
        if(getHostView() == null){
            return;
        }
        // This only stores the id; unlike courseId, it does not start the page.
        getHostView().setCourseTaskId(courseTaskId);
    }

    @UniJSMethod
    public void onPageStart(){
        if(getHostView() == null){
            return;
        }
        // This is the same start that the courseId property triggers, so a page that sets courseId
        // and also calls this starts the container twice.
        getHostView().onPageStart();
    }

    @UniJSMethod
    public boolean onBackPressed(){
        if(getHostView() == null){
            return false;
        }
        // Returns false when there is no host view; otherwise it returns the container's answer.
        return getHostView().onBackPressed();
    }

    @UniJSMethod
    public void onPageResume(){
        if(getHostView() == null){
            return;
        }
        getHostView().onPageResume();
    }

    @UniJSMethod
    public void onPagePause(){
        if(getHostView() == null){
            return;
        }
        getHostView().onPagePause();
    }

    @UniJSMethod
    public void onPageStop(){
        if(getHostView() == null){
            return;
        }
        getHostView().onPageStop();
    }

    @UniJSMethod
    public void onPageDestroy(){
        if(getHostView() == null){
            return;
        }
        getHostView().onPageDestroy();
    }

    /**
     * activity返回时是否拦截，交由父类处理
     */
    @Override
    public boolean onActivityBack() {
        return super.onActivityBack();
    }

    @Override
    public void onActivityCreate() {
        super.onActivityCreate();
    }

    @Override
    public void onActivityResume() {
        if(getHostView() == null){
            return;
        }
        // Activity resume, pause, stop and destroy call the same container methods as the JS
        // page-lifecycle calls, so a page using both may reach the container twice for one change.
        getHostView().onPageResume();
        super.onActivityResume();
    }

    @Override
    public void onActivityPause() {
        if(getHostView() == null){
            return;
        }
        getHostView().onPagePause();
        super.onActivityPause();
    }

    @Override
    public void onActivityStop() {
        if(getHostView() == null){
            return;
        }
        getHostView().onPageStop();
        super.onActivityStop();
    }

    @Override
    public void onActivityDestroy() {
        if(getHostView() == null){
            return;
        }
        // super.onActivityDestroy runs only after the container's onPageDestroy, and only when a
        // host view exists.
        getHostView().onPageDestroy();
        super.onActivityDestroy();
    }
}
