/*
 * Screen that lists the user's friends, with an add button, and opens a detail screen when a row
 * is tapped. observeData binds the view model's friends, loading and error streams to the list,
 * the empty view, the loading view and the error display; initViews sets up the RecyclerView and
 * the add button. The fragment also acts as listener for EditFriendFragment, which it builds
 * through its own FragmentFactory. It forwards each added, updated or removed friend to the view
 * model, so the list refreshes through the same friends stream.
 */
package com.ixrivik.app.presentation.screens.mysg.friends

import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.fragment.app.FragmentFactory
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixrivik.app.R
import com.ixrivik.app.R.id as ViewIds
import com.ixrivik.app.util.setSafeOnClickListener as setOnSafeClickListener
import com.ixrivik.app.presentation.common.base.NewBaseFragment
import com.ixrivik.app.presentation.common.model.PFriend
import com.ixrivik.app.presentation.screens.mysg.friends.edit.EditFriendFragment
import com.ixrivik.app.presentation.views.EmptyListView
import com.ixrivik.app.presentation.views.HorizontalMarginDivider
import com.ixrivik.app.presentation.views.LoadingView
import org.koin.androidx.viewmodel.ext.android.getViewModel

class FriendsFragment : NewBaseFragment(), EditFriendFragment.EditFriendListener {

    // EditFriendFragment gets this fragment as its listener
    override val fragmentFactory: FragmentFactory get() {
        // A new factory is built on each read; any class other than EditFriendFragment falls back
        // to the default instantiation.
        return object : FragmentFactory() {
            override fun instantiate(classLoader: ClassLoader, className: String) = when (className) {
                EditFriendFragment::class.qualifiedName -> {
                    EditFriendFragment(this@FriendsFragment)
                }
                else -> super.instantiate(classLoader, className)
            }
        }
    }

    private fun navigateToAddFriend() {
        navigateTo(FriendsFragmentDirections.toEditFriend())
    }

    private fun navigateToEditFriend(friend: PFriend) {
        navigateTo(FriendsFragmentDirections.toEditFriend(friend))
    }

    /**
     * Created with the fragment, before any view exists; onDestroyView detaches it from the
     * RecyclerView while the fragment keeps it.
     */
    private val adapter = FriendsAdapter(::onFriendClicked)

    /**
     * The view model is fetched through Koin on first use, not when the fragment is constructed.
     */
    private val viewModel by lazy {
        getViewModel<FriendsViewModel>()
    }

    override fun getLayoutResId(): Int = R.layout.fragment_friends

    override fun getAnalyticsScreenName(): String? = "My Friends"

    override fun observeData() {
        with(viewModel) {
            // The fragment itself is the lifecycle owner, so updates arrive only while it is
            // started.
            friends.observe(this@FriendsFragment, Observer {
                if (it.isEmpty()) {
                    showEmptyView()
                } else {
                    showFriendsView()
                }
                // The list is handed over in both cases, so an empty result also clears old rows.
                adapter.setFriends(it)
            })
            loading.observe(this@FriendsFragment, Observer { loadingVisible ->
                val view = requireView().findViewById<LoadingView>(ViewIds.lv_friends_loading)
                view.visibility = if (loadingVisible) View.VISIBLE else View.GONE
            })
            errorData.observe(this@FriendsFragment, Observer { showError(it) })
        }
    }

    override fun initViews() {
        requireView().findViewById<RecyclerView>(ViewIds.rv_friends).apply {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(context)
            adapter = this@FriendsFragment.adapter
            addItemDecoration(HorizontalMarginDivider(context, R.drawable.divider_line_with_horizontal_margin))
        }
        requireView().findViewById<Button>(ViewIds.btn_add_friend).apply {
            setOnSafeClickListener { onAddFriendRequested() }
        }
    }

    private fun onAddFriendRequested() = navigateToAddFriend()

    private fun onFriendClicked(friend: PFriend) = navigateToFriendDetail(friend)

    /**
     * The detail screen shows the friend and leads on to the edit screen.
     */
    private fun navigateToFriendDetail(friend: PFriend) {
        navigateTo(FriendsFragmentDirections.toFriendDetail(friend))
    }

    private fun showFriendsView() {
        with(requireView()) {
            findViewById<EmptyListView>(ViewIds.elv_empty_friends).visibility = View.GONE
            findViewById<RecyclerView>(ViewIds.rv_friends).visibility = View.VISIBLE
        }
    }

    private fun showEmptyView() {
        with(requireView()) {
            findViewById<EmptyListView>(ViewIds.elv_empty_friends).visibility = View.VISIBLE
            // INVISIBLE rather than GONE keeps the list's space in the layout while the empty view
            // shows.
            findViewById<RecyclerView>(ViewIds.rv_friends).visibility = View.INVISIBLE
        }
    }

    /**
     * Called by EditFriendFragment; the view model changes its list, and the change reaches the
     * adapter through the friends observer.
     */
    override fun onFriendAdded(friend: PFriend) {
        viewModel.addFriend(friend)
    }

    override fun onFriendUpdated(friend: PFriend) {
        viewModel.updateFriend(friend)
    }

    override fun onFriendRemoved(friend: PFriend) {
        viewModel.removeFriend(friend)
    }

    override fun onDestroyView() {
        // The adapter outlives the view, so it is detached here from the RecyclerView being
        // destroyed; view may already be null, hence the safe calls.
        view?.findViewById<RecyclerView>(ViewIds.rv_friends)?.adapter = null
        super.onDestroyView()
    }
}
