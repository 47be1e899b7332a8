// Stand-in for the uni-app plug-in API's AbsVContainer: the container a component sits in on the
// page (nothing of it is read by the app's plug-ins).
package io.dcloud.feature.uniapp.ui.component;

public class AbsVContainer {
}
