/*
 * Shows the signed-in user's account details and routes each edit. The view model holds the user
 * and exposes one LiveData per attribute, and observeData turns each one into a row update or the
 * avatar image. onStart asks for a fresh copy of the user each time the screen starts. Row clicks
 * read the current user to fill navigation arguments, and sheet callbacks pass the user's choices
 * back to the view model. The photo flow goes through startActivityForResult, and a camera photo
 * is read from the URI the view model created before launch.
 */
package com.ixrivik.app.presentation.screens.mysg.account.edit

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Bundle
import android.provider.MediaStore
import android.util.Log
import android.view.View
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.ixrivik.app.R
import com.ixrivik.app.R.id as ViewIds
import com.ixrivik.app.domain.model.FocusOption
import com.ixrivik.app.domain.model.FrequencyOption
import com.ixrivik.app.domain.model.SkillLevelOption
import com.ixrivik.app.presentation.common.base.NewBaseFragment
import com.ixrivik.app.presentation.common.model.PAccountAttribute
import com.ixrivik.app.presentation.common.model.toPresentation
import com.ixrivik.app.presentation.screens.mysg.account.edit.bottomsheets.ChangePhotoBottomSheet
import com.ixrivik.app.presentation.screens.mysg.account.edit.bottomsheets.FocusBottomSheet
import com.ixrivik.app.presentation.screens.mysg.account.edit.bottomsheets.FrequencyBottomSheet
import com.ixrivik.app.presentation.screens.mysg.account.edit.bottomsheets.SkillLevelBottomSheet
import com.ixrivik.app.presentation.views.HorizontalMarginDivider
import com.ixrivik.app.presentation.views.LoadingView
import com.ixrivik.app.util.setSafeOnClickListener
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.io.IOException

/**
 * The edit-account hub: the avatar and one row per account attribute. Skill level, frequency and
 * focus are picked in bottom sheets and saved here; the photo sheet leads to the camera or the
 * gallery; the other rows open their own edit screens.
 */
class EditAccountFragment : NewBaseFragment(),
    SkillLevelBottomSheet.SkillLevelListener,
    FrequencyBottomSheet.FrequencyListener,
    FocusBottomSheet.FocusListener,
    ChangePhotoBottomSheet.ChangePhotoListener {

    private val args: EditAccountFragmentArgs by navArgs()
    private val viewModel: EditAccountViewModel by viewModel()

    /**
     * The adapter takes a function reference, so a tapped row arrives in onAttributeClicked with
     * its attribute.
     */
    private val adapter = EditAccountAdapter(::onAttributeClicked)

    /**
     * The sheets are created by the navigation host's fragment manager; this factory hands them
     * this fragment as their listener.
     */
    override val fragmentFactory: FragmentFactory = object : FragmentFactory() {
        // Sheets are matched by fully qualified class name; any other fragment falls back to the
        // default no-argument construction.
        override fun instantiate(classLoader: ClassLoader, className: String): Fragment = when (className) {
            SkillLevelBottomSheet::class.java.name -> SkillLevelBottomSheet(this@EditAccountFragment)
            FrequencyBottomSheet::class.java.name -> FrequencyBottomSheet(this@EditAccountFragment)
            FocusBottomSheet::class.java.name -> FocusBottomSheet(this@EditAccountFragment)
            ChangePhotoBottomSheet::class.java.name -> ChangePhotoBottomSheet(this@EditAccountFragment)
            else -> super.instantiate(classLoader, className)
        }
    }

    override fun getLayoutResId(): Int = R.layout.fragment_edit_account

    override fun getAnalyticsScreenName(): String = "Edit Account"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Rows start without values and in this fixed order; the observers in observeData fill
        // them in later by type.
        adapter.setItems(arrayListOf(
            PAccountAttribute(PAccountAttribute.NAME),
            PAccountAttribute(PAccountAttribute.EMAIL),
            PAccountAttribute(PAccountAttribute.PASSWORD),
            PAccountAttribute(PAccountAttribute.LOCATION),
            PAccountAttribute(PAccountAttribute.HANDICAP),
            PAccountAttribute(PAccountAttribute.SKILL_LEVEL),
            PAccountAttribute(PAccountAttribute.FREQUENCY),
            PAccountAttribute(PAccountAttribute.FOCUS)
        ))
        // The argument shows the user right away; the stored user replaces it once loaded.
        if (viewModel.getCurrentUser() == null) {
            // The seed is applied only when the view model has no user, so a user already held by
            // a retained view model (for example after a configuration change) is not replaced by
            // the older argument.
            viewModel.setCurrentUser(args.user)
        }
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, so coming back from an edit screen reloads the user, and its
        // changes reach the rows through the observers.
        viewModel.refreshUser()
    }

    override fun initViews() {
        super.initViews()

        requireView().findViewById<RecyclerView>(ViewIds.rv_edit_account).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@EditAccountFragment.adapter
            addItemDecoration(HorizontalMarginDivider(context, R.drawable.divider_line_with_horizontal_margin))
        }
        // The avatar and the label both open the same photo sheet.
        requireView().findViewById<View>(ViewIds.iv_edit_account_avatar).setSafeOnClickListener { onChangePhotoClicked() }
        requireView().findViewById<View>(ViewIds.tv_change_photo).setSafeOnClickListener { onChangePhotoClicked() }
    }

    override fun observeData() {
        super.observeData()

        with(viewModel) {
            // True while a save is running; the loading overlay is visible only then.
            saving.observe(viewLifecycleOwner) {
                requireView().findViewById<LoadingView>(ViewIds.lv_edit_account_loading).visibility =
                    if (it) View.VISIBLE else View.GONE
            }
            errors.observe(viewLifecycleOwner) { showError(it) }
            fullName.observe(viewLifecycleOwner) { updateRow(PAccountAttribute.NAME, it) }
            email.observe(viewLifecycleOwner) { updateRow(PAccountAttribute.EMAIL, it) }
            zipCode.observe(viewLifecycleOwner) { updateRow(PAccountAttribute.LOCATION, it) }
            // Handicap may be null; its label is used when present, and the row gets null
            // otherwise.
            handicap.observe(viewLifecycleOwner) { updateRow(PAccountAttribute.HANDICAP, it?.label) }
            skillLevel.observe(viewLifecycleOwner) {
                // The option is turned into display text with the fragment's context before it
                // reaches the row.
                updateRow(PAccountAttribute.SKILL_LEVEL, it.toPresentation(requireContext()))
            }
            frequency.observe(viewLifecycleOwner) {
                updateRow(PAccountAttribute.FREQUENCY, it.toPresentation(requireContext()))
            }
            focus.observe(viewLifecycleOwner) {
                updateRow(PAccountAttribute.FOCUS, it.toPresentation(requireContext()))
            }
            // Glide applies a circular crop, and the placeholder drawable stays until the image is
            // ready.
            avatarUrl.observe(viewLifecycleOwner) { url ->
                Glide.with(requireContext())
                    .load(url)
                    .apply(RequestOptions.circleCropTransform())
                    .placeholder(R.drawable.ic_user_avatar)
                    .into(requireView().findViewById<ImageView>(ViewIds.iv_edit_account_avatar))
            }
        }
    }

    private fun updateRow(type: Int, value: String?) {
        // Blank values become null, so "" and "  " both reach the adapter as no value rather than
        // as text.
        adapter.updateItem(PAccountAttribute(type, value?.takeIf { it.isNotBlank() }))
    }

    private fun onAttributeClicked(attribute: PAccountAttribute) {
        // Taps are ignored until a user is held, even on the password row, whose destination takes
        // no argument.
        val user = viewModel.getCurrentUser() ?: return
        // Each destination gets the user's current value so that it opens preset; the else branch
        // covers PASSWORD and any other type.
        val directions = when (attribute.type) {
            PAccountAttribute.SKILL_LEVEL -> EditAccountFragmentDirections.actionToSkillLevelBottomSheet(user.skillLevel)
            PAccountAttribute.FREQUENCY -> EditAccountFragmentDirections.actionToFrequencyBottomSheet(user.frequency)
            PAccountAttribute.HANDICAP -> EditAccountFragmentDirections.actionToEditHandicapFragment(user.handicap)
            PAccountAttribute.LOCATION -> EditAccountFragmentDirections.actionToEditLocationFragment(user.zipCode)
            PAccountAttribute.FOCUS -> EditAccountFragmentDirections.actionToFocusBottomSheet(user.focus)
            PAccountAttribute.NAME -> EditAccountFragmentDirections.actionToEditUserNameFragment(user.firstName, user.lastName)
            PAccountAttribute.EMAIL -> EditAccountFragmentDirections.actionToEditEmailFragment(user.email)
            else -> EditAccountFragmentDirections.actionToEditPasswordFragment()
        }
        navigateTo(directions)
    }

    private fun onChangePhotoClicked() {
        navigateTo(EditAccountFragmentDirections.actionToChangePhotoBottomSheet())
    }

    // Attribute sheets

    override fun onSkillLevelSelected(skillLevel: SkillLevelOption) {
        // SkillLevelBottomSheet calls this through the listener that this fragment's factory gave
        // it.
        viewModel.setSkillLevel(skillLevel)
    }

    override fun onFrequencySelected(option: FrequencyOption) {
        viewModel.setFrequency(option)
    }

    override fun onFocusSelected(option: FocusOption) {
        viewModel.setFocus(option)
    }

    // Photo sheet

    override fun onCameraSelected() {
        try {
            // onActivityResult later reads viewModel.cameraUri, not the result intent. With
            // EXTRA_OUTPUT the camera app writes the photo to that URI, and the write flag lets it
            // do so. createCameraUri can throw IOException, which is caught below.
            val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                .putExtra(MediaStore.EXTRA_OUTPUT, viewModel.createCameraUri())
                .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
            // Request code 1 marks this result as a capture in onActivityResult.
            startActivityForResult(intent, REQUEST_CAPTURE_IMAGE)
        } catch (e: ActivityNotFoundException) {
            Log.e(TAG, "Error opening the camera", e)
            showError(R.string.edit_account_camera_error_message)
        } catch (e: IOException) {
            Log.e(TAG, "Error creating the photo file", e)
            showError(R.string.edit_account_camera_error_message)
        }
    }

    override fun onGallerySelected() {
        // Any app that offers content of an image type can answer; the chosen item comes back as
        // the URI in the result intent's data.
        val intent = Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
        try {
            startActivityForResult(intent, REQUEST_PICK_IMAGE)
        } catch (e: ActivityNotFoundException) {
            Log.e(TAG, "Error opening the gallery", e)
            showError(R.string.edit_account_gallery_error_message)
        }
    }

    override fun onRemoveSelected() {
        viewModel.removeAvatar()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled or failed capture or pick changes nothing.
        if (resultCode != Activity.RESULT_OK) return

        when (requestCode) {
            // The capture is read from the stored camera URI because the photo was written there
            // and not returned in the intent; a null URI uploads nothing.
            REQUEST_CAPTURE_IMAGE -> viewModel.cameraUri?.let(viewModel::uploadAvatar)
            // A gallery result without a data URI is ignored.
            REQUEST_PICK_IMAGE -> data?.data?.let(viewModel::uploadAvatar)
        }
    }

    companion object {
        private const val TAG = "EditAccountFragment"
        /**
         * The two codes only need to differ from each other among this fragment's results.
         */
        private const val REQUEST_CAPTURE_IMAGE = 1
        private const val REQUEST_PICK_IMAGE = 2
    }
}
