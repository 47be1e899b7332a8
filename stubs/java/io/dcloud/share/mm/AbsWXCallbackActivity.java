// Stand-in for the DCloud runtime's WeChat share/login callback activity: it closes at once.
package io.dcloud.share.mm;

import android.app.Activity;
import android.os.Bundle;

public class AbsWXCallbackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
