package com.app.main.family.core.debug.billing

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.android.billingclient.api.SkuDetails

// The store products of the in-app plans, one row each (title and price); a tap picks one.
class InAppSubscriptionAdapter(private val listener: Listener) :
  RecyclerView.Adapter<InAppSubscriptionAdapter.SkuViewHolder>() {

  interface Listener {
    fun onSkuSelected(skuDetails: SkuDetails)
  }

  var skus: List<SkuDetails> = emptyList()

  class SkuViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val title: TextView = view.findViewById(android.R.id.text1)!!
    val price: TextView = view.findViewById(android.R.id.text2)!!
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SkuViewHolder =
    SkuViewHolder(
      LayoutInflater.from(parent.context)
        .inflate(android.R.layout.simple_list_item_2, parent, false)
    )

  override fun getItemCount(): Int = skus.size

  override fun onBindViewHolder(holder: SkuViewHolder, position: Int) {
    val sku = skus[position]
    holder.title.text = sku.title
    holder.price.text = sku.price
    holder.itemView.setOnClickListener { listener.onSkuSelected(sku) }
  }
}
