/*
 * Shows a list of SettingsOption rows. setOptions replaces the whole list and redraws every row,
 * and each bound row shows its option's title and runs that option's onClick when tapped.
 */
package com.ixrivik.app.presentation.screens.mysg.settings

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ixrivik.app.R
import com.ixrivik.app.util.setSafeOnClickListener as setOnClick
import kotlinx.android.synthetic.main.item_settings_option.view.*

class SettingsOptionAdapter: RecyclerView.Adapter<SettingsOptionAdapter.OptionViewHolder>() {
    private var options: List<SettingsOption> = emptyList()

    override fun getItemCount(): Int = options.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OptionViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_settings_option, parent, false)
        return OptionViewHolder(view)
    }

    override fun onBindViewHolder(holder: OptionViewHolder, position: Int) {
        holder.bind(options[position])
    }

    fun setOptions(value: List<SettingsOption>) {
        this.options = value
        // The whole list is swapped at once, so one full refresh is used instead of notifications
        // for each item.
        notifyDataSetChanged()
    }

    class OptionViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
        fun bind(item: SettingsOption) {
            // The ?. skips the title if the row layout has no itemSettingsOptionText. Each bind
            // installs a new click listener, so a recycled row runs the onClick of its new item.
            itemView.itemSettingsOptionText?.text = item.title
            itemView.setOnClick { item.onClick() }
        }
    }
}
