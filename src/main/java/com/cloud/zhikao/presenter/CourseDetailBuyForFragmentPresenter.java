/*
 * Loads a course's catalog and a single catalog task for the course-purchase fragment, and posts
 * study progress, each through one RxHttpConfig request whose callback hands the result to the
 * attached fragment. Both loading calls show a loading dialog first and clear it on success and on
 * failure. Every callback first checks that the view is still attached and its host activity is
 * not finishing. Request handles are kept in two Disposable fields that onCancel cancels, and
 * addStudyRecord reuses the task-detail field.
 */
package com.cloud.zhikao.presenter;

import com.cloud.zhikao.base.BasePresenter;
import com.cloud.zhikao.bean.response.CourseCatagolyBean;
import com.cloud.zhikao.fragment.CourseDetailBuyFragment;
import com.cloud.zhikao.http.RxHttpConfig;
import com.cloud.zhikao.http.RxHttpListener;
import com.cloud.zhikao.http.Urls;

import io.reactivex.rxjava3.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public class CourseDetailBuyForFragmentPresenter extends BasePresenter<CourseDetailBuyFragment> {

    /**
     * Handle of the latest course-detail request, kept so onCancel can stop it.
     */
    private Disposable mGetCourseDetailDisposable;

    private Disposable mGetCourseTaskDetailDisposable;

    public void getCourseDetail(int courseId, boolean isInitOpen){
        mView.showLoadingDialog(true);
        // The course id goes into the path with no body; for example, courseId 42 requests
        // /app/course/detail/42.
        mGetCourseDetailDisposable = RxHttpConfig.get(Urls.BaseUrl + "/app/course/detail/" + courseId,
                new RxHttpListener<CourseCatagolyBean>() {
                    @Override
                    public void success(CourseCatagolyBean data) {
                        // A null view or a finishing host activity means the screen is going away,
                        // so every view call is skipped, including the dialog dismissal.
                        if(mView == null || mView.getAttachActivity().isFinishing()){
                            return;
                        }

                        mView.dismissLoadingDialog();

                        // The dialog is cleared before this check, so an empty response still
                        // removes the spinner but leaves the current catalog untouched.
                        if(data == null){
                            return;
                        }
                        // This runs before configCatagolyData, so whatever it records reflects the
                        // list before the new catalog is applied.
                        mView.saveListExpendHistory();
                        mView.configCatagolyData(data, isInitOpen);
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
        // The task lookup is a POST whose only body field is courseCatalogTaskId.
        mGetCourseTaskDetailDisposable = RxHttpConfig.post(param, Urls.BaseUrl + "/app/course/task/detail/query",
                new RxHttpListener<CourseCatagolyBean.TaskItem>() {
                    @Override
                    public void success(CourseCatagolyBean.TaskItem data) {

                        if(mView == null || mView.getAttachActivity().isFinishing()){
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
        if(mView == null || mView.getAttachActivity().isFinishing()){
            return;
        }
        mView.dismissLoadingDialog();
    }

    public void addStudyRecord(int taskId, int duration, int playedPosition){
        Map<String, Object> param = new HashMap<>();
        param.put("taskId", taskId);
        param.put("duration", duration);
        param.put("playedPosition", playedPosition);

        // This stores into the same field as getCourseTaskDetail, so onCancel cancels whichever of
        // the two was started last. No dialog is shown here, so fail needs no dismissal.
        mGetCourseTaskDetailDisposable = RxHttpConfig.post(param, Urls.BaseUrl + "/app/user/study/record/add",
                new RxHttpListener<Object>() {
                    @Override
                    public void success(Object data) {
                        if(mView == null || mView.getAttachActivity().isFinishing()){
                            return;
                        }

                        // The response body is ignored; only a successful post triggers the
                        // watch-time update.
                        mView.updateWatchTime();
                    }
                });
    }


    public void onCancel(){
        RxHttpConfig.cancel(mGetCourseDetailDisposable);
        RxHttpConfig.cancel(mGetCourseTaskDetailDisposable);
    }

}
