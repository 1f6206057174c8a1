/*
 * Wires the views of an AudioActivity layout into the activity's fields and later clears them.
 * Both constructors end in the two-argument one, which looks up each id under a root view with
 * Utils.findRequiredViewAsType; that call throws if a view is missing or has the wrong type.
 * unbind nulls every field it set and refuses a second call.
 */
package com.dravilia.activities;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.exoplayer2.ui.PlayerControlView;
import com.dravilia.R;

public class AudioActivity_ViewBinding implements Unbinder {
	private AudioActivity target;

	public AudioActivity_ViewBinding(AudioActivity target) {
		// The decor view is the root of the whole window, so any id in the activity's content
		// layout can be found under it.
		this(target, target.getWindow().getDecorView());
	}

	public AudioActivity_ViewBinding(AudioActivity target, View source) {
		this.target = target;

		target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", AppCompatTextView.class);
		target.subTitle = Utils.findRequiredViewAsType(source, R.id.subTitle, "field 'subTitle'", AppCompatTextView.class);
		target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
		target.audioList = Utils.findRequiredViewAsType(source, R.id.audio_list, "field 'audioList'", RecyclerView.class);
		target.ads_container = Utils.findRequiredViewAsType(source, R.id.ads_container, "field 'ads_container'", LinearLayoutCompat.class);
		target.playerController = Utils.findRequiredViewAsType(source, R.id.player_controller, "field 'playerController'", PlayerControlView.class);
		target.buffering = Utils.findRequiredViewAsType(source, R.id.buffering, "field 'buffering'", CardView.class);
	}

	@Override
	public void unbind() {
		AudioActivity target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		// The target is cleared before the fields, so any later unbind call hits the guard above
		// and throws instead of running twice.
		this.target = null;

		target.title = null;
		target.subTitle = null;
		target.toolbar = null;
		target.audioList = null;
		target.ads_container = null;
		target.playerController = null;
		target.buffering = null;
	}
}
