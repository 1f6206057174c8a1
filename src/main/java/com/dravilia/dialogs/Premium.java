/*
 * Two static helpers that build dialogs from the same dialog_header_buy_app layout.
 * showDialogBuyApp shows the offer and, on tapping the beli button, starts a Play Billing purchase
 * for the first SkuDetails in the list. showDialogThanks reuses the layout for a thank-you message
 * with a fixed image, title and subtitle, and its OK button restarts the calling activity.
 */
package com.dravilia.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.SkuDetails;
import com.bumptech.glide.Glide;
import com.dravilia.R;

import java.util.List;
import java.util.Objects;

public class Premium {
    /**
     * billingClient must already be usable for launchBillingFlow, and list must hold at least one
     * SkuDetails, since only list.get(0) is bought.
     */
    public static void showDialogBuyApp(Activity activity, BillingClient billingClient, List<SkuDetails> list) {
        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_header_buy_app);
        dialog.findViewById(R.id.title).setSelected(true);
        dialog.findViewById(R.id.subTitle).setSelected(true);
        // A transparent window background lets the layout's own shape show; requireNonNull throws
        // if the dialog has no window.
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(true);

        View beli = dialog.findViewById(R.id.beli);
        beli.setOnClickListener(view -> {
            // The purchase outcome is not handled here; it reaches the PurchasesUpdatedListener
            // registered on the BillingClient.
            dialog.dismiss();

            BillingFlowParams flowParams = BillingFlowParams.newBuilder().setSkuDetails(list.get(0)).build();
            billingClient.launchBillingFlow(activity, flowParams);
        });
        dialog.show();
    }

    public static void showDialogThanks(Activity activity) {
        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_header_buy_app);
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Back and outside taps are ignored, so the OK button is the only way to close it.
        dialog.setCancelable(false);

        AppCompatImageView image = dialog.findViewById(R.id.image);
        AppCompatTextView title = dialog.findViewById(R.id.title);
        AppCompatTextView subTitle = dialog.findViewById(R.id.subTitle);
        AppCompatButton confirm = dialog.findViewById(R.id.beli);

        Glide.with(activity).load(R.drawable.thanks).into(image);
        title.setSelected(true);
        subTitle.setSelected(true);
        title.setText("Terima Kasih");
        subTitle.setText("Semoga Kamu Menyukainya \u263a");
        // android.R.string.ok is the platform's own localized OK label.
        confirm.setText(android.R.string.ok);
        confirm.setOnClickListener(view -> {
            dialog.dismiss();

            // finish followed by startActivity with the same intent replaces the current instance
            // with a fresh copy of the activity.
            activity.finish();
            activity.startActivity(activity.getIntent());
        });

        dialog.show();
    }
}
