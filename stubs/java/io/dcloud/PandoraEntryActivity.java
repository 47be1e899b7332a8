// Stand-in for the DCloud uni-app runtime's PandoraEntryActivity, the activity that runs the uni-app
// pages: here it only shows the page path and params its intent carries.
package io.dcloud;

import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

public class PandoraEntryActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String path = getIntent().getStringExtra("path");
        String params = getIntent().getStringExtra("params");
        TextView page = new TextView(this);
        page.setText((path == null ? "/" : path) + (params == null ? "" : params));
        setContentView(page);
    }
}
