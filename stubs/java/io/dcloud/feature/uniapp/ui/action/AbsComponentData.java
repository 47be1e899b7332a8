// Stand-in for the uni-app plug-in API's AbsComponentData: the page's description of a component
// (nothing of it is read by the app's plug-ins).
package io.dcloud.feature.uniapp.ui.action;

public class AbsComponentData {
}
