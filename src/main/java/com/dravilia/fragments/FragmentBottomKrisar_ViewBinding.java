/*
 * Connects FragmentBottomKrisar to its inflated layout for ButterKnife. The constructor finds each
 * view by id, stores it in the fragment's fields and hooks the send button to onViewClicked, and
 * unbind undoes both. ButterKnife.bind in the fragment creates this binding and returns it as the
 * Unbinder that onDestroyView calls.
 */
package com.dravilia.fragments;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.dravilia.R;

public class FragmentBottomKrisar_ViewBinding implements Unbinder {
  private FragmentBottomKrisar target;

  private View kirim;

  @UiThread
  public FragmentBottomKrisar_ViewBinding(final FragmentBottomKrisar target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view has the wrong type,
    // naming the field in the message.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", AppCompatTextView.class);
    target.subTitle = Utils.findRequiredViewAsType(source, R.id.subTitle, "field 'subTitle'", AppCompatTextView.class);
    target.btClose = Utils.findRequiredViewAsType(source, R.id.bt_close, "field 'btClose'", AppCompatImageButton.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'appBarLayout'", AppBarLayout.class);
    target.lytSpacer = Utils.findRequiredView(source, R.id.lyt_spacer, "field 'lytSpacer'");
    target.lytAspek = Utils.findRequiredViewAsType(source, R.id.lyt_aspek, "field 'lytAspek'", LinearLayoutCompat.class);
    target.lytParent = Utils.findRequiredViewAsType(source, R.id.lyt_parent, "field 'lytParent'", LinearLayoutCompat.class);
    target.nama = Utils.findRequiredViewAsType(source, R.id.nama, "field 'nama'", AppCompatEditText.class);
    target.pesan = Utils.findRequiredViewAsType(source, R.id.pesan, "field 'pesan'", AppCompatEditText.class);
    View view = Utils.findRequiredView(source, R.id.kirim, "method 'onViewClicked'");
    kirim = view;
    // The debouncing listener ignores repeat clicks until it re-enables itself on the main thread,
    // so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentBottomKrisar target = this.target;
    // A cleared target marks this binding as already unbound, so a second unbind call throws
    // instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.subTitle = null;
    target.btClose = null;
    target.appBarLayout = null;
    target.lytSpacer = null;
    target.lytAspek = null;
    target.lytParent = null;
    target.nama = null;
    target.pesan = null;

    // Removing the listener stops the send button from holding a reference to the fragment.
    kirim.setOnClickListener(null);
    kirim = null;
  }
}
