/*
 * Data binding class for the upgrade dialog layout. It holds final references to the close icon,
 * title, update content list, download progress row and buttons. Its static factories either
 * inflate the layout or wrap an already inflated view. The overloads without a component argument
 * pass DataBindingUtil's default component to the deprecated ones, and the concrete subclass
 * supplies the located views through the protected constructor.
 */
package com.cloud.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.cloud.core.R;

public abstract class UpgradeDialogBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final LinearLayout llBtns;

  @NonNull
  public final LinearLayout llProgress;

  @NonNull
  public final ProgressBar pbDownload;

  @NonNull
  public final RecyclerView rvUpdateContent;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView tvClose;

  @NonNull
  public final TextView tvDownloadProgress;

  @NonNull
  public final TextView tvUpdate;

  /**
   * The views arrive already located; _localFieldCount is the number of observable fields the
   * binding tracks.
   */
  protected UpgradeDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivClose, LinearLayout llBtns, LinearLayout llProgress, ProgressBar pbDownload,
      RecyclerView rvUpdateContent, TextView title, TextView tvClose, TextView tvDownloadProgress,
      TextView tvUpdate) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivClose = ivClose;
    this.llBtns = llBtns;
    this.llProgress = llProgress;
    this.pbDownload = pbDownload;
    this.rvUpdateContent = rvUpdateContent;
    this.title = title;
    this.tvClose = tvClose;
    this.tvDownloadProgress = tvDownloadProgress;
    this.tvUpdate = tvUpdate;
  }

  @NonNull
  public static UpgradeDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated tree is added to root; with false, root only supplies
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UpgradeDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<UpgradeDialogBinding>inflateInternal(inflater, R.layout.upgrade_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static UpgradeDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UpgradeDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the root view gets no parent layout
    // parameters.
    return ViewDataBinding.<UpgradeDialogBinding>inflateInternal(inflater, R.layout.upgrade_dialog, null, false, component);
  }

  public static UpgradeDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static UpgradeDialogBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a view already inflated from upgrade_dialog instead of inflating a new one.
    return (UpgradeDialogBinding)bind(component, view, R.layout.upgrade_dialog);
  }
}
