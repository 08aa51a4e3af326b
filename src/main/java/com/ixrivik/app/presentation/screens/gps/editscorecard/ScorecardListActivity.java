/*
 * Lets the user choose the players for a round's scorecard. It lists their contacts with
 * checkboxes, shows the signed-in user in a fixed, checked header row, and sends the chosen
 * players to the round through ScoreCardPresenter. On create it either takes a round passed in the
 * intent or asks the presenter to start one for the course and stored tee. Once the round is
 * known, its existing players are recorded as ids and contacts are loaded through
 * ContactListPresenter. showContacts feeds updateContacts, which carries old selection flags over,
 * marks the round's players as selected and rebuilds the adapter over the shared contacts list.
 * Contacts can be added from the phone book or by hand, edited or deleted through
 * AddContactFragment and a confirm dialog, and each of these reloads or edits that same list.
 */
package com.ixrivik.app.presentation.screens.gps.editscorecard;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;

import com.bumptech.glide.Glide;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.mikhaellopez.circularimageview.CircularImageView;
import com.ixrivik.app.R;
import com.ixrivik.app.preferences.SessionManager;
import com.ixrivik.app.data.remote.requests.FriendBody;
import com.ixrivik.app.data.v1.GamePlayRound;
import com.ixrivik.app.data.v1.GamePlayRoundUser;
import com.ixrivik.app.domain.model.ErrorType;
import com.ixrivik.app.domain.model.User;
import com.ixrivik.app.util2.DialogUtils;
import com.ixrivik.app.presentation.common.base.BaseActivity;
import com.ixrivik.app.presentation.screens.gps.RangefinderSettings;
import com.ixrivik.app.presentation.screens.gps.contacts.ContactsUtil;
import com.ixrivik.app.presentation.screens.gps.editscorecard.model.RoundUser;
import com.ixrivik.app.presentation.screens.gps.editscorecard.model.RoundUsersRequest;
import com.ixrivik.app.presentation.screens.gps.friends.addcontact.AddContactFragment;
import com.ixrivik.app.presentation.screens.gps.contacts.model.Contact;
import com.ixrivik.app.presentation.screens.gps.contacts.presenter.ContactListPresenter;
import com.ixrivik.app.presentation.screens.gps.contacts.presenter.ContactPickerView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ScorecardListActivity extends BaseActivity implements ContactPickerView, ScoreCardView {

    private final String tag = getClass().getName();
    String courseId;
    ScoreCardPresenter presenter;
    GamePlayRound round;
    /**
     * Created only in onCreate when the intent has extras. addRoundUserIds and updateContacts use
     * it without a null check, so they rely on the screen having been opened with extras.
     */
    ArrayList<Integer> userIds;
    /**
     * Contact ids of the round's existing players that have no linked user.
     */
    private final ArrayList<Integer> roundContactIds = new ArrayList<>();
    /**
     * Read from the intent with a default of 0 and replaced by the id of a started round. Saving
     * sends nothing while it is 0.
     */
    Integer gamePlayRoundId;
    boolean isNewRound;
    /**
     * The list every adapter is built over. After the first load, updateContacts refills it in
     * place.
     */
    private List<Contact> contacts;
    TextView titleView;
    ImageView backButton;
    /**
     * Used as the add button: setupToolbar gives it the plus icon and onCreate wires it to
     * openAddContact.
     */
    ImageView filterButton;

    //Views
    ProgressBar progressBar;
    ListView listView;
    private Contact selectedUser;
    /**
     * Extra key under which displayEditableRound returns the saved round to the caller.
     */
    public static String resultKey="returnkey";

    private ContactListPresenter contactPresenter = null;

    private ScorecardAdapter adapter = null;
    /**
     * Receives the row taps from the adapter. A name tap opens AddContactFragment in edit mode for
     * that contact, and a delete tap asks for confirmation before the contact presenter deletes
     * it.
     */
    final CardActionListener itemListener = new CardActionListener()
    {
        private void reinjectData(){
            ScorecardListActivity.this.contactPresenter.loadContacts();
        }

        private void deleteContact(Contact item, DialogInterface dialog, int which){
            // The dialog is dismissed only after the delete request has been handed to the
            // presenter.
            ScorecardListActivity.this.contactPresenter.deleteContact(item.getId());
            dialog.dismiss();
        }

        @Override
        public void onContactSelected(final Contact item) {
            AddContactFragment fragment = new AddContactFragment();
            Bundle args = new Bundle();
            args.putBoolean("is_edit_action", true);
            args.putSerializable("edit_contact", item);
            fragment.setArguments(args);
            // Closing the edit form reloads all contacts, so the edited name or avatar shows in
            // the list.
            fragment.setCloseListener(() -> reinjectData());
            FragmentTransaction fm = getSupportFragmentManager().beginTransaction();
            fm.add(R.id.frame, fragment);
            fm.addToBackStack(fragment.getTag());
            // commitAllowingStateLoss does not throw if the activity's state has already been
            // saved; a plain commit would.
            fm.commitAllowingStateLoss();
        }

        @Override
        public void onContactAction(final Contact item, int position) {
            // The swiped row is closed before the dialog appears, so it is not left open if the
            // user cancels.
            closeSwipeItem(position);
            showTwoButtonDialog(ScorecardListActivity.this,
                    R.string.contact_edit_delete_dialog_title,
                    getString(R.string.contact_edit_delete_dialog_description),
                    R.string.review_yes_label,
                    (dialog, which) -> deleteContact(item, dialog, which),
                    R.string.cancel_dialog,
                    (dialog, which) -> dialog.dismiss());
        }
    };



    private View headerView = null;

    /**
     * Fills a read-only header row for the signed-in user above the list. The header view is
     * inflated once and reused. With a null user it is inflated but not filled or attached, and
     * selectedUser keeps its previous value. The checkbox mirrors the contact's flag and is made
     * unclickable, so the user cannot uncheck themselves.
     */
    private void showCurrentUserHeader(Contact user){

        if (listView == null) return;
        if (headerView == null) {
            headerView = getLayoutInflater().inflate(R.layout.cell_scorecard_headerview, listView, false);
        }
        if (user == null) return;
        this.selectedUser=user;
        final TextView nameView = headerView.findViewById(R.id.sc_scorecard_name);
        final CheckBox cb_view = headerView.findViewById(R.id.sc_cb_contact);
        final CircularImageView userImageView = headerView.findViewById(R.id.sc_contact_item_image);
        View imgvArrow = headerView.findViewById(R.id.sc_card_right_arrow);
        imgvArrow.setVisibility(View.INVISIBLE);

        if(user.isSelected())
            cb_view.setChecked(true);
        else
            cb_view.setChecked(false);
        cb_view.setClickable(false);

        nameView.setText(getString(R.string.sc_list_current_user_contact,
                getString(R.string.name_and_last_name,user.getFirstName(),user.getLastName())));

        Glide.with(userImageView.getContext()).load(user.getAvatar())
                .placeholder(R.drawable.ic_user_avatar)
                .into(userImageView);

        // Removing before adding keeps the header from being attached twice when the list is
        // rebuilt on a later load.
        listView.removeHeaderView(headerView);
        listView.addHeaderView(headerView);
        adjustListViewHeight(listView);
    }

    public void openAddContact() {
        // The "+" offers the phone's contacts (picker after the contacts permission, request 123)
        // or the manual add-friend form.
        View sheet = getLayoutInflater().inflate(R.layout.dialog_add_contact_options, null);
        BottomSheetDialog dialog = new BottomSheetDialog(this);
        dialog.setContentView(sheet);
        sheet.findViewById(R.id.cancel).setOnClickListener(v -> dialog.dismiss());
        sheet.findViewById(R.id.add_from_contact).setOnClickListener(v -> {
            dialog.dismiss();
            requestContactsPermission();
        });
        sheet.findViewById(R.id.add_manually).setOnClickListener(v -> {
            dialog.dismiss();
            showAddContactScreen();
        });
        dialog.show();
    }

    /**
     * Opens the picker at once if READ_CONTACTS is already granted. Otherwise it requests the
     * permission with code 123, and onRequestPermissionsResult opens the picker when it is
     * granted.
     */
    private void requestContactsPermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
            pickContact();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_CONTACTS}, 123);
        }
    }

    /**
     * For each round player, the linked user id is recorded if there is one, otherwise the contact
     * id. The two kinds are kept in separate lists and matched against their own field in
     * updateContacts.
     */
    public void addRoundUserIds(ArrayList<GamePlayRoundUser> roundUsers){
        for(GamePlayRoundUser value : roundUsers){
            if(value.getUser() != null)
                userIds.add(value.getUser().getId());
            else
                roundContactIds.add(value.getContact().getId());
        }

    }

    /**
     * Builds an unsaved Contact for the signed-in user with the user id, avatar and names set, and
     * marks it selected so the header shows it checked. Returns null when the session has no user.
     */
    public Contact currentUserAsContact(){
        User user = SessionManager.getInstance().getUser();
        if (user == null) return null;
        Contact contact = new Contact();
        contact.setUserId(user.getId());
        contact.setAvatar(user.getAvatarUrl());
        contact.setFirstName(user.getFirstName());
        contact.setLastName(user.getLastName());
        contact.setDisplayName(user.getFirstName() + " " + user.getLastName());
        contact.setSelected(true);
        return contact;
    }

    public Contact getSelectedUser() {
        return selectedUser;
    }

    private void showAddContactScreen() {
        AddContactFragment fragment = new AddContactFragment();
        fragment.setCloseListener(() -> refreshContacts());
        FragmentTransaction fm = getSupportFragmentManager().beginTransaction();
        fm.add(R.id.frame, fragment);
        fm.addToBackStack(fragment.getTag());
        fm.commitAllowingStateLoss();
    }



    private void closeSwipeItem(int position) {
        // Uses the adapter's swipe manager to close the row at that position.
        adapter.closeItem(position);
    }

    private void pickContact() {
        // Request code 1 sends the picked contact to the duplicate-name check in onActivityResult.
        startActivityForResult(new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI), 1);
    }


    /**
     * A contact id other than 0 is sent as a contact player, otherwise the user id is sent. The
     * current-user header contact holds the user's id in its user-id field, so it goes as the
     * user player.
     */
    private RoundUser toScorecardPlayer(Contact contact) {
        if (contact != null)
        {
            Log.e("Scorecard Selected", contact.getId()+"");
            Integer contactId = (int)contact.getId();
            Integer userId = (int)contact.getUserId();

            RoundUser player ;
            if(contactId != 0){
                player = new RoundUser();
                player.setContactId(contactId);
            }else{
                player = new RoundUser();
                player.setUserId(userId);
            }

            return player;
        }
        return null;
    }

    private void refreshContacts() {
        // Called when the manual add form closes, so a newly added contact shows up.
        contactPresenter.loadContacts();
    }

    @Override
    public void showLoading(boolean show) {
        setLoading(show);
    }

    @Override
    public void setLoading(boolean isLoading) {
        if (progressBar != null) {
            progressBar.setVisibility(isLoading ? View.VISIBLE : View.GONE);
        }
        DialogUtils.setTouchBlocked(isLoading, this);
    }

    @Override
    public void onLoadFailed() {
        Toast.makeText(getApplicationContext(), getString(R.string.error_default), Toast.LENGTH_SHORT).show();
        finish();
    }

    @Override
    public void displayEditableRound(GamePlayRound scorecard) {
        Toast.makeText(getApplicationContext(), "Scorecard saved successfully", Toast.LENGTH_SHORT).show();
        Intent intent = new Intent();
        Bundle args = new Bundle();
        args.putSerializable(resultKey,scorecard);
        intent.putExtras(args);
        setResult(1112,intent);
        finish();
    }

    @Override
    public void displayRound(GamePlayRound round) {
        this.round = round;
    }

    @Override
    public void displayStartRound(GamePlayRound round) {

        this.round = round;
        if(this.round != null) {
            gamePlayRoundId = this.round.getId();
            addRoundUserIds(this.round.getGamePlayRoundUsers());
            contactPresenter.loadContacts();
            Log.d(tag, "USERKey:" + (SessionManager.getInstance().getUserKey() != null ? "set" : ""));
        }
    }

    private void onAddClick(View view) {
        openAddContact();
    }

    private void onBackClick(View view) {
        onBackPressed();
    }

    private void onSaveClick(View view) {
        saveScorecard();
    }

    /**
     * Builds the player list with the header user first, followed by each selected contact in list
     * order, and sends it with the round id through presenter.loadRoundUsers. For example, the
     * header user plus two checked contacts gives three RoundUser entries. Nothing is sent while
     * contacts is null or the round id is 0.
     */
    public void saveScorecard() {

        ArrayList<RoundUser> idList = new ArrayList<RoundUser>();
        idList.add(toScorecardPlayer(getSelectedUser()));

        if (contacts == null) return;

        for (Contact contact : contacts) {
            if (!contact.isSelected()) continue;
            RoundUser player = toScorecardPlayer(contact);
            idList.add(player);
        }

        if (idList.isEmpty()) {
            Toast.makeText(getApplicationContext(), getString(R.string.select_one_friend), Toast.LENGTH_SHORT).show();
        } else
            {

                if (gamePlayRoundId != 0) {
                    RoundUsersRequest request = new RoundUsersRequest();
                request.setId(gamePlayRoundId.toString());
                request.setGamePlayRoundUsers(idList);
                presenter.loadRoundUsers(request);
            }
        }
    }


    /**
     * Adds a contact to the current adapter without losing the scroll position. The first visible
     * position and its top offset are read before the change and restored after it. With no
     * adapter yet, all contacts are loaded instead.
     */
    @Override
    public void showNewContact(Contact contact) {
        if (contact == null) return;

        int i = listView.getFirstVisiblePosition();
        View v = listView.getChildAt(0);
        int top = (v == null) ? 0 : v.getTop();

        if(adapter == null)
            contactPresenter.loadContacts();
        else{
          adapter.addContact(contact);
        }

        listView.setSelectionFromTop(i, top);
        Toast.makeText(this, R.string.add_contact_newcontactadded, Toast.LENGTH_SHORT).show();
    }

    /**
     * Refills this.contacts and rebuilds the adapter over it. When both the old and new lists are
     * non-empty, each new contact whose id matches an old one takes over its selection flag, so
     * checks survive a reload. For example, old id 7 is checked and the reload returns id 7
     * unchecked: after the merge it is checked. In every other case a fresh list is started.
     */
    public void updateContacts(List<Contact> newContacts, Contact selected)
    {
        if(contacts==null || contacts.size()==0 || newContacts == null || newContacts.size() == 0)
            contacts = new ArrayList<>();
        else{
            for(Contact addedContact : contacts){
                for(Contact loadedContact : newContacts){
                   if(addedContact.getId() == loadedContact.getId())
                       loadedContact.setSelected(addedContact.isSelected());
                }
            }

            contacts.clear();
        }
        contacts.addAll(newContacts);

        // The round's players recorded by addRoundUserIds are marked selected. A contact matches
        // when its user id is in userIds or its contact id is in roundContactIds.
        if(!userIds.isEmpty() || !roundContactIds.isEmpty()) {
            for (Contact contact : contacts){
                for (Integer userId : userIds) {

                    if (userId.compareTo((int)contact.getUserId()) == 0 )
                    {
                        contact.setSelected(true);
                    }
                }
                if (roundContactIds.contains((int)contact.getId()))
                    contact.setSelected(true);

            }
            // The recorded ids are dropped once they have been applied to a non-empty list, so
            // later reloads keep the user's own checks instead of reselecting the round's players.
            // An empty list keeps them for the next load.
            if (!contacts.isEmpty()) {
                userIds.clear();
                roundContactIds.clear();
            }
        }

        // A new adapter is built on every update, and its listener is set before setAdapter so
        // every row it inflates gets the listener.
        adapter = new ScorecardAdapter(this, R.layout.cell_scorecard_recyclerview, contacts);
        adapter.setItemListener(itemListener);
        // When selected is null, as from handleDeleteResult, selectedUser keeps the header user
        // from the earlier load.
        showCurrentUserHeader(selected);
        if(listView==null)
            return;
        listView.setAdapter(adapter);
        adjustListViewHeight(listView);
    }

    @Override
    public void showContacts(List<Contact> contacts) {
        // Every contact load from the contact presenter ends here, with the signed-in user as the
        // header contact.
        updateContacts(contacts, currentUserAsContact());
    }

    /**
     * Removes the created entry from the list, keeping the scroll position, then sends the
     * selected players through saveRoundUsers, which keeps the screen open. The collection step
     * is the same as in saveScorecard.
     */
    @Override
    public void showCount(Integer id) {
        setLoading(false);
        int i = listView.getFirstVisiblePosition();
        View v = listView.getChildAt(0);
        int top = (v == null) ? 0 : v.getTop();
        // Removal matches on contact id, and the scroll position read just above is restored
        // afterwards.
        adapter.removeContact(id);
        listView.setSelectionFromTop(i, top);
        ArrayList<RoundUser> idList = new ArrayList<RoundUser>();
        idList.add(toScorecardPlayer(getSelectedUser()));

        if (contacts == null) return;

        for (Contact contact : contacts) {
            if (!contact.isSelected()) continue;
            RoundUser player = toScorecardPlayer(contact);
            idList.add(player);
        }

        if (idList.isEmpty()) {
            Toast.makeText(getApplicationContext(), getString(R.string.select_one_friend), Toast.LENGTH_SHORT).show();
        } else
        {

            if (gamePlayRoundId != 0) {
                RoundUsersRequest request = new RoundUsersRequest();
                request.setId(gamePlayRoundId.toString());
                request.setGamePlayRoundUsers(idList);
                presenter.saveRoundUsers(request);
            }
        }
    }

    @Override
    public void showError(ErrorType error) {

    }

    /**
     * Only acts while the screen is not finishing. An IOException gets the connection message and
     * any other error gets the failed-to-start message. Dismissing calls the base class's
     * onBackPressed, which skips this class's fragment pop.
     */
    @Override
    public void showError(Throwable error) {
        if (!isFinishing()) {
            String message = getString(R.string.failed_to_start_round);
            showDialogOnce(this, R.string.error, error instanceof IOException ? getString(R.string.check_internet_connection) : message, R.string.ok, (dialog, which) -> onErrorDismissed(dialog, which));
        }
    }


    private void onErrorDismissed(DialogInterface dialog, int which){
        super.onBackPressed();
    }

    @Override
    public void showFriendError(ErrorType errorType, int code, String message) {

    }


    /**
     * Only RESULT_OK results are handled. For code 1, the phone-book pick, the picked name is
     * formatted the same way as the list names and compared, ignoring case, against every current
     * contact. A picked contact whose formatted name equals an existing row's is rejected with a
     * toast; otherwise the presenter saves it. Codes 2 and 3 go to the presenter's picker handling
     * and to handleDeleteResult.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    FriendBody item = ContactsUtil.buildFriendBody(this, data);
                    if (item != null) {
                        String name = getString(R.string.name_and_last_name, item.getFirstName(), item.getLastName());
                        boolean duplicate = false;
                        // With no adapter yet, the list compared against is empty, so any picked
                        // contact counts as new.
                        List<Contact> contacts = adapter != null ? adapter.getContacts() : new ArrayList<Contact>();
                        for (Contact c : contacts){
                            String localName = getString(R.string.name_and_last_name, c.getFirstName(), c.getLastName());
                            if (localName.equalsIgnoreCase(name)) {
                                duplicate =true;
                            }
                        }
                        if (!duplicate)
                            contactPresenter.saveContactFromPicker(getApplicationContext(), data);
                        else
                            Toast.makeText(getApplicationContext(), getString(R.string.friend_already_added), Toast.LENGTH_LONG).show();
                    }
                    break;
                case 2:
                    contactPresenter.onContactPicked(data);
                    break;
                case 3:
                    handleDeleteResult(data);
                    break;
            }

        }
    }

    /**
     * An update reloads all contacts. A delete removes the contact whose id equals the user_id
     * extra and rebuilds the list from the rest, keeping their checks. A missing or 0 id, an empty
     * list or an id with no match does nothing.
     */
    private void handleDeleteResult(Intent intent) {
        boolean isUpdated = intent.getBooleanExtra("isUpdated", false);
        boolean isDeleted = intent.getBooleanExtra("isDeleted", false);
        if (isUpdated) {
            contactPresenter.loadContacts();
        } else if (isDeleted) {
            long userId = intent.getLongExtra("user_id", 0);
            if (userId == 0) return;
            if (contacts == null || contacts.size() == 0) return;
            Contact toRemove = null;
            for (Contact contact : contacts) {
                if (contact.getId() == userId) {
                    toRemove = contact;
                    break;
                }
            }
            if (toRemove != null) {
                contacts.remove(toRemove);
                // A copy is passed because updateContacts clears the current list before adding the new one
                updateContacts(new ArrayList<>(contacts),null);
            }
        }
    }

    /**
     * A shown AddContactFragment is popped first, and the screen closes only when no fragment is
     * on the back stack.
     */
    @Override
    public void onBackPressed() {
        try {
            if(getSupportFragmentManager().getBackStackEntryCount()>0)
                getSupportFragmentManager().popBackStack();
            else
                finish();
        } catch (Exception e) {
            e.printStackTrace();



        }

    }

    @Override
    protected String getScreenName() {
        return "GPS Edit Scorecard";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scorecard_list);

        progressBar = (ProgressBar) findViewById(R.id.sc_Loader);
        listView = (ListView) findViewById(R.id.sc_contact_list);
        titleView=findViewById(R.id.tvTitle);
        backButton=findViewById(R.id.ivBack);
        filterButton=findViewById(R.id.ivFilter);

        filterButton.setOnClickListener(view -> onAddClick(view));
        backButton.setOnClickListener(view -> onBackClick(view));
        findViewById(R.id.id_btn_sc_save_scorecard).setOnClickListener(view -> onSaveClick(view));

        // Both presenters are attached before any load starts, since their callbacks reach
        // listView, adapter and the id lists.
        presenter = new ScoreCardPresenterImpl();
        presenter.attachView(this);
        contactPresenter = new ContactListPresenter();
        contactPresenter.attachView(this);

        Intent scorecardIntent = getIntent();
        gamePlayRoundId = scorecardIntent.getIntExtra("idforeditscreen",0);

        if(getIntent().getExtras() != null){
            Bundle extras = getIntent().getExtras();
            courseId = extras.getString("courseid_key");
            round= (GamePlayRound)extras.getSerializable("scorecard_key");
            userIds = new ArrayList<>();
            String mode = extras.getString("mode");
            isNewRound = (mode != null) && mode.equals("new");
            // The players of a passed-in round are recorded before contacts are loaded, so the
            // first updateContacts can mark them.
            if(round != null)
            addRoundUserIds(round.getGamePlayRoundUsers());

        }

        setupToolbar();

        // With a round given, contacts load at once. Otherwise a round is started for the course
        // and the stored tee, lower-cased or null when none is set, and loading continues in
        // displayStartRound.
        if(round != null) {
            contactPresenter.loadContacts();

            Log.d(tag, "USERKey:" + (SessionManager.getInstance().getUserKey() != null ? "set" : ""));
        }else{
            String selectedTee = RangefinderSettings.getInstance(this).getTees()!=null? RangefinderSettings.getInstance(this).getTees().toLowerCase():null;
            presenter.startGamePlayRound(courseId, selectedTee);
        }

    }

    private void setupToolbar(){
        // The title depends only on whether the intent's mode was "new".
        if(isNewRound) {
            titleView.setText(R.string.sc_list_toolbar_title_new_scorecard);
        } else{
            titleView.setText(R.string.sc_list_toolbar_title_edit_scorecard);
        }
        backButton.setImageDrawable(ContextCompat.getDrawable(this,R.drawable.action_bar_cross_icon));
        filterButton.setVisibility(View.VISIBLE);
        filterButton.setImageDrawable(androidx.appcompat.content.res.AppCompatResources.getDrawable(this,R.drawable.action_bar_plus_icon));
    }

    @Override
    protected void onDestroy() {
        // Both presenters are disposed before the activity is torn down.
        presenter.dispose();
        contactPresenter.dispose();
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only code 123 is handled, and a denial or an empty result leaves the screen as it is.
        switch (requestCode) {
            case 123: {
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    pickContact();
                }
                return;
            }
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        Log.e(ScorecardListActivity.class.getSimpleName(), "kill activity");
        // A recreated screen is closed instead of being restored
        finish();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Nothing is kept across recreation
        outState.clear();
    }
}
