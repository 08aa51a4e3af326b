/*
 * Two tests drive the edit-players screen that the shared steps reach from the app's start. One
 * adds a friend through the manual form, renames that friend and deletes them. The other picks a
 * friend from the phone's contacts: it answers the app's ACTION_PICK with contact 7, which the
 * stub PhoneContacts provider serves. The test sets PhoneContacts.name before it registers the
 * provider, and query reads it back on every call.
 */
package com.ixrivik.app.gpsb

import android.Manifest
import android.app.Activity
import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.content.Intent
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.provider.ContactsContract
import android.view.View
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.ixrivik.app.R
import com.ixrivik.app.waitFor
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Friends on the scorecard: from the app's start to the edit-players screen of a new round. */
class GpsFriendsTest : GpsScorecardSteps() {

    /** Names on the edit-players list, the current player's header row left out. */
    private fun ListView.friendNames(): List<String> = rows().drop(1).map { it.text(R.id.sc_scorecard_name) }

    /**
     * Callers then wait until first_name_tv has left the view tree, which means the form is
     * closed, and until the typed name shows in the list.
     */
    private fun typeName(screen: Activity, first: String, last: String) {
        screen.findViewById<EditText>(R.id.first_name_tv).setText(first)
        screen.findViewById<EditText>(R.id.last_name_tv).setText(last)
        screen.findViewById<View>(R.id.tvDone).performClick()
    }

    @Test
    fun addThenEditAFriend() {
        // The remainder is at most 99999, so a clock of 1700000012345 gives "Hood12345"; the name
        // changes from run to run.
        val last = "Hood" + System.currentTimeMillis() % 100000
        signIn("sam@example.com", "birdie99")
        val rangefinder = openScorecardPanel()
        val edit = openEditPlayers(rangefinder, startRound(rangefinder))
        val list = edit.findViewById<ListView>(R.id.sc_contact_list)
        // "+" offers the phone's contacts or the form; the form refuses a friend with no name
        edit.findViewById<View>(R.id.ivFilter).performClick()
        // The latest dialog is the chooser that the "+" tap opened.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.add_manually).performClick()
        // The form is inflated into the edit-players activity itself, so the wait checks that
        // activity's views rather than for a new activity.
        waitFor { edit.findViewById<View>(R.id.first_name_tv) != null }
        assertEquals(edit.getString(R.string.add_friend), edit.findViewById<TextView>(R.id.txtTitle).text.toString())
        // Done is tapped while both name fields are still blank.
        edit.findViewById<View>(R.id.tvDone).performClick()
        val refused = ShadowDialog.getLatestDialog()
        assertEquals(edit.getString(R.string.add_contact_error_data_input), refused.findViewById<TextView>(android.R.id.message).text.toString())
        refused.dismiss()
        typeName(edit, "Robin", last)
        // Both conditions must hold: the form has closed and the list has refreshed with the full
        // "first last" name.
        waitFor { edit.findViewById<View>(R.id.first_name_tv) == null && "Robin $last" in list.friendNames() }
        // tapping a friend's name edits it
        list.rows().first { it.text(R.id.sc_scorecard_name) == "Robin $last" }.findViewById<View>(R.id.sc_scorecard_name).performClick()
        // A tap on the name opens the same form, this time filled in for editing.
        waitFor { edit.findViewById<View>(R.id.first_name_tv) != null }
        assertEquals(edit.getString(R.string.contact_edit_title_edit_friend), edit.findViewById<TextView>(R.id.txtTitle).text.toString())
        assertEquals("Robin", edit.findViewById<EditText>(R.id.first_name_tv).text.toString())
        // Only the first name changes; the last name stays the same.
        typeName(edit, "Robyn", last)
        waitFor { edit.findViewById<View>(R.id.first_name_tv) == null && "Robyn $last" in list.friendNames() }
        // deleting Sam's only friend leaves the list empty
        list.rows()[1].findViewById<View>(R.id.sc_delete_layout).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // The header row is dropped in friendNames, so an empty result means no friend rows are
        // left.
        waitFor { list.friendNames().isEmpty() }
    }

    @Test
    fun importAFriendFromThePhoneContacts() {
        // The suffix works as in addThenEditAFriend, so the expected name differs from run to run.
        PhoneContacts.name = "Casey Lee Jones" + System.currentTimeMillis() % 100000
        // The stub is registered under the contacts authority, so the app's contact queries reach
        // it instead of a real provider.
        Robolectric.setupContentProvider(PhoneContacts::class.java, ContactsContract.AUTHORITY)
        // READ_CONTACTS is granted so the app can read the picked contact.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS)
        signIn()
        val rangefinder = openScorecardPanel()
        val edit = openEditPlayers(rangefinder, startRound(rangefinder))
        edit.findViewById<View>(R.id.ivFilter).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.add_from_contact).performClick()
        // This is the intent the app started for a result; receiveResult below needs the same
        // intent to route the answer back.
        val pick = shadowOf(edit).nextStartedActivityForResult
        assertEquals(Intent.ACTION_PICK, pick.intent.action)
        // the user picks contact 7 in the phone's contacts app
        shadowOf(edit).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, 7)))
        val list = edit.findViewById<ListView>(R.id.sc_contact_list)
        // The imported name has to reach the friends list.
        waitFor { PhoneContacts.name in list.friendNames() }
    }

    /** The phone's contacts: one person, id 7, no photo. */
    class PhoneContacts : ContentProvider() {
        /**
         * The name is shared by every instance of the provider and is read on each query, so
         * setting it before setupContentProvider is enough.
         */
        companion object {
            var name = "Casey Jones"
        }

        override fun onCreate() = true

        override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sort: String?): Cursor? {
            if (uri.pathSegments.size != 2) return null // photo sub-directory: none
            // With no projection the row has just the id and display-name columns.
            val columns = projection ?: arrayOf(ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME)
            return MatrixCursor(columns).apply {
                // Each requested column gets a value by name: "7" for the id, the display name for
                // the name, and null for any other column.
                addRow(columns.map {
                    when (it) {
                        ContactsContract.Contacts._ID -> "7"
                        ContactsContract.Contacts.DISPLAY_NAME -> name
                        else -> null
                    }
                }.toTypedArray())
            }
        }

        /**
         * The app only reads from this provider, so the type and write methods return null or 0.
         */
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
    }
}
