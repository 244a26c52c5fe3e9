/*
 * Lists the store's products (title and price) on the in-app subscription test screen; a tap on one goes to the
 * listener.
 */
package com.app.main.family.core.debug.billing;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.SkuDetails;

import java.util.ArrayList;
import java.util.List;

public class InAppSubscriptionAdapter extends RecyclerView.Adapter<InAppSubscriptionAdapter.SkuHolder> {

    public interface Listener {
        void onSkuSelected(SkuDetails skuDetails);
    }

    public List<SkuDetails> skus = new ArrayList<>();
    private final Listener listener;

    public InAppSubscriptionAdapter(Listener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public SkuHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SkuHolder(new TextView(parent.getContext()));
    }

    @Override
    public void onBindViewHolder(@NonNull SkuHolder holder, int position) {
        SkuDetails sku = skus.get(position);
        holder.text.setText(sku.getTitle() + " " + sku.getPrice());
        holder.text.setOnClickListener(v -> listener.onSkuSelected(sku));
    }

    @Override
    public int getItemCount() {
        return skus.size();
    }

    static class SkuHolder extends RecyclerView.ViewHolder {
        final TextView text;

        SkuHolder(TextView text) {
            super(text);
            this.text = text;
        }
    }
}
