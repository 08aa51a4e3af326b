/*
 * Shows one friend's name and round avatar, and opens the edit screen for that friend. onCreate
 * passes the navigation argument to the view model. The view model's LiveData fields then fill the
 * name text and drive the Glide image load once observeData attaches observers. The edit button
 * reads the friend back from the view model and navigates with it.
 */
package com.ixrivik.app.presentation.screens.mysg.friends.detail

import android.os.Bundle
import androidx.fragment.app.FragmentFactory
import androidx.navigation.fragment.navArgs
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.ixrivik.app.R
import com.ixrivik.app.util.setSafeOnClickListener as setOnClick
import com.ixrivik.app.presentation.common.base.NewBaseFragment
import com.ixrivik.app.presentation.common.model.PFriend
import kotlinx.android.synthetic.main.fragment_friend_detail.*
import org.koin.androidx.viewmodel.ext.android.viewModel

class FriendDetailFragment(): NewBaseFragment() {
    private val viewModel: FriendDetailViewModel by viewModel()
    /**
     * navArgs builds the arguments lazily through FriendDetailFragmentArgs.fromBundle, so the
     * first access in onCreate throws if the "friend" entry is missing or null.
     */
    private val args: FriendDetailFragmentArgs by navArgs()

    /**
     * Keeps the factory of the list that opened this screen, so the edit screen opened from here
     * still reports its changes to the list.
     */
    override val fragmentFactory: FragmentFactory
        get() = parentFragmentManager.fragmentFactory

    override fun getLayoutResId(): Int {
        return R.layout.fragment_friend_detail
    }

    override fun getAnalyticsScreenName(): String {
        return "Friend Details"
    }


    override fun observeData() {
        super.observeData()
        viewModel.fullName.observe(viewLifecycleOwner) {
            tv_friend_name.text = it
        }
        viewModel.avatarUrl.observe(viewLifecycleOwner) { url ->
            context?.let {
                Glide.with(it)
                    .load(url)
                    .apply(RequestOptions.circleCropTransform())
                    .placeholder(R.drawable.ic_user_avatar)
                    .into(fragment_friend_detail_image)
            }
        }
    }

    override fun initViews() {
        super.initViews()
        btn_edit_friend.setOnClick {
            navigateToEditCurrent()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // LiveData replays its stored value to observers registered later, so the friend set here
        // still reaches the name and avatar observers whenever they start.
        viewModel.setFriend(args.friend)
    }

    private fun navigateToEditFriend(friend: PFriend) {
        navigateTo(FriendDetailFragmentDirections.actionToEditFriend(friend))
    }

    private fun navigateToEditCurrent() {
        // Until setFriend has run, friend is null and the button press does nothing.
        viewModel.friend?.let { navigateToEditFriend(it) }
    }
}
