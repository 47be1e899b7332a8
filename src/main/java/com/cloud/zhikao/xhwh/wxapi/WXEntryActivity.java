/*
 * An empty subclass that inherits all of its behavior from AbsWXCallbackActivity.
 */
package com.cloud.zhikao.xhwh.wxapi;

import io.dcloud.share.mm.AbsWXCallbackActivity;

public class WXEntryActivity extends AbsWXCallbackActivity {
}
