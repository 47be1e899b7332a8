/*
 * Exposes an AliVideoView player to uni-app pages as a component. Page properties are pushed into
 * the player, and player callbacks are turned into uni-app events carrying a detail map. The page
 * can also call annotated methods to read the position, start, pause, stop or leave full screen.
 * The component remembers the last reported screen mode so a back press can leave full screen
 * instead of leaving the page. Activity stop and destroy are forwarded so playback ends with the
 * page.
 */
package com.cloud.zhikao.uniplugin;

import android.content.Context;
import android.view.ViewGroup;

import com.cloud.video.base.R;
import com.cloud.zhikao.video.AliVideoView;
import com.cloud.zhikao.video.VideoOperate;
import com.orhanobut.logger.Logger;

import io.dcloud.feature.uniapp.UniSDKInstance;
import io.dcloud.feature.uniapp.annotation.UniJSMethod;
import io.dcloud.feature.uniapp.ui.action.AbsComponentData;
import io.dcloud.feature.uniapp.ui.component.AbsVContainer;
import io.dcloud.feature.uniapp.ui.component.UniComponent;
import io.dcloud.feature.uniapp.ui.component.UniComponentProp;

import java.util.HashMap;
import java.util.Map;

public class AliVideoViewUni extends UniComponent<AliVideoView> {

    private Context mContext;

    /**
     * This is updated only by onScreenChange and read by onClickBack to choose between shrinking
     * the player and firing the back event.
     */
    private boolean isFullScreenStatus = false;

    public AliVideoViewUni(UniSDKInstance instance, AbsVContainer parentCompat, AbsComponentData basicComponentData) {
        super(instance, parentCompat, basicComponentData);
    }

    /**
     * 初始化component
     *
     * @return new instance of component
     */
    @Override
    protected AliVideoView initComponentHostView(Context context) {
        this.mContext = context;
        final AliVideoView videoView = new AliVideoView(context);
        // A grey background shows until a cover or a video is loaded, and the view fills whatever
        // box the page gives it.
        videoView.setBackgroundColor(context.getResources().getColor(R.color.grey_200));
        videoView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // Each implemented callback wraps its data as {detail: {...}}; callbacks that send no data
        // still send an empty detail, so every event has the same shape.
        videoView.setVideoOperate(new VideoOperate() {
            @Override
            public void onScreenChange(boolean isFullScreen) {
                // The flag is stored before the event is fired, so a back press handled by the
                // page already sees the new mode.
                isFullScreenStatus = isFullScreen;
                Map<String, Object> params = new HashMap<>();
                Map<String, Object> detail = new HashMap<>();
                detail.put("isFullScreen", isFullScreen);
                params.put("detail", detail);
                fireEvent("screenOrientation", params);
            }

            @Override
            public void isPlayerNext(boolean isOldVideo) {

            }

            @Override
            public void onVideoTimeUpdate(long time) {
                Map<String, Object> params = new HashMap<>();
                Map<String, Object> detail = new HashMap<>();
                // The position is passed through as given, in whatever unit the player reports.
                detail.put("position", time);
                params.put("detail", detail);
                fireEvent("videoPositionUpdate", params);
            }

            @Override
            public void onCatalog() {

            }

            @Override
            public void onChangeMajor() {

            }

            @Override
            public void startPlay() {
                Map<String, Object> params = new HashMap<>();
                Map<String, Object> detail = new HashMap<>();
                params.put("detail", detail);
                fireEvent("videoPlay", params);
            }

            @Override
            public void pausePlay() {
                Map<String, Object> params = new HashMap<>();
                Map<String, Object> detail = new HashMap<>();
                params.put("detail", detail);
                fireEvent("onPause", params);
            }

            @Override
            public void playComplete() {
                Map<String, Object> params = new HashMap<>();
                Map<String, Object> detail = new HashMap<>();
                params.put("detail", detail);
                fireEvent("playEnd", params);
            }

            @Override
            public void requestVideoPlayAuth() {

            }

            @Override
            public void onClickBack() {
                // In full screen, back only returns the player to the small mode; the page gets
                // onVideoBackClick only when the player is already small.
                if(isFullScreenStatus){
                    videoView.changeScreenModeSmall();
                }else{
                    Map<String, Object> params = new HashMap<>();
                    Map<String, Object> detail = new HashMap<>();
                    params.put("detail", detail);
                    fireEvent("onVideoBackClick", params);
                }
            }

            @Override
            public void onError(String msg) {
                // Errors are only logged; no event reaches the page.
                Logger.e(msg);
            }

            @Override
            public void share() {

            }
        });
        videoView.hidePortraitViews(true);
        return videoView;
    }

    @UniComponentProp(name = "showNext")
    public void setShowNext(boolean val) {
        // A property can arrive when there is no host view; the value is then dropped rather than
        // kept for later.
        if(getHostView() == null){
            return;
        }
        getHostView().isOldVideo(val);
    }

    @UniComponentProp(name = "videoTitle")
    public void setVideoTitle(String val) {
        if(getHostView() == null){
            return;
        }
        getHostView().setResName(val);
    }

    @UniComponentProp(name = "defaultCoverImg")
    public void setCoverImg(String val) {
        if(getHostView() == null){
            return;
        }
        getHostView().setVideoPicUrl(val);
    }

    @UniComponentProp(name = "videoUrl")
    public void setVideoUrl(String val) {
        if(getHostView() == null){
            return;
        }
        // Setting the address also calls setPlaySource, so assigning videoUrl starts loading that
        // source at once.
        getHostView().setVideoPlayUrl(val);
        getHostView().setPlaySource();
    }

    @UniComponentProp(name = "videoInitialTime")
    public void setVideoInitialTime(int val) {
        if(getHostView() == null){
            return;
        }
        // Before the host view exists the value is lost; otherwise it is handed to
        // setVideoPlayPosition.
        getHostView().setVideoPlayPosition(val);
    }

    @UniComponentProp(name = "siteName")
    public void setSiteName(String val) {
        if(getHostView() == null){
            return;
        }
        getHostView().setVideoFlagName(val);
    }

    @UniComponentProp(name = "companyLogo")
    public void setCompanyLogo(String val) {
        if(getHostView() == null){
            return;
        }
        getHostView().setVideoFlagIcon(val);
    }

    @UniComponentProp(name = "fileKey")
    public void setFileKey(String val) {
        if(getHostView() == null){
            return;
        }
        // The fileKey value is passed to setVideoPlayAuth, so the page property and the player
        // method use different names.
        getHostView().setVideoPlayAuth(val);
    }

    /**
     * 供uni页面直接调用的方法需加注解@UniJSMethod
     */
    @UniJSMethod
    public int getCurrentSeekPosition(){
        // With no host view this reports position 0 instead of failing.
        if(getHostView() == null){
            return 0;
        }
        return getHostView().getCurrentSeekPosition();
    }

    @UniJSMethod
    public void startPlay() {
        if(getHostView() == null){
            return;
        }
        // This calls the same setPlaySource as the videoUrl property, so it replays whatever
        // address was last set.
        getHostView().setPlaySource();
    }

    @UniJSMethod
    public void changeScreenSmall() {
        if(getHostView() == null){
            return;
        }
        getHostView().changeScreenModeSmall();
    }

    @UniJSMethod
    public void videoPause(){
        if(getHostView() == null){
            return;
        }
        getHostView().onPause();
    }

    @UniJSMethod
    public void stopVideo() {
        if(getHostView() == null){
            return;
        }
        getHostView().onStop();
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
        super.onActivityResume();
    }

    @Override
    public void onActivityPause() {
        super.onActivityPause();
    }

    @Override
    public void onActivityStop() {
        if(getHostView() == null){
            return;
        }
        // Stopping on activity stop keeps playback from continuing after the page is hidden; super
        // runs only when a host view exists.
        getHostView().onStop();
        super.onActivityStop();
    }

    @Override
    public void onActivityDestroy() {
        if(getHostView() == null){
            return;
        }
        // Leaving full screen before onDestroy returns the screen to the normal mode before the
        // player is released.
        getHostView().changeScreenModeSmall();
        getHostView().onDestroy();
        super.onActivityDestroy();
    }
}
