/*
 * Shows a bottom sheet where the user types a name and a message and sends them to the Firebase
 * Realtime Database under a krisar node. onCreateDialog builds the sheet, binds its views through
 * the generated _ViewBinding class and wires a state callback, and onStart then puts the sheet in
 * the collapsed state. The send handler checks both fields, writes the message and dismisses.
 * Every dismissal ends in onDismiss calling showInt on the host activity, which must therefore be
 * an AudioActivity. View fields are only valid between binding in onCreateDialog and unbinding in
 * onDestroyView.
 */
package com.dravilia.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.dravilia.R;
import com.dravilia.activities.AudioActivity;

import java.util.Objects;

public class FragmentBottomKrisar extends BottomSheetDialogFragment {

    @BindView(R.id.title)
    AppCompatTextView title;
    @BindView(R.id.subTitle)
    AppCompatTextView subTitle;
    @BindView(R.id.bt_close)
    AppCompatImageButton btClose;
    @BindView(R.id.app_bar_layout)
    AppBarLayout appBarLayout;
    @BindView(R.id.lyt_spacer)
    View lytSpacer;
    @BindView(R.id.lyt_aspek)
    LinearLayoutCompat lytAspek;
    @BindView(R.id.lyt_parent)
    LinearLayoutCompat lytParent;
    @BindView(R.id.nama)
    AppCompatEditText nama;
    @BindView(R.id.pesan)
    AppCompatEditText pesan;
    private Unbinder unbinder;
    private BottomSheetBehavior mBehavior;
    private Activity act;
    private DatabaseReference databaseReference;

    /**
     * Used by the system when it recreates the sheet; the activity and reference are then taken in
     * onCreateDialog.
     */
    public FragmentBottomKrisar() {
    }

    /**
     * The activity and reference are held directly rather than through arguments.
     */
    public FragmentBottomKrisar(Activity act, DatabaseReference databaseReference) {
        this.act = act;
        this.databaseReference = databaseReference;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        // A null activity means the sheet was recreated through the no-argument constructor, so
        // the host activity and the root reference of the default database are filled in here.
        if (act == null) {
            act = getActivity();
            databaseReference = FirebaseDatabase.getInstance().getReference();
        }
        View view = View.inflate(getContext(), R.layout.fragment_bottom_krisar, null);
        unbinder = ButterKnife.bind(this, view);
        dialog.setContentView(view);
        // The behavior belongs to the container that BottomSheetDialog wraps around the content,
        // so it is found on the inflated view's parent and only after setContentView.
        mBehavior = BottomSheetBehavior.from((View) view.getParent());
        mBehavior.setPeekHeight(BottomSheetBehavior.PEEK_HEIGHT_AUTO);
        // The spacer is at least half the screen height, for example 960 px on a display 1920 px
        // tall.
        lytSpacer.setMinimumHeight(Resources.getSystem().getDisplayMetrics().heightPixels / 2);
        mBehavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                // Expanding shrinks lytAspek to zero height and collapsing gives it back the
                // theme's action bar height; dragging the sheet fully away dismisses the fragment.
                if (BottomSheetBehavior.STATE_EXPANDED == newState) {
                    hideView(lytAspek);
                }
                if (BottomSheetBehavior.STATE_COLLAPSED == newState) {
                    showView(lytAspek, getActionBarSize());
                }
                if (BottomSheetBehavior.STATE_HIDDEN == newState) {
                    dismiss();
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
            }
        });
        btClose.setOnClickListener(v -> dismiss());

        // Text views must be selected for a marquee ellipsize, where the layout sets one, to
        // scroll.
        title.setSelected(true);
        subTitle.setSelected(true);

        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Relies on onCreateDialog having set mBehavior; each start shows the sheet collapsed.
        mBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);

    }

    /**
     * Height goes through the layout params and setLayoutParams so the view is measured again;
     * showView does the same with the given pixel size.
     */
    private void hideView(View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.height = 0;
        view.setLayoutParams(params);
    }

    private void showView(View view, int size) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.height = size;
        view.setLayoutParams(params);
    }

    /**
     * Returns the theme's actionBarSize in pixels, or 0 when the theme lacks it, recycling the
     * TypedArray after reading; it throws when the fragment has no context.
     */
    private int getActionBarSize() {
        final TypedArray styledAttributes = Objects.requireNonNull(getContext()).getTheme().obtainStyledAttributes(
                new int[]{android.R.attr.actionBarSize});
        int size = (int) styledAttributes.getDimension(0, 0);
        styledAttributes.recycle();
        return size;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick(R.id.kirim)
    void onViewClicked() {
        // Both fields are checked before deciding, so an empty name and an empty message each show
        // their error together.
        boolean nm = true;
        if (TextUtils.isEmpty(nama.getText())){
            nama.setError("Harus Diisi");
            nm = false;
        }
        boolean ps = true;
        if (TextUtils.isEmpty(pesan.getText())){
            pesan.setError("Harus Diisi");
            ps = false;
        }
        if (nm && ps){
            // The key is "1" plus the name, so a second message with the same name overwrites the
            // first rather than adding an entry. Characters that a database key cannot hold, the
            // path separator among them, become "_" so the message stays one entry under krisar.
            String key="1"+nama.getText().toString().replaceAll("[/.#$\\[\\]]", "_");
            // The write is not awaited, so the toast and dismiss follow at once; a name "a.b"
            // stores the message at krisar/1a_b.
            databaseReference.child("krisar").child(key).setValue(pesan.getText().toString());
            Toast.makeText(act,"Terkirim", Toast.LENGTH_LONG).show();
            dismiss();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Runs on every dismissal, whether after a send, the close button or a hidden sheet; the
        // cast fails if the host is not an AudioActivity.
        super.onDismiss(dialog);
        ((AudioActivity)act).showInt();
    }

}
