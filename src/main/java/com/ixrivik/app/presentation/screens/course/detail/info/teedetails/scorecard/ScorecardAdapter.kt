/*
 * Shows a scorecard as one RecyclerView list built from four kinds of rows: a header, one row per
 * tee with hole lengths, par/handicap rows and dividers. getItemViewType maps each PScorecardItem
 * subtype to an integer, onCreateViewHolder turns that integer back into the matching holder, and
 * onBindViewHolder pushes the item's fields into it, so the numbers 0 to 3 must agree across those
 * two methods. The only shared state is the item list, which setItems replaces and follows with a
 * full refresh. Each row kind with hole columns hides its "in" holes container when nine or fewer
 * holes are given.
 */
package com.ixrivik.app.presentation.screens.course.detail.info.teedetails.scorecard

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ixrivik.app.R
import com.ixrivik.app.R.id as ViewIds
import com.ixrivik.app.presentation.common.model.PScorecardHeader
import com.ixrivik.app.presentation.common.model.PScorecardItem
import com.ixrivik.app.presentation.common.model.PScorecardPar
import com.ixrivik.app.presentation.common.model.PScorecardTee

/**
 * Adapter whose rows come entirely from the list passed to setItems; it builds no rows of its own.
 */
class ScorecardAdapter: RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Empty until setItems is called, so the list shows no rows before then.
     */
    private var items: List<PScorecardItem> = emptyList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        // Inverse of getItemViewType: 0 header, 1 tee, 2 par, and 3 or any other value falls to a
        // divider.
        return when(viewType) {
            0 -> HeaderViewHolder.create(parent)
            1 -> TeeViewHolder.create(parent)
            2 -> ParViewHolder.create(parent)
            else -> DividerViewHolder.create(parent)
        }
    }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int {

        // Position must lie within the current list, or the lookup throws.
        val item = items[position]

        // Any item that is none of the three subtypes gets type 3 and so is drawn as a divider.
        return when {
            item is PScorecardHeader -> 0
            item is PScorecardTee -> 1
            item is PScorecardPar -> 2
            else -> 3
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        val item = items[position]

        // Both the holder and the item must match before binding, so a mismatched pair binds
        // nothing; divider rows have no branch because they carry no data.
        when {
            holder is HeaderViewHolder && item is PScorecardHeader -> holder.bindNumHoles(item.numHoles)
            holder is TeeViewHolder && item is PScorecardTee -> holder.bindTee(item)
            holder is ParViewHolder && item is PScorecardPar -> holder.bindPar(item)
        }
    }

    /**
     * Stores the list as given and redraws every row; there is no diffing, so any change, however
     * small, rebinds all visible rows.
     */
    fun setItems(value: List<PScorecardItem>) {
        items = value
        notifyDataSetChanged()
    }

    class HeaderViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {

        private val numHolesLayout = itemView.findViewById<LinearLayout>(ViewIds.ll_in_holes_container)

        // The "in" holes column is only shown for courses with more than nine holes
        fun bindNumHoles(numHoles: Int) {
            // A 9-hole course hides the container and an 18-hole course shows it; GONE also
            // removes the space it would take up.
            numHolesLayout.visibility = if (numHoles > 9) View.VISIBLE else View.GONE
        }

        companion object {

            /**
             * Inflated with attachToRoot false so the parent supplies layout params while
             * RecyclerView attaches the view itself.
             */
            fun create(parent: ViewGroup): HeaderViewHolder {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_scorecard_header, parent, false)
                return HeaderViewHolder(view)
            }
        }
    }

    /**
     * Holds one tee's row: name, rating/slope, a length per hole and out/in/total lengths, all
     * drawn in the tee's colour.
     */
    class TeeViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {

        private val nameText = itemView.findViewById<TextView>(ViewIds.tv_scorecard_tee_name)
        private val ratingAndSlopeText = itemView.findViewById<TextView>(ViewIds.tv_scorecard_rating_slope)

        /**
         * Index i holds the cell for hole i + 1, so the row has room for at most 18 holes.
         */
        private val holeTexts =
            listOf(
                itemView.findViewById<TextView>(ViewIds.tv_scorecard_hole_1_length),
                itemView.findViewById<TextView>(ViewIds.tv_scorecard_hole_2_length),
                itemView.findViewById<TextView>(ViewIds.tv_scorecard_hole_3_length),
                itemView.findViewById<TextView>(ViewIds.tv_scorecard_hole_4_length),
                itemView.findViewById<TextView>(ViewIds.tv_scorecard_hole_5_length),
                itemView.findViewById<TextView>(ViewIds.tv_scorecard_hole_6_length),
                itemView.findViewById<TextView>(ViewIds.tv_scorecard_hole_7_length),
                itemView.findViewById<TextView>(ViewIds.tv_scorecard_hole_8_length),
                itemView.findViewById<TextView>(ViewIds.tv_scorecard_hole_9_length),
                itemView.findViewById<TextView>(ViewIds.tv_scorecard_hole_10_length),
                itemView.findViewById<TextView>(ViewIds.tv_scorecard_hole_11_length),
                itemView.findViewById<TextView>(ViewIds.tv_scorecard_hole_12_length),
                itemView.findViewById<TextView>(ViewIds.tv_scorecard_hole_13_length),
                itemView.findViewById<TextView>(ViewIds.tv_scorecard_hole_14_length),
                itemView.findViewById<TextView>(ViewIds.tv_scorecard_hole_15_length),
                itemView.findViewById<TextView>(ViewIds.tv_scorecard_hole_16_length),
                itemView.findViewById<TextView>(ViewIds.tv_scorecard_hole_17_length),
                itemView.findViewById<TextView>(ViewIds.tv_scorecard_hole_18_length)
            )

        private val outText = itemView.findViewById<TextView>(ViewIds.tv_scorecard_out_length_value)
        private val inText = itemView.findViewById<TextView>(ViewIds.tv_scorecard_in_length_value)
        private val totalText = itemView.findViewById<TextView>(ViewIds.tv_scorecard_total_length_value)

        /**
         * Every text in the row that takes the tee colour: five fixed texts plus the 18 hole
         * cells, 23 views in all, collected once per holder.
         */
        private val colorTexts = mutableListOf(nameText, ratingAndSlopeText, outText, inText, totalText)
            .apply {
                addAll(holeTexts)
            }
            .toList()

        private val itemContainer = itemView.findViewById<LinearLayout>(ViewIds.ll_scorecard_tee_container)

        private val numHolesLayout = itemView.findViewById<LinearLayout>(ViewIds.ll_in_holes_container)

        fun bindTee(tee: PScorecardTee) {

            colorTexts.forEach {
                // Color.parseColor throws IllegalArgumentException if hexColor is not a colour
                // string it accepts, so the colour must be valid before binding.
                it.setTextColor(Color.parseColor(tee.hexColor))
            }

            nameText.text = tee.name

            // The format string receives rating first and slope second.
            ratingAndSlopeText.text =
                itemView.context.getString(R.string.tee_details_scorecard_rating_slope_format, tee.rating, tee.slope)

            // Decided from the number of hole lengths this tee carries, not from the header's hole
            // count.
            numHolesLayout.visibility = if (tee.holesLength.size > 9) View.VISIBLE else View.GONE

            // getOrNull drops any lengths past the 18th cell, so a longer list does not throw.
            tee.holesLength.forEachIndexed { index, length ->
                holeTexts.getOrNull(index)?.text = "$length"
            }

            // Out, in and total are taken as given from the tee and are not summed from the hole
            // cells here.
            outText.text = tee.lengthOut.toString()
            inText.text = tee.lengthIn.toString()
            totalText.text = tee.lengthTotal.toString()

            // The first tee row gets the larger top padding and the last gets the larger bottom
            // padding; a single tee that is both first and last gets the larger padding on both
            // sides.
            val topPadding = itemView.context.resources.getDimensionPixelOffset(
                if (tee.isFirst) R.dimen.default_padding else R.dimen.small_padding
            )

            val bottomPadding = itemView.context.resources.getDimensionPixelOffset(
                if (tee.isLast) R.dimen.default_padding else R.dimen.small_padding
            )

            // Left and right padding are set to 0, replacing any horizontal padding the layout
            // declares.
            itemContainer.setPadding(0, topPadding, 0, bottomPadding)
        }

        companion object {

            fun create(parent: ViewGroup): TeeViewHolder {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_scorecard_tee_value, parent, false)
                return TeeViewHolder(view)
            }
        }
    }

    /**
     * Holds one par row: a header for women or men and, per hole, a par and a handicap, plus
     * out/in/total for each.
     */
    class ParViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {

        private val parHeaderText = itemView.findViewById<TextView>(ViewIds.tv_scorecard_par_header)

        /**
         * Index i holds the par cell for hole i + 1, in step with holeHandicapTexts.
         */
        private val holeParTexts =
            listOf(
                itemView.findViewById<TextView>(ViewIds.tv_scorecard_hole_1_par),
                itemView.findViewById<TextView>(ViewIds.tv_scorecard_hole_2_par),
                itemView.findViewById<TextView>(ViewIds.tv_scorecard_hole_3_par),
                itemView.findViewById<TextView>(ViewIds.tv_scorecard_hole_4_par),
                itemView.findViewById<TextView>(ViewIds.tv_scorecard_hole_5_par),
                itemView.findViewById<TextView>(ViewIds.tv_scorecard_hole_6_par),
                itemView.findViewById<TextView>(ViewIds.tv_scorecard_hole_7_par),
                itemView.findViewById<TextView>(ViewIds.tv_scorecard_hole_8_par),
                itemView.findViewById<TextView>(ViewIds.tv_scorecard_hole_9_par),
                itemView.findViewById<TextView>(ViewIds.tv_scorecard_hole_10_par),
                itemView.findViewById<TextView>(ViewIds.tv_scorecard_hole_11_par),
                itemView.findViewById<TextView>(ViewIds.tv_scorecard_hole_12_par),
                itemView.findViewById<TextView>(ViewIds.tv_scorecard_hole_13_par),
                itemView.findViewById<TextView>(ViewIds.tv_scorecard_hole_14_par),
                itemView.findViewById<TextView>(ViewIds.tv_scorecard_hole_15_par),
                itemView.findViewById<TextView>(ViewIds.tv_scorecard_hole_16_par),
                itemView.findViewById<TextView>(ViewIds.tv_scorecard_hole_17_par),
                itemView.findViewById<TextView>(ViewIds.tv_scorecard_hole_18_par)
                )

        /**
         * Index i holds the handicap cell for hole i + 1, in step with holeParTexts.
         */
        private val holeHandicapTexts =
            listOf(
                itemView.findViewById<TextView>(ViewIds.tv_scorecard_hole_1_handicap),
                itemView.findViewById<TextView>(ViewIds.tv_scorecard_hole_2_handicap),
                itemView.findViewById<TextView>(ViewIds.tv_scorecard_hole_3_handicap),
                itemView.findViewById<TextView>(ViewIds.tv_scorecard_hole_4_handicap),
                itemView.findViewById<TextView>(ViewIds.tv_scorecard_hole_5_handicap),
                itemView.findViewById<TextView>(ViewIds.tv_scorecard_hole_6_handicap),
                itemView.findViewById<TextView>(ViewIds.tv_scorecard_hole_7_handicap),
                itemView.findViewById<TextView>(ViewIds.tv_scorecard_hole_8_handicap),
                itemView.findViewById<TextView>(ViewIds.tv_scorecard_hole_9_handicap),
                itemView.findViewById<TextView>(ViewIds.tv_scorecard_hole_10_handicap),
                itemView.findViewById<TextView>(ViewIds.tv_scorecard_hole_11_handicap),
                itemView.findViewById<TextView>(ViewIds.tv_scorecard_hole_12_handicap),
                itemView.findViewById<TextView>(ViewIds.tv_scorecard_hole_13_handicap),
                itemView.findViewById<TextView>(ViewIds.tv_scorecard_hole_14_handicap),
                itemView.findViewById<TextView>(ViewIds.tv_scorecard_hole_15_handicap),
                itemView.findViewById<TextView>(ViewIds.tv_scorecard_hole_16_handicap),
                itemView.findViewById<TextView>(ViewIds.tv_scorecard_hole_17_handicap),
                itemView.findViewById<TextView>(ViewIds.tv_scorecard_hole_18_handicap)
            )

        private val outParText = itemView.findViewById<TextView>(ViewIds.tv_scorecard_out_par_value)
        private val inParText = itemView.findViewById<TextView>(ViewIds.tv_scorecard_in_par_value)
        private val totalParText = itemView.findViewById<TextView>(ViewIds.tv_scorecard_total_par_value)

        private val outHandicapText = itemView.findViewById<TextView>(ViewIds.tv_scorecard_out_handicap_value)
        private val inHandicapText = itemView.findViewById<TextView>(ViewIds.tv_scorecard_in_handicap_value)
        private val totalHandicapText = itemView.findViewById<TextView>(ViewIds.tv_scorecard_total_handicap_value)

        private val numHolesLayout = itemView.findViewById<LinearLayout>(ViewIds.ll_in_holes_container)

        fun bindPar(parData: PScorecardPar) {

            // Uses the women's header when isWoman is true and the men's header otherwise.
            parHeaderText.setText(
                if (parData.isWoman) R.string.tee_details_scorecard_par_header_women
                else R.string.tee_details_scorecard_par_header_men
            )

            val numHoles = parData.holes.size

            // Same rule as the header and tee rows: 10 or more holes show the "in" container.
            numHolesLayout.visibility = if (numHoles > 9) View.VISIBLE else View.GONE

            // Each hole writes its par and its handicap to the same index, so both rows stay
            // aligned; holes past the 18th are skipped by getOrNull.
            parData.holes.forEachIndexed { index, holeData ->

                holeParTexts.getOrNull(index)?.text =
                    itemView.context.getString(R.string.tee_details_scorecard_par_format, holeData.par)

                holeHandicapTexts.getOrNull(index)?.text =
                    itemView.context.getString(R.string.tee_details_scorecard_handicap_format, holeData.handicap)

            }

            // Totals use the same par format string as the per-hole cells, so they render alike.
            outParText.text =
                itemView.context.getString(R.string.tee_details_scorecard_par_format, parData.parOut)

            inParText.text =
                itemView.context.getString(R.string.tee_details_scorecard_par_format, parData.parIn)

            totalParText.text =
                itemView.context.getString(R.string.tee_details_scorecard_par_format, parData.parTotal)

            // Handicap totals come from parData as given and are not computed from the hole
            // values.
            outHandicapText.text =
                itemView.context.getString(R.string.tee_details_scorecard_handicap_format, parData.handicapOut)

            inHandicapText.text =
                itemView.context.getString(R.string.tee_details_scorecard_handicap_format, parData.handicapIn)

            totalHandicapText.text =
                itemView.context.getString(R.string.tee_details_scorecard_handicap_format, parData.handicapTotal)
        }

        companion object {

            fun create(parent: ViewGroup): ParViewHolder {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_scorecard_par, parent, false)
                return ParViewHolder(view)
            }
        }
    }

    /**
     * Draws a row with no data; onBindViewHolder has no branch for it, so it is never bound.
     */
    class DividerViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {

        companion object {

            fun create(parent: ViewGroup): DividerViewHolder {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_scorecard_divider, parent, false)
                return DividerViewHolder(view)
            }
        }
    }
}
