package com.cloud.zhikao;

import io.dcloud.PandoraEntryActivity;

/**
 * 应用启动页：uni-app 运行时的入口页面，UniAppHelper 通过 path 和 params 打开其中的页面
 */
public class SplashActivity extends PandoraEntryActivity {
}
