/*
 * Shows account attributes as rows of an icon plus a text: each item's integer type picks the icon
 * and its value fills the text. The fragment supplies the whole list through setItems and later
 * updates single entries by type through addOrReplaceItem. Each row is inflated by the holder's
 * factory and filled by bind.
 */
package com.ixrivik.app.presentation.screens.mysg.account.detail

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ixrivik.app.R
import com.ixrivik.app.presentation.common.model.PAccountAttribute

class AccountAttributeAdapter : RecyclerView.Adapter<AccountAttributeAdapter.AttributeViewHolder>() {

    /**
     * setItems replaces this by reference, so after that call the adapter and the caller share one
     * list, and edits made here also show in the caller's list.
     */
    private var items = ArrayList<PAccountAttribute>()

    override fun onBindViewHolder(holder: AttributeViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AttributeViewHolder {
        return AttributeViewHolder.create(parent)
    }

    fun setItems(items: ArrayList<PAccountAttribute>) {
        this.items = items
        notifyDataSetChanged()
    }

    fun addOrReplaceItem(item: PAccountAttribute) {
        // Type works as a key, with at most one row per type expected: a match is overwritten in
        // place, so a new type 3 value replaces the existing location row.
        val currIndex = items.indexOfFirst { it.type == item.type }
        if (currIndex != -1) {
            items[currIndex] = item
        } else {
            items.add(item)
        }
        notifyItemChanged(currIndex)
    }

    override fun getItemCount() = items.size

    class AttributeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        companion object AttributeViewHolderFactory {
            fun create(parent: ViewGroup): AttributeViewHolder {
                val view =
                    LayoutInflater.from(parent.context).inflate(R.layout.item_account_attribute, parent, false)
                return AttributeViewHolder(view)
            }
        }

        fun bind(item: PAccountAttribute) {
            // Any unknown type code falls back to the skill level icon.
            itemView.findViewById<ImageView>(R.id.ivIcon).setImageResource(
                when (item.type) {
                    0 -> R.drawable.ic_skill_level
                    1 -> R.drawable.ic_frequency
                    2 -> R.drawable.ic_handicap
                    3 -> R.drawable.ic_location
                    4 -> R.drawable.ic_focus
                    else -> R.drawable.ic_skill_level
                }
            )
            itemView.findViewById<TextView>(R.id.tv_attribute_description).text = item.value
        }
    }
}
