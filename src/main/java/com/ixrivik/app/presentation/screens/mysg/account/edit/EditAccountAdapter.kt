/*
 * Shows the editable account attributes as a list of tappable rows. Each PAccountAttribute is
 * bound by its type to a title and a fallback hint, and its current value is shown when present.
 * Tapping a row hands that attribute to the callback given to the adapter. The owner loads the
 * whole list with setItems, then replaces single rows in place with updateItem as edits come back.
 */
package com.ixrivik.app.presentation.screens.mysg.account.edit

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ixrivik.app.R
import com.ixrivik.app.presentation.common.model.PAccountAttribute
import com.ixrivik.app.presentation.views.ActionRoundedField

class EditAccountAdapter(
    private val onClickListener: (PAccountAttribute) -> Unit
) : RecyclerView.Adapter<EditAccountAdapter.AttributeViewHolder>() {

    class AttributeViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {

        companion object ViewHolderFactory {

            fun create(parent: ViewGroup): AttributeViewHolder {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_edit_profile_option, parent, false)
                return AttributeViewHolder(view)
            }
        }

        /**
         * Picks the title and hint from item.type. Types 0 to 7 each have their own pair, type 7
         * shows a generic placeholder instead of a hint, and any other type falls back to the
         * skill level pair.
         */
        fun bind(item: PAccountAttribute, onItemClicked: (PAccountAttribute) -> Unit) {
            val context = itemView.context
            // Title and hint string resources for each attribute type
            val (title, hint) = when(item.type){
                0 -> Pair(R.string.edit_account_preview_skill_level_title, R.string.edit_account_preview_skill_level_hint)
                1 -> Pair(R.string.edit_account_preview_frequency_title, R.string.edit_account_preview_frequency_hint)
                2 -> Pair(R.string.edit_account_preview_handicap_title, R.string.edit_account_preview_handicap_hint)
                3 -> Pair(R.string.edit_account_preview_location_title, R.string.edit_account_preview_location_hint)
                4 -> Pair(R.string.edit_account_preview_focus_title, R.string.edit_account_preview_focus_hint)
                5 -> Pair(R.string.edit_account_preview_name_title, R.string.edit_account_preview_name_hint)
                6 -> Pair(R.string.edit_account_preview_email_title, R.string.edit_account_preview_email_hint)
                7 -> Pair(R.string.edit_account_preview_password_title, R.string.edit_account_preview_placeholder)
                else -> Pair(R.string.edit_account_preview_skill_level_title, R.string.edit_account_preview_skill_level_hint)
            }

            (itemView as? ActionRoundedField)?.apply {
                // These calls only run when the inflated root view is an ActionRoundedField;
                // otherwise the row keeps its layout defaults and gets no click handler.
                setTitle(context.getString(title))
                // A null value puts the hint text in the value slot, so an unset attribute still
                // reads as a prompt.
                setValue(item.value ?: context.getString(hint))
                setOnClickListener { onItemClicked(item) }
            }
        }
    }

    private var items: ArrayList<PAccountAttribute> = arrayListOf()

    override fun onBindViewHolder(holder: AttributeViewHolder, position: Int) {
        holder.bind(items[position], onClickListener)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AttributeViewHolder = AttributeViewHolder.create(parent)

    override fun getItemCount(): Int = items.size

    /**
     * Keeps the caller's list itself rather than a copy, so later updateItem calls write into that
     * same list; every row is redrawn.
     */
    fun setItems(value: ArrayList<PAccountAttribute>) {
        items = value
        notifyDataSetChanged()
    }

    fun updateItem(item: PAccountAttribute) {
        // Rows are matched by type, so at most one row per type is expected. The list must already
        // hold a row of this type before the call.
        val index = items.indexOfFirst { it.type == item.type }
        items[index] = item
        notifyItemChanged(index)
    }
}
