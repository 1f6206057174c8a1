/*
 * Connects FragmentBottomLirik to its inflated layout for ButterKnife. The constructor finds each
 * view by id and stores it in the fragment's fields, and unbind clears them again when the
 * fragment's onDestroyView calls it.
 */
package com.dravilia.fragments;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.dravilia.R;

public class FragmentBottomLirik_ViewBinding implements Unbinder {
  private FragmentBottomLirik target;

  @UiThread
  public FragmentBottomLirik_ViewBinding(FragmentBottomLirik target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has the wrong type, naming the field in
    // the message; ads_container is required too, so the layout must contain it.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", AppCompatTextView.class);
    target.subTitle = Utils.findRequiredViewAsType(source, R.id.subTitle, "field 'subTitle'", AppCompatTextView.class);
    target.btClose = Utils.findRequiredViewAsType(source, R.id.bt_close, "field 'btClose'", AppCompatImageButton.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'appBarLayout'", AppBarLayout.class);
    target.lirik = Utils.findRequiredViewAsType(source, R.id.lirik, "field 'lirik'", AppCompatTextView.class);
    target.lytSpacer = Utils.findRequiredView(source, R.id.lyt_spacer, "field 'lytSpacer'");
    target.lytAspek = Utils.findRequiredViewAsType(source, R.id.lyt_aspek, "field 'lytAspek'", LinearLayoutCompat.class);
    target.lytParent = Utils.findRequiredViewAsType(source, R.id.lyt_parent, "field 'lytParent'", LinearLayoutCompat.class);
    target.ads_container = Utils.findRequiredViewAsType(source, R.id.ads_container, "field 'ads_container'", LinearLayoutCompat.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentBottomLirik target = this.target;
    // A null target means unbind has already run, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // No click listeners are bound for this sheet, so clearing the fields is all unbind has to
    // undo.
    target.title = null;
    target.subTitle = null;
    target.btClose = null;
    target.appBarLayout = null;
    target.lirik = null;
    target.lytSpacer = null;
    target.lytAspek = null;
    target.lytParent = null;
    target.ads_container = null;
  }
}
