/*
 * Form for a friend's first and last name, with the avatar, a save button and, in edit mode only,
 * a delete button. Field edits flow into FriendEditViewModel, and its LiveData writes names,
 * validation messages, loading state and the avatar back to the views. The added, updated and
 * deleted events each notify the optional listener with the view model's friend and then leave the
 * screen.
 */
package com.ixrivik.app.presentation.screens.mysg.friends.edit

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.ixrivik.app.R
import com.ixrivik.app.R.id as ViewIds
import com.ixrivik.app.presentation.common.base.NewBaseFragment
import com.ixrivik.app.presentation.common.model.DialogButton
import com.ixrivik.app.presentation.common.model.PFriend
import com.ixrivik.app.presentation.common.model.PInputValidation
import com.ixrivik.app.presentation.views.FormRoundedEditText
import com.ixrivik.app.presentation.views.LoadingView
import com.ixrivik.app.util.setSafeOnClickListener
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Adds a friend (no friend argument) or edits and deletes the given one. Each saved change is
 * reported to the listener, which FriendsFragment's FragmentFactory passes in, and the screen goes
 * back to the list.
 */
class EditFriendFragment(
    private val listener: EditFriendListener? = null
) : NewBaseFragment() {

    private val args: EditFriendFragmentArgs by navArgs()
    private val viewModel: FriendEditViewModel by viewModel()

    override fun getLayoutResId(): Int = R.layout.fragment_edit_friend

    /**
     * The argument decides the name: a null friend means add mode.
     */
    override fun getAnalyticsScreenName(): String =
        if (args.friend == null) "Add Friend" else "Edit Friend"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Seeded once; a recreated screen keeps what the view model already holds.
        if (savedInstanceState == null) {
            // A null friend seeds nothing, so the view model starts empty for a new friend.
            args.friend?.let { viewModel.setFriend(it) }
        }
    }

    override fun initViews() {
        super.initViews()

        // Names reach the view model when a field loses focus. saveFriend also passes the field
        // texts directly, so text typed without leaving the field is still saved.
        firstNameField.setOnFocusLostListener { viewModel.setFirstName(it) }
        lastNameField.setOnFocusLostListener { viewModel.setLastName(it) }
        lastNameField.setDoneAction { saveFriend() }

        requireView().findViewById<Button>(ViewIds.btn_save_friend).setSafeOnClickListener { saveFriend() }
        requireView().findViewById<Button>(ViewIds.btn_delete_friend).apply {
            // Only a saved friend can be deleted.
            visibility = if (args.friend == null) View.GONE else View.VISIBLE
            setSafeOnClickListener { confirmDelete() }
        }
    }

    override fun observeData() {
        super.observeData()

        with(viewModel) {
            // The view model's value is written back into the field, so a seeded friend fills the
            // form.
            firstName.observe(viewLifecycleOwner) { firstNameField.text = it }
            lastName.observe(viewLifecycleOwner) { lastNameField.text = it }
            firstNameValidation.observe(viewLifecycleOwner) {
                // Any result other than VALID shows the same message for that field.
                firstNameField.error = when (it) {
                    PInputValidation.VALID -> null
                    else -> getString(R.string.edit_friend_first_name_error_message)
                }
            }
            lastNameValidation.observe(viewLifecycleOwner) {
                lastNameField.error = when (it) {
                    PInputValidation.VALID -> null
                    else -> getString(R.string.edit_friend_last_name_error_message)
                }
            }
            avatarUrl.observe(viewLifecycleOwner) { url ->
                Glide.with(requireContext())
                    .load(url)
                    .apply(RequestOptions.circleCropTransform())
                    .placeholder(R.drawable.ic_user_avatar)
                    .into(requireView().findViewById<ImageView>(ViewIds.iv_edit_friend_avatar))
            }
            loadingLiveData.observe(viewLifecycleOwner) {
                requireView().findViewById<LoadingView>(ViewIds.lv_edit_friend_loading).visibility =
                    if (it) View.VISIBLE else View.GONE
            }
            errorEventsLiveData.observe(viewLifecycleOwner) { showError(it) }
            // With no listener, for example when the fragment was built by the default factory,
            // the change is not reported, but the screen still closes.
            addedEventsLiveData.observe(viewLifecycleOwner) {
                // getFriend() is read from the view model at the moment the event arrives.
                listener?.onFriendAdded(getFriend())
                close()
            }
            updatedEventsLiveData.observe(viewLifecycleOwner) {
                listener?.onFriendUpdated(getFriend())
                close()
            }
            deletedEventsLiveData.observe(viewLifecycleOwner) {
                listener?.onFriendRemoved(getFriend())
                close()
            }
        }
    }

    /**
     * The field is looked up on each access, so it works only while the view exists.
     */
    private val firstNameField: FormRoundedEditText
        get() = requireView().findViewById(ViewIds.et_friend_first_name)

    private val lastNameField: FormRoundedEditText
        get() = requireView().findViewById(ViewIds.et_friend_last_name)

    private fun saveFriend() {
        // The keyboard is hidden before the view model validates and saves.
        hideKeyboard()
        viewModel.saveFriend(firstNameField.text, lastNameField.text)
    }

    private fun confirmDelete() {
        // Only Yes deletes; Cancel leaves everything unchanged.
        showDialog(
            R.string.edit_friend_delete_confirmation_title,
            R.string.edit_friend_delete_confirmation_message,
            DialogButton(R.string.yes) { viewModel.deleteFriend() },
            DialogButton(R.string.cancel)
        )
    }

    /**
     * Goes back to the friends list, also when the screen was opened from a friend's detail.
     */
    private fun close() {
        // The pop is non-inclusive, so the list stays on top. It returns false when
        // FriendsFragment is not on the back stack, and a plain back press is used then.
        if (!findNavController().popBackStack(R.id.FriendsFragment, false)) {
            activity?.onBackPressed()
        }
    }

    /**
     * Each callback receives the friend as the view model holds it after the change.
     */
    interface EditFriendListener {
        fun onFriendAdded(friend: PFriend)
        fun onFriendUpdated(friend: PFriend)
        fun onFriendRemoved(friend: PFriend)
    }
}
