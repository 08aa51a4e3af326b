/*
 * Binds PNotificationPreference rows, each with a title, a description and an opt-in switch.
 * setPreferences swaps the whole list. bind resets each switch to the item's isSelected and routes
 * both switch flips and row taps into the item's onSlectionChanged callback.
 */
package com.ixrivik.app.presentation.screens.mysg.notifications

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.switchmaterial.SwitchMaterial
import com.ixrivik.app.R
import com.ixrivik.app.R.id as ViewIds
import com.ixrivik.app.presentation.common.model.PNotificationPreference

class PreferencesAdapter : RecyclerView.Adapter<PreferencesAdapter.PreferenceViewHolder>() {

    private var preferences: List<PNotificationPreference> = emptyList()

    /**
     * The list is stored as given, and notifyDataSetChanged rebinds every visible row even if only
     * one value changed.
     */
    fun setPreferences(value: List<PNotificationPreference>) {
        preferences = value
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: PreferenceViewHolder, position: Int) {
        holder.bind(preferences[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        PreferenceViewHolder.create(parent)

    override fun getItemCount() = preferences.size

    class PreferenceViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bind(item: PNotificationPreference) {
            itemView.findViewById<TextView>(ViewIds.tv_notification_preference_item_title).text = item.label
            itemView.findViewById<TextView>(ViewIds.tv_notification_preference_item_description).text = item.description


            // Clearing the old listener first stops the isChecked assignment below from firing the
            // previous item's callback on a recycled holder.
            itemView.findViewById<SwitchMaterial>(ViewIds.s_opt_in_select).setOnCheckedChangeListener(null)

            itemView.findViewById<SwitchMaterial>(ViewIds.s_opt_in_select).isChecked = item.isSelected

            // The new state is written into the item before the callback, so rebinding the same
            // item shows the user's choice.
            itemView.findViewById<SwitchMaterial>(ViewIds.s_opt_in_select)
                .setOnCheckedChangeListener { _, value ->
                    item.isSelected = value
                    item.onSlectionChanged(value)
                }

            // A tap anywhere on the row flips the switch, which then runs the listener above.
            itemView.findViewById<LinearLayout>(ViewIds.ll_notification_preference_item).setOnClickListener {
                itemView.findViewById<SwitchMaterial>(ViewIds.s_opt_in_select).isChecked =
                    !itemView.findViewById<SwitchMaterial>(ViewIds.s_opt_in_select).isChecked
            }
        }

        companion object {

            /**
             * attachToRoot is false because RecyclerView adds the item view itself.
             */
            fun create(parent: ViewGroup) = PreferenceViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_notifications_preference, parent, false))

        }
    }

}
