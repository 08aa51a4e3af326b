/*
 * Creates or edits a friend contact. It collects first and last names and an optional photo, and
 * hands them to an AddContactPresenter through the ContactView getters. Fragment arguments choose
 * add or edit mode and prefill the fields. The photo flow checks storage and camera permissions,
 * offers camera or gallery, decodes the result to a Bitmap and keeps it as a Base64 string. A save
 * goes through the presenter, which calls back either onContactSaved, to notify closeListener and
 * pop the screen, or showError.
 */
package com.ixrivik.app.presentation.screens.gps.friends.addcontact;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.ImageDecoder;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.mikhaellopez.circularimageview.CircularImageView;
import com.ixrivik.app.R;
import com.ixrivik.app.domain.model.ErrorType;
import com.ixrivik.app.util2.DialogUtils;
import com.ixrivik.app.presentation.common.base.BaseActivity;
import com.ixrivik.app.presentation.common.base.BaseFragment;
import com.ixrivik.app.presentation.screens.gps.editscorecard.OnDismissListener;
import com.ixrivik.app.presentation.screens.gps.contacts.model.Contact;
import com.ixrivik.app.presentation.screens.gps.contacts.presenter.ContactView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class AddContactFragment extends BaseFragment implements ContactView {

    private static final String TAG = "AddContactFragment";
    /**
     * Argument key for a name to prefill into the first-name field.
     */
    private static final String FRIEND_FIRST_NAME = "FRIEND_FIRST_NAME";
    /**
     * Request codes only need to be distinct from each other so that results can be routed to the
     * right branch.
     */
    private static final int READ_PERMISSION_REQUEST_CODE = 99;
    private static final int REQUEST_IMAGE_CAPTURE = 103;
    private static final int IMAGE_GALLERY_REQUEST = 104;

    CircularImageView profileImage;
    EditText firstNameField;
    EditText lastNameField;
    View loadingView;
    TextView titleView;
    TextView cancelView;
    TextView doneView;

    private Contact contact;
    /**
     * Base64 image with a data-URI header, set only after a photo is taken or picked; stays null
     * otherwise and is sent as is by the presenter.
     */
    private String photoData;
    /**
     * Optional; notified before the screen pops after a successful save.
     */
    private OnDismissListener closeListener;
    /**
     * Read from the arguments in onCreateView; decides the title and whether a save updates the
     * existing contact or creates a new one.
     */
    private boolean isEditAction = false;

    private AddContactPresenter presenter = null;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_add_contact, container, false);
        profileImage = view.findViewById(R.id.imgProfileImage);
        firstNameField = view.findViewById(R.id.first_name_tv);
        lastNameField = view.findViewById(R.id.last_name_tv);
        loadingView = view.findViewById(R.id.lv_add_contact_loading);
        titleView = view.findViewById(R.id.txtTitle);
        cancelView = view.findViewById(R.id.tvCancel);
        doneView = view.findViewById(R.id.tvDone);

        view.findViewById(R.id.layoutPhoto).setOnClickListener(this::onPhotoClicked);
        view.findViewById(R.id.btn_save).setOnClickListener(this::onSaveClicked);
        doneView.setOnClickListener(this::onDoneClicked);
        cancelView.setOnClickListener(this::onCancelClicked);
        view.findViewById(R.id.rlParentLayout).setOnClickListener(this::onBackgroundClicked);

        // A fresh presenter on each view creation; it is attached here and again in onResume.
        presenter = new AddContactPresenter();
        presenter.attachView(this);

        // Initialize image
        Glide.with(getContext()).load(R.drawable.ic_user_avatar).into(profileImage);

        // Populate fields
        if (getArguments() != null) {
            // A missing key reads as false, so arguments without it open in add mode.
            isEditAction = getArguments().getBoolean("is_edit_action");

            // Edit mode depends on this contact, because saveContact reads its id when
            // isEditAction is true.
            contact = (Contact)getArguments().getSerializable("edit_contact");
            if (contact != null) {
                populateContact();
            }

            // Runs after populateContact, so a passed first name overrides the contact's name and
            // resets the avatar to the default.
            if (getArguments().containsKey(FRIEND_FIRST_NAME)) {
                String name = getArguments().getString(FRIEND_FIRST_NAME);
                populateFirstName(name);
            }
        }

        updateTitleAndButtons();

        return view;
    }

    /**
     * Returns the title for the current mode as a literal string, separate from the resource-based
     * title set in updateTitleAndButtons.
     */
    protected String getToolbarTitle() {
        if (isEditAction) {
            return "Edit Friend";
        }
        return "Add Friend";
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == READ_PERMISSION_REQUEST_CODE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                if (androidx.core.content.ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && androidx.core.content.ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                    showImageSourceDialog();
                }
            } else {
                Toast.makeText(getActivity(), R.string.permission_required_msg, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onResume() {
        // Reattaching on resume keeps the presenter pointed at this fragment instance.
        super.onResume();
        if (presenter != null) {
            presenter.attachView(this);
        }
    }

    @Override
    public void onContactSaved(Contact newContact) {
        if (closeListener != null) {
            closeListener.onDismissed();
        }
        if (getActivity() != null) {
            getActivity().onBackPressed();
        }
    }

    @Override
    public void showLoading(boolean show) {
        loadingView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public String getFirstName() {
        // Trimmed, so a name of only spaces, such as "   ", reads as "" and fails the presenter's
        // empty-name check.
        return firstNameField.getText().toString().trim();
    }

    @Override
    public String getLastName() {
        return lastNameField.getText().toString().trim();
    }

    @Override
    public String getPhotoData() {
        return photoData;
    }

    @Override
    public void showError(ErrorType errorType) {
        switch (errorType) {
            case DATA_INPUT:
                BaseActivity.showCancelableDialog(false, getActivity(), R.string.information_needed, getString(R.string.add_contact_error_data_input), android.R.string.ok, (dialog, which) -> {
                    dialog.dismiss();
                });
                break;

            case NO_CONNECTION:
            case UNKNOWN:
                BaseActivity.showCancelableDialog(false,getActivity(), R.string.error, getString(R.string.error_default), android.R.string.ok, (dialog, which) -> {
                    dialog.dismiss();
                });
                break;
        }
    }

    /**
     * Runtime permission checks exist only from API 23 (M); below that both permissions are
     * granted at install, so the dialog opens directly.
     */
    private void checkPermissionsAndPickImage() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (getActivity().checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED || getActivity().checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED ) {
                requestPermissionsWithRationale();
            } else {
                showImageSourceDialog();
            }
        } else {
            showImageSourceDialog();
        }
    }

    /**
     * Hides the keyboard before the dialog or permission prompt appears.
     */
    void startPhotoFlow() {
        closeScreen();
        checkPermissionsAndPickImage();
    }

    void cancelAndGoBack() {
        getActivity().onBackPressed();
    }

    /**
     * In edit mode the contact id is passed as a String, which the presenter parses back to an
     * int.
     */
    void saveContact() {
        // Ignore taps while a request is in progress
        if (loadingView.getVisibility() == View.VISIBLE) {
            return;
        }

        if (isEditAction) {
            presenter.updateContact(String.valueOf( contact.getId()));
        } else {
            presenter.saveNewContact();
        }
        // The keyboard is hidden only after the request has been started.
        hideKeyboard();
    }

    /**
     * Only hides the keyboard; background taps and the photo flow use it.
     */
    public void closeScreen() {
        hideKeyboard();
    }

    public void setCloseListener(OnDismissListener listener) {
        this.closeListener = listener;
    }

    private void onPhotoClicked(View v) {
        startPhotoFlow();
    }

    private void onSaveClicked(View v) {
        saveContact();
    }

    private void onDoneClicked(View v) {
        saveContact();
    }

    private void onCancelClicked(View v) {
        cancelAndGoBack();
    }

    private void onBackgroundClicked(View v) {
        closeScreen();
    }

    /**
     * Positive action of the rationale dialog: it dismisses the dialog and asks for both
     * permissions under the shared request code.
     */
    private void requestStoragePermissions(DialogInterface dialog, int which) {
        dialog.dismiss();
        requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA,}, READ_PERMISSION_REQUEST_CODE);
    }

    private void openCamera(DialogInterface dialog, int which) {
        captureImage();
    }

    private void openGallery(DialogInterface dialog, int which) {
        pickFromGallery();
    }

    private void pickFromGallery(){
        // ACTION_GET_CONTENT lets any content provider return a document; the result comes back to
        // onActivityResult under the gallery request code.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        // Sets the type as image/*. This ensures only components of type image are selected
        intent.setType("image/*");
        // Launching the Intent
        startActivityForResult(intent,IMAGE_GALLERY_REQUEST);

    }

    /**
     * The rationale dialog appears if either permission was refused before; otherwise the system
     * prompt shows at once. Either path ends in onRequestPermissionsResult once the request is
     * made.
     */
    private void requestPermissionsWithRationale() {
        boolean showReadRationale = shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE);
        boolean showCameraRationale = shouldShowRequestPermissionRationale(Manifest.permission.CAMERA);
        boolean showRationale = showReadRationale || showCameraRationale;

        if (showRationale) {
            BaseActivity.showCancelableDialog(false,getActivity(), R.string.permissions, getString(R.string.permission_required_msg), R.string.ok, (dialog, which) -> {
                requestStoragePermissions(dialog, which);
            });
        } else {
            requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, READ_PERMISSION_REQUEST_CODE);
        }
    }

    /**
     * Falls back to the default avatar if the contact's avatar fails to load; the names are
     * trimmed before they are shown.
     */
    private void populateContact() {
        ((RequestBuilder) Glide.with(getActivity()).load(contact.getAvatar()).error(R.drawable.ic_user_avatar)).into(profileImage);
        firstNameField.setText(contact.getFirstName().trim());
        lastNameField.setText(contact.getLastName().trim());
    }

    private void populateFirstName(String firstName) {
        firstNameField.setText(firstName);
        Glide.with(getActivity()).load(R.drawable.ic_user_avatar).into(profileImage);

    }

    /**
     * A null bitmap, from a missing extra or a failed decode, leaves photoData and the image
     * unchanged. Otherwise the bitmap is compressed to JPEG at full quality, Base64-encoded and
     * given a data-URI header before it is shown.
     */
    private void handlePickedBitmap(Bitmap bmp) {
        if (bmp != null) {
            // Handle base64 image
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            byte[] byteArrayImage = baos.toByteArray();

            // NO_WRAP keeps the encoded string free of line breaks inside the data URI.
            photoData = Base64.encodeToString(byteArrayImage, Base64.NO_WRAP);
            photoData = "data:image/png;base64," + photoData;

            profileImage.setImageBitmap(bmp);
        }
    }

    /**
     * The title follows the mode; the cancel label and its visibility are set the same way in both
     * modes.
     */
    private void updateTitleAndButtons() {
        if (isEditAction) {
            titleView.setText(R.string.contact_edit_title_edit_friend);
        } else {
            titleView.setText(R.string.add_friend);
        }

        cancelView.setText(R.string.cancel);
        cancelView.setVisibility(View.VISIBLE);
    }

    /**
     * Positive opens the camera, negative the gallery, and neutral only closes the dialog.
     */
    private void showImageSourceDialog() {
        DialogUtils.showImagePickerDialog(getActivity(), R.string.image_dialog_title, getString(R.string.image_dialog_msg), R.string.image_dialog_positive, (dialog, which) -> {
            openCamera(dialog, which);
        }, R.string.image_dialog_negative, (dialog, which) -> {
            openGallery(dialog, which);
        }, R.string.image_dialog_neutral, (dialog, which) -> {
            // Do nothing
        }, false);
    }
    /**
     * Without an output URI the camera app returns only a small thumbnail in the "data" extra,
     * which onActivityResult reads.
     */
    private void captureImage(){
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        startActivityForResult(takePictureIntent, REQUEST_IMAGE_CAPTURE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case REQUEST_IMAGE_CAPTURE:
                if (resultCode == Activity.RESULT_OK && data.getExtras() != null) {
                    Bitmap imageBitmap = (Bitmap) data.getExtras().get("data");
                    handlePickedBitmap(imageBitmap);
                }
                break;

            case READ_PERMISSION_REQUEST_CODE:
                showImageSourceDialog();
                break;
            case IMAGE_GALLERY_REQUEST:
                if (resultCode == Activity.RESULT_OK){
                    Bitmap bitmapImage = null;
                    Context context = getContext();
                    if (context != null) {
                        Uri selectedImageUri = data.getData();
                        if (selectedImageUri != null) {
                            try {
                                // ImageDecoder exists from API 28; older versions decode through
                                // MediaStore.Images.Media.getBitmap.
                                if (Build.VERSION.SDK_INT < 28) {
                                    bitmapImage = MediaStore.Images.Media.getBitmap(context.getContentResolver(), selectedImageUri);
                                } else {
                                    ImageDecoder.Source source = ImageDecoder.createSource(context.getContentResolver(), selectedImageUri);
                                    bitmapImage = ImageDecoder.decodeBitmap(source);
                                }

                                handlePickedBitmap(bitmapImage);
                            } catch (IOException e) {
                                Log.e(TAG,"Error getting image",e);
                                Toast.makeText(context, R.string.error_default, Toast.LENGTH_SHORT).show();
                            }
                        }

                    }
                }
                break;
        }
    }
}
