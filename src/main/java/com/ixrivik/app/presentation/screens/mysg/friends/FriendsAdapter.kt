/*
 * Shows friends as rows of name and avatar, and reports a tapped friend through the callback given
 * at construction. setFriends swaps the whole backing list and redraws every row. Each view holder
 * binds its row on demand, loading the avatar with Glide or showing a default drawable when there
 * is no URL.
 */
package com.ixrivik.app.presentation.screens.mysg.friends

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.ixrivik.app.R
import com.ixrivik.app.R.id as ViewIds
import com.ixrivik.app.util.setSafeOnClickListener as setOnSafeClickListener
import com.ixrivik.app.presentation.common.model.PFriend

class FriendsAdapter(private val onItemClicked: (PFriend) -> Unit) :
        RecyclerView.Adapter<FriendsAdapter.FriendViewHolder>() {

    /**
     * Holds the list passed to setFriends itself, not a copy; getItemCount and onBindViewHolder
     * read it until the next call.
     */
    private var friends: List<PFriend> = emptyList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FriendViewHolder =
            FriendViewHolder.create(parent)

    override fun onBindViewHolder(holder: FriendViewHolder, position: Int) =
            holder.bind(friend = friends[position], onItemClicked = onItemClicked)

    override fun getItemCount(): Int = friends.size

    fun setFriends(value: List<PFriend>) {
        friends = value
        // Tells RecyclerView that every row may have changed, since no diff of the old and new
        // lists is made.
        notifyDataSetChanged()
    }

    class FriendViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * Runs on each bind of a recycled view, so every view it touches is set again for this
         * friend and the click listener is set again.
         */
        fun bind(friend: PFriend, onItemClicked: (PFriend) -> Unit) = with(itemView) {
            with(context) {
                val name = findViewById<TextView>(ViewIds.tv_name)
                name.text = getString(R.string.name_and_last_name, friend.firstName, friend.lastName)

                Glide.with(this).apply {
                    if (!friend.avatarUrl.isNullOrEmpty()) {
                        load(friend.avatarUrl)
                                .apply(RequestOptions.circleCropTransform())
                                .into(findViewById<ImageView>(ViewIds.iv_friend_avatar))
                    } else {
                        // Cancels any earlier Glide request on this recycled view first, so neither
                        // a slow load for another friend nor the clear itself replaces the placeholder.
                        clear(findViewById<ImageView>(ViewIds.iv_friend_avatar))
                        findViewById<ImageView>(ViewIds.iv_friend_avatar)
                                .setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_user_avatar))
                    }
                }

                setOnSafeClickListener {
                    // Hands out a copy, so the receiver never holds the same object as this row's
                    // list entry.
                    onItemClicked(friend.copy())
                }
            }
        }

        companion object {
            /**
             * Inflates with attachToRoot false, since RecyclerView attaches the row itself.
             */
            fun create(parent: ViewGroup) = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_friend, parent, false).let { itemView ->
                        FriendViewHolder(itemView)
                    }
        }
    }
}
