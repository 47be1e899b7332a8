/*
 * Drives the course-purchase activity: it fetches the course catalog or one catalog task and posts
 * study records, passing each result to the activity. The course and task loads show a loading
 * dialog and clear it on success and on failure. Each callback returns early when the activity is
 * gone or finishing, so late responses do nothing. onCancel cancels the two stored request
 * handles, one of which is shared by the task lookup and the study-record post.
 */
package com.cloud.zhikao.presenter;

import com.cloud.zhikao.CourseDetailBuyActivity;
import com.cloud.zhikao.base.BasePresenter;
import com.cloud.zhikao.bean.response.CourseCatagolyBean;
import com.cloud.zhikao.http.RxHttpConfig;
import com.cloud.zhikao.http.RxHttpListener;
import com.cloud.zhikao.http.Urls;

import io.reactivex.rxjava3.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public class CourseDetailBuyPresenter extends BasePresenter<CourseDetailBuyActivity> {

    private Disposable mGetCourseDetailDisposable;

    private Disposable mGetCourseTaskDetailDisposable;

    public void getCourseDetail(int courseId, boolean isLoadTaskDetail){
        mView.showLoadingDialog(true);
        // This is a GET with the id in the path; for example, courseId 7 requests
        // /app/course/detail/7.
        mGetCourseDetailDisposable = RxHttpConfig.get(Urls.BaseUrl + "/app/course/detail/" + courseId,
                new RxHttpListener<CourseCatagolyBean>() {
                    @Override
                    public void success(CourseCatagolyBean data) {
                        // Checking isFinishing keeps a response that arrives during activity
                        // teardown from reaching the view.
                        if(mView == null || mView.isFinishing()){
                            return;
                        }

                        mView.dismissLoadingDialog();

                        // The dialog is already cleared here, so a null body only skips the
                        // catalog update.
                        if(data == null){
                            return;
                        }

                        // The activity receives the flag unchanged, so the caller decides whether
                        // the task detail is loaded after the catalog.
                        mView.configCatagolyData(data, isLoadTaskDetail);
                    }

                    @Override
                    public void fail(int code, String msg) {
                        super.fail(code, msg);
                        dismissLoadingAfterFail();
                    }
                });
    }

    public void getCourseTaskDetail(int courseCatalogTaskId, boolean isLoadTaskDetail){
        mView.showLoadingDialog(true);
        Map<String, Object> param = new HashMap<>();
        param.put("courseCatalogTaskId", courseCatalogTaskId);
        // The task id is sent in a POST body under courseCatalogTaskId, not in the path.
        mGetCourseTaskDetailDisposable = RxHttpConfig.post(param, Urls.BaseUrl + "/app/course/task/detail/query",
                new RxHttpListener<CourseCatagolyBean.TaskItem>() {
                    @Override
                    public void success(CourseCatagolyBean.TaskItem data) {

                        if(mView == null || mView.isFinishing()){
                            return;
                        }

                        mView.dismissLoadingDialog();

                        if(data == null){
                            return;
                        }

                        mView.configCatagolyTaskItemData(data, isLoadTaskDetail);
                    }

                    @Override
                    public void fail(int code, String msg) {
                        super.fail(code, msg);
                        dismissLoadingAfterFail();
                    }
                });
    }


    /**
     * A failed request or a network error also clears the spinner, unless the screen is going away.
     */
    private void dismissLoadingAfterFail() {
        // This uses the same guard as the success paths, so a failure after the activity closes is
        // ignored.
        if(mView == null || mView.isFinishing()){
            return;
        }
        mView.dismissLoadingDialog();
    }

    public void addStudyRecord(int taskId, int duration, int playedPosition){
        Map<String, Object> param = new HashMap<>();
        param.put("taskId", taskId);
        param.put("duration", duration);
        param.put("playedPosition", playedPosition);

        // This overwrites the task-detail handle, so after this call onCancel can no longer reach
        // a task lookup still in flight.
        mGetCourseTaskDetailDisposable = RxHttpConfig.post(param, Urls.BaseUrl + "/app/user/study/record/add",
                new RxHttpListener<Object>() {
                    @Override
                    public void success(Object data) {
                        if(mView == null || mView.isFinishing()){
                            return;
                        }
                        // Only success is handled; the activity refreshes its watch time whatever
                        // the response contains.
                        mView.updateWatchTime();
                    }
                });
    }


    public void onCancel(){
        RxHttpConfig.cancel(mGetCourseDetailDisposable);
        RxHttpConfig.cancel(mGetCourseTaskDetailDisposable);
    }
}
