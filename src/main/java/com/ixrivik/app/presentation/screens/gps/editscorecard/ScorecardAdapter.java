/*
 * Binds a list of Contact rows into swipeable list cells, each with a name, an avatar loaded with
 * Glide, a checkbox and a delete area that a swipe reveals. The checkbox writes the selection
 * straight into the Contact objects of the list the adapter was built with. It refuses a new check
 * once three contacts are already selected and shows a limit dialog instead. Name taps and delete
 * taps are passed through each row's ViewHolder to the CardActionListener given by
 * setItemListener. Open and closed swipe state per row is kept by the SwipeItemAdapterMangerImpl.
 */
package com.ixrivik.app.presentation.screens.gps.editscorecard;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.ArraySwipeAdapter;
import com.daimajia.swipe.implments.SwipeItemAdapterMangerImpl;
import com.mikhaellopez.circularimageview.CircularImageView;
import com.ixrivik.app.R;
import com.ixrivik.app.util2.DialogUtils;
import com.ixrivik.app.presentation.screens.gps.contacts.model.Contact;

import java.util.List;

public class ScorecardAdapter extends ArraySwipeAdapter<Contact> {

    /**
     * Holds the list reference the caller passed in, so add, remove and selection changes made
     * here change the caller's list as well.
     */
    private List<Contact> contacts;
    private int layoutResId;
    private final LayoutInflater inflater;
    private CardActionListener itemListener;
    private SwipeItemAdapterMangerImpl mItemManger;

    /**
     * One listener serves every row checkbox, and the row index comes from the tag set in getView.
     * A new check is accepted only while fewer than three contacts are selected. For example, with
     * 3 already selected, a fourth check is undone and the limit dialog is shown.
     */
    CompoundButton.OnCheckedChangeListener checkedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            int position = (int) buttonView.getTag();
            Contact contact = contacts.get(position);
            if (isChecked) {
                if (countSelected() < 3)
                    contact.setSelected(true);
                else
                    {
                    // The listener is detached during the programmatic uncheck so that the reset
                    // does not run this method again, and it is reattached afterwards.
                    buttonView.setOnCheckedChangeListener(null);
                    buttonView.setChecked(false);
                    buttonView.setOnCheckedChangeListener(this);
                    DialogUtils.showAlertDialog(context, context.getString(R.string.sc_list_limit_error_title),
                            context.getString(R.string.sc_list_limit_error_message),
                            context.getString(R.string.ok), null);
                }
            } else {
                contact.setSelected(false);
            }
        }
    };

    public ScorecardAdapter(Context context, int layout, List<Contact> contacts)
    {
        super(context, layout, contacts);
        this.contacts = contacts;
        this.layoutResId = layout;
        this.inflater = LayoutInflater.from(context);
        // Kept for the limit dialog raised by the checkbox listener.
        this.context =context;
        mItemManger = new SwipeItemAdapterMangerImpl(this);
    }

    @Override
    public int getSwipeLayoutResourceId(int position) {
        return R.id.swipe_layout;
    }

    @Override
    public void closeAllExcept(SwipeLayout swipeLayout) {
        super.closeAllExcept(swipeLayout);
    }

    @Override
    public void closeItem(int position) {
        super.closeItem(position);
    }

    public void addContact(Contact contact) {
        // The new row starts with whatever selection flag the contact already carries.
        getContacts().add(contact);
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        // Row ids are the contacts' own ids, not list positions.
        return contacts.get(position).getId();
    }

    private Context context;

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;
        // Read before convertView is replaced, so the swipe listener below is added once per
        // inflated row rather than on every rebind of a recycled row.
        boolean isNewRow = convertView == null;
        if (convertView == null) {
            convertView = inflater.inflate(layoutResId, parent, false);
            viewHolder = new ViewHolder(convertView, itemListener);
            convertView.setTag(viewHolder);
            mItemManger.initialize(viewHolder.swipeLayout, position);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
            // A recycled row gets the swipe state of its new position instead of keeping the one
            // it had.
            mItemManger.updateConvertView(viewHolder.swipeLayout, position);
        }
        final Contact item = getItem(position);

        // The position tag is what the shared checkbox listener uses to find the contact.
        viewHolder.checkBox.setTag(Integer.valueOf(position));
        viewHolder.item = item;
        // The listener is removed before the checked state is set from the model, so rebinding a
        // recycled row is not taken as a user tap that would change another contact's flag.
        viewHolder.checkBox.setOnCheckedChangeListener(null);
        if (item.isSelected())
            viewHolder.checkBox.setChecked(true);
        else
            viewHolder.checkBox.setChecked(false);
        viewHolder.checkBox.setOnCheckedChangeListener(checkedChangeListener);

        viewHolder.nameView.setText(convertView.getContext().getString(R.string.name_and_last_name,item.getFirstName(),item.getLastName()));

        viewHolder.position = position;
        viewHolder.checkBox.setClickable(true);
        viewHolder.isBusy = false;

        Glide.with(viewHolder.avatarView.getContext()).load(item.getAvatar())
                .placeholder(R.drawable.ic_user_avatar)
                .into(viewHolder.avatarView);

        convertView.setTag(viewHolder);
        // Starting to open one row closes the other open rows.
        if (isNewRow) viewHolder.swipeLayout.addSwipeListener(new SwipeLayout.SwipeListener() {
            @Override
            public void onStartOpen(SwipeLayout swipeLayout) {
                ScorecardAdapter.this.closeAllExcept(swipeLayout);
            }

            @Override
            public void onOpen(SwipeLayout swipeLayout) {

            }

            @Override
            public void onUpdate(SwipeLayout swipeLayout, int i, int i1) {

            }

            @Override
            public void onHandRelease(SwipeLayout swipeLayout, float v, float v1) {

            }

            @Override
            public void onStartClose(SwipeLayout swipeLayout) {

            }

            @Override
            public void onClose(SwipeLayout swipeLayout) {

            }
        });

        return convertView;
    }

    @Override
    public Contact getItem(int i) {
        return contacts.get(i);
    }

    public List<Contact> getContacts() {
        return contacts;
    }

    /**
     * Counts only the contacts in this list, and returns 0 for a null list. The header contact the
     * activity shows above the list is not counted toward the limit of three.
     */
    int countSelected() {
        int count = 0;
        if (contacts != null) {
            for (Contact c : contacts) {
                if (c.isSelected()) count++;
            }
        }
        return count;
    }

    public void removeContact(Integer id) {
        Contact contact = null;
        // Only the first contact whose id matches is taken. With no match, remove(null) finds
        // nothing in a list without null entries, so nothing is redrawn.
        for(Contact c : getContacts()){
            if (c.getId() == id) {
                contact = c;
                break;
            }
        }

        if (getContacts().remove(contact)) {
            notifyDataSetChanged();

        }

    }



    /**
     * Must be set before rows are built, because each ViewHolder copies the listener when it is
     * created.
     */
    void setItemListener(CardActionListener itemListener) {
        this.itemListener = itemListener;
    }

    /**
     * Stored as the row's tag. item and position are rewritten on every bind, so the click
     * handlers act on the contact currently shown in the row.
     */
    class ViewHolder {
        Contact item;
        TextView nameView;
        CircularImageView avatarView;
        LinearLayout deleteLayout;
        CheckBox checkBox;
        CardActionListener listener;
        int position;
        /**
         * While true, name and delete taps are ignored, and getView sets it back to false on every
         * bind.
         */
        boolean isBusy = false;
        SwipeLayout swipeLayout;

        public ViewHolder(View view, CardActionListener listener) {
            this.listener = listener;
            nameView = (TextView)view.findViewById(R.id.sc_scorecard_name);
            checkBox = (CheckBox)view.findViewById(R.id.sc_cb_contact);
            avatarView = (CircularImageView)view.findViewById(R.id.sc_contact_item_image);
            RelativeLayout containerLayout = (RelativeLayout)view.findViewById(R.id.sc_itemHolder);
            deleteLayout = (LinearLayout)view.findViewById(R.id.sc_delete_layout);
            swipeLayout = (SwipeLayout) view.findViewById(R.id.swipe_layout);
            nameView.setOnClickListener(v -> onNameClick(v));
            deleteLayout.setOnClickListener(v -> onDeleteClick(v));
        }

        private void onNameClick(View view){
            onItemSelected();
        }

        private void onDeleteClick(View view){
            onDeleteRequested();
        }

        /**
         * Passes the row's contact and position to the listener and then closes all swiped rows.
         * With no listener, nothing happens and the rows stay open.
         */
        public void onDeleteRequested() {

            if (isBusy) return;
            if (listener != null) {
                listener.onContactAction(item, position);
                mItemManger.closeAllItems();
            }

        }



        public void onItemSelected() {
            if (isBusy) return;

            if (listener != null) listener.onContactSelected(item);
        }

    }
}
