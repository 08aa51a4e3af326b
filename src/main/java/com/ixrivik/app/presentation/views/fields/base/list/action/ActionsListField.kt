/*
 * Compound view that inflates its own layout and shows a vertical list of actions separated by
 * divider lines. Options given to it are passed straight to its adapter, which draws one row per
 * action.
 */
package com.ixrivik.app.presentation.views.fields.base.list.action

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixrivik.app.R
import com.ixrivik.app.R.id as ViewIds
import com.ixrivik.app.presentation.views.HorizontalMarginDivider
import com.ixrivik.app.presentation.views.StatefulCompoundView

class ActionsListField @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : StatefulCompoundView(context, attrs, defStyleAttr) {

    private val adapter = ActionsAdapter()

    /**
     * Reading returns the adapter's current list; writing stores the list in optionList and hands
     * it to the adapter, which redraws all rows.
     */
    var options: List<Action>
        get() = adapter.items
        set(value) {
            optionList = value
            adapter.items = value
        }

    private var optionList = emptyList<Action>()

    init {
        // Inflates with this view as root, so the layout's children attach here; rv_options must
        // be in that layout for the setup below.
        LayoutInflater.from(context).inflate(R.layout.view_list_action_field, this)

        findViewById<RecyclerView>(ViewIds.rv_options).run {
            layoutManager = LinearLayoutManager(context)
            addItemDecoration(HorizontalMarginDivider(context, R.drawable.divider_line_with_horizontal_margin))
            // Tells RecyclerView that adapter content changes do not resize the list view itself,
            // so it can skip a full relayout of its parent.
            setHasFixedSize(true)
            // The qualified this is needed because inside run, adapter refers to the
            // RecyclerView's own property.
            adapter = this@ActionsListField.adapter
        }
    }
}
