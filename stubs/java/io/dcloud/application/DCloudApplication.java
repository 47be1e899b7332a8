// Stand-in for the DCloud uni-app runtime's DCloudApplication: the Application the host app extends.
package io.dcloud.application;

import android.app.Application;

public class DCloudApplication extends Application {
}
