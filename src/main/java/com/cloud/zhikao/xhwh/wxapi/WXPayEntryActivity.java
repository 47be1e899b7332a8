/*
 * An empty subclass whose whole behavior is inherited from AbsWXPayCallbackActivity.
 */
package com.cloud.zhikao.xhwh.wxapi;

import io.dcloud.feature.payment.weixin.AbsWXPayCallbackActivity;

public class WXPayEntryActivity extends AbsWXPayCallbackActivity {
}
