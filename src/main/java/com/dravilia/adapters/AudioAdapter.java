/*
 * Shows a list of AudioModel entries in a RecyclerView, one row per entry with logo, title, singer
 * and a lyrics button. setData replaces the list and redraws; before it is called getItemCount
 * returns 0, so nothing is bound. Row taps are passed to the listener given to
 * setOnAudioClickListener, while lyrics taps open a FragmentBottomLirik sheet and call showInt,
 * both of which need act to be an AudioActivity.
 */
package com.dravilia.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.balysv.materialripple.MaterialRippleLayout;
import com.bumptech.glide.Glide;
import com.dravilia.R;
import com.dravilia.activities.AudioActivity;
import com.dravilia.fragments.FragmentBottomLirik;
import com.dravilia.helpers.MyHelper;
import com.dravilia.models.AudioModel;
import com.mikhaellopez.circularimageview.CircularImageView;

import java.util.List;

public class AudioAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public interface OnItemClickListener {
        void onItemClick(View view, AudioModel obj, int position);
    }

    private OnItemClickListener mOnItemClickListener;
    private List<AudioModel> items;
    private Activity act;

    public void setOnAudioClickListener (OnItemClickListener mItemClickListener) {
        this.mOnItemClickListener = mItemClickListener;
    }
    /**
     * The list is kept by reference and notifyDataSetChanged rebinds every visible row.
     */
    public void setData(List<AudioModel> list) {
        this.items = list;
        notifyDataSetChanged();
    }

    public AudioAdapter(Activity act) {
        this.act = act;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // The parent supplies layout params, while attachToRoot is false because RecyclerView adds
        // the row itself.
        View view = LayoutInflater.from(act).inflate(R.layout.item_audio, viewGroup, false);
        return new OriginalViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof OriginalViewHolder) {
            OriginalViewHolder viewHolder = (OriginalViewHolder) holder;
            final AudioModel data = items.get(position);

            String url = data.getLogo();
            Glide.with(act).load(url.substring(0, 1).toLowerCase() + url.substring(1)).placeholder(R.mipmap.ic_launcher).into(viewHolder.image);

            viewHolder.judul.setText(MyHelper.ucword(data.getJudul()));
            viewHolder.penyanyi.setText(data.getPenyanyi());
            // The listener field is read at click time, so one set after binding still receives
            // taps; the position passed is the one captured when the row was bound.
            viewHolder.lytParent.setOnClickListener(view -> {
                if (mOnItemClickListener != null) mOnItemClickListener.onItemClick(view, data, position);
            });
            viewHolder.lirik.setOnClickListener(v -> {
                FragmentBottomLirik sheet = new FragmentBottomLirik(act, data);
                // The cast throws ClassCastException if the adapter was built with any other
                // Activity type.
                sheet.show(((AudioActivity) act).getSupportFragmentManager(), sheet.getTag());

                ((AudioActivity) act).showInt();
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list (before setData) counts as empty.
        return items == null ? 0 : items.size();
    }

    static class OriginalViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.image)
        CircularImageView image;
        @BindView(R.id.judul)
        AppCompatTextView judul;
        @BindView(R.id.penyanyi)
        AppCompatTextView penyanyi;
        @BindView(R.id.lirik)
        AppCompatImageView lirik;
        @BindView(R.id.lyt_parent)
        MaterialRippleLayout lytParent;

        OriginalViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);

            // TextView only animates marquee ellipsizing while selected, so this lets long titles
            // and singer names scroll.
            judul.setSelected(true);
            penyanyi.setSelected(true);
        }
    }
}
