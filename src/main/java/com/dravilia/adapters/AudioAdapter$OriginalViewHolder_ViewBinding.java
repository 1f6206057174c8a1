/*
 * Fills the five view fields of one AudioAdapter.OriginalViewHolder from its inflated item row and
 * clears them again on unbind. The holder's constructor calls ButterKnife.bind(this, view), which
 * builds this binding with the row as source.
 */
package com.dravilia.adapters;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.balysv.materialripple.MaterialRippleLayout;
import com.dravilia.R;
import com.mikhaellopez.circularimageview.CircularImageView;

public class AudioAdapter$OriginalViewHolder_ViewBinding implements Unbinder {
	private AudioAdapter.OriginalViewHolder target;

	/**
	 * Every lookup is required: a row layout lacking one of these ids, or holding a different view
	 * type, throws here.
	 */
	public AudioAdapter$OriginalViewHolder_ViewBinding(AudioAdapter.OriginalViewHolder target, View source) {
		this.target = target;

		target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", CircularImageView.class);
		target.judul = Utils.findRequiredViewAsType(source, R.id.judul, "field 'judul'", AppCompatTextView.class);
		target.penyanyi = Utils.findRequiredViewAsType(source, R.id.penyanyi, "field 'penyanyi'", AppCompatTextView.class);
		target.lirik = Utils.findRequiredViewAsType(source, R.id.lirik, "field 'lirik'", AppCompatImageView.class);
		target.lytParent = Utils.findRequiredViewAsType(source, R.id.lyt_parent, "field 'lytParent'", MaterialRippleLayout.class);
	}

	@Override
	public void unbind() {
		AudioAdapter.OriginalViewHolder target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		// Nulling the target first makes a second unbind throw rather than clear fields twice.
		this.target = null;

		target.image = null;
		target.judul = null;
		target.penyanyi = null;
		target.lirik = null;
		target.lytParent = null;
	}
}
