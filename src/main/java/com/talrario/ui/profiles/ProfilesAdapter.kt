/*
 * Shows user profiles as editable rows, each with a select box, a name field and an add/remove
 * button, and writes each change to ProfileRepository on a background coroutine. The adapter keeps
 * the list and changes it in place from the view holder's click and focus handlers, which then
 * notify RecyclerView. setUserprofiles must run before the list is measured, because getItemCount
 * dereferences the list. The selected profile's name is copied into profilesTitle, which must be
 * set before a selected row is bound. A deletion is provisional: the profile is marked deleted at
 * once and the delete becomes final only when the undo snackbar closes without its action being
 * used.
 */
package com.talrario.ui.profiles

import android.app.Activity
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.EditText
import android.widget.ImageButton
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.snackbar.Snackbar
import com.talrario.R
import com.talrario.data.entity.Userprofile
import com.talrario.data.repository.ProfileRepository
import com.talrario.ui.start.StartActivity
import com.talrario.ui.start.listeners.EditKeyListener
import com.talrario.utils.NameValidator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Launches the task in a new Default-dispatcher scope that nothing keeps, so the work is never
 * cancelled here and can outlive the screen. Any Exception is printed and swallowed. Callers get
 * no completion signal, and separate calls run in no guaranteed order.
 */
fun runInBackground(task: suspend () -> Unit) { CoroutineScope(Dispatchers.Default).launch { try { task() } catch (e: Exception) { e.printStackTrace() } } }

class ProfilesAdapter(activity: Activity, recyclerView: RecyclerView, val profileRepo: ProfileRepository) : RecyclerView.Adapter<ProfilesAdapter.ProfileViewHolder>() {

    /**
     * The cast fails unless the activity is a StartActivity, whose keyboard hiding, snackbar field
     * and navigation view this adapter uses.
     */
    private val mActivity: StartActivity = activity as StartActivity
    private val mRecyclerView: RecyclerView = recyclerView
    var profilesTitle: TextView? = null
    /**
     * Null until the first setUserprofiles call. The adapter stores the caller's list object and
     * edits it in place, so the caller's reference sees these edits.
     */
    private var mUserprofiles: MutableList<Userprofile>? = null

    /**
     * The first list is shown as one range insert. Each later list is diffed against the current
     * one, so only the rows that changed are updated.
     */
    fun setUserprofiles(userprofiles: MutableList<Userprofile>) {
        if (mUserprofiles == null) {
            mUserprofiles = userprofiles
            notifyItemRangeInserted(0, userprofiles.size)
            return
        } else {
            val diffResult: DiffUtil.DiffResult = DiffUtil.calculateDiff(object : DiffUtil.Callback() {
                override fun getOldListSize() = mUserprofiles!!.size

                override fun getNewListSize() = userprofiles.size

                // Rows match by id when the old row has one. An old row with a null id matches by
                // name instead, so an unsaved blank row matches a new blank row.
                override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                    val (newId, newName) = userprofiles[newItemPosition]
                    val (oldId, oldName) = mUserprofiles!![oldItemPosition]
                    return if (oldId != null) {
                        newId == oldId
                    } else {
                        newName == oldName
                    }
                }

                // Contents are compared on name and selection only, so a change to any other field
                // does not rebind the row.
                override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                    val (_, newName, newIsSelected) = userprofiles[newItemPosition]
                    val (_, oldName, oldIsSelected) = mUserprofiles!![oldItemPosition]
                    return newIsSelected == oldIsSelected && newName == oldName
                }
            })
            // The new list is stored before dispatching so that any rebinds triggered by the
            // updates read from it.
            mUserprofiles = userprofiles
            diffResult.dispatchUpdatesTo(this)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProfileViewHolder {
        val itemView: View = LayoutInflater.from(parent.context)
                .inflate(R.layout.profile_row, parent, false)
        return ProfileViewHolder(itemView)
    }

    /**
     * A row with a name shows its action button rotated 45 degrees and tagged "remove". An empty
     * name marks a blank row, whose button is unrotated and tagged "add". onClick branches on this
     * tag.
     */
    override fun onBindViewHolder(holder: ProfileViewHolder, position: Int) {
        val (_, name, isSelected) = mUserprofiles!![position]

        if (isSelected) {
            holder.profileSelect.setImageResource(R.drawable.ic_check_square_white_24dp)
            profilesTitle!!.text = name
        } else holder.profileSelect.setImageResource(R.drawable.ic_uncheck_square_white_24dp)

        holder.profileEdit.setText(name)

        if (name.isNotEmpty()) {
            holder.profileAction.rotation = 45f
            holder.profileAction.tag = "remove"
        } else {
            holder.profileAction.rotation = 0f
            holder.profileAction.tag = "add"
        }
    }

    override fun getItemCount() = mUserprofiles!!.size

    /**
     * Each holder listens to its select button, its action button and the focus of its name field.
     * It links the field and the action button so that either one can reach the other.
     */
    inner class ProfileViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener, View.OnFocusChangeListener {
        var profileSelect: ImageButton
        var profileEdit: ProfileEditText
        var profileAction: ProfileActionButton

        init {
            profileSelect = itemView.findViewById<ImageButton>(R.id.profile_select)
            profileSelect.setOnClickListener(this)

            profileEdit = itemView.findViewById<ProfileEditText>(R.id.profile_edit)
            profileEdit.onFocusChangeListener = this
            profileEdit.setOnKeyListener(EditKeyListener())

            profileAction = itemView.findViewById<ProfileActionButton>(R.id.profile_action)
            profileAction.setOnClickListener(this)

            profileEdit.actionButton = profileAction
            profileAction.editText = profileEdit
        }

        override fun onClick(v: View) {
            // This position is state-dependent
            // It can be different between calls to functions in the same onClick call
            val position = absoluteAdapterPosition

            // Any click that is not on the select button is treated as coming from the action
            // button.
            if (v.id == profileSelect.id) handleSelect(position)
            else {
                val button = v as ProfileActionButton

                // Add is basically just like select except it must check for empty string
                if (button.tag == "add") handleAddClick(button)
                else handleDeletion(button)
            }
        }

        /**
         * Losing focus commits the edit. An empty or whitespace-only name reverts to the stored
         * name. Otherwise the name is made unique against the other rows, stored, and copied to
         * the title if this row is selected. A blank row tagged "add" then goes through
         * handleAddition, and an existing row is simply saved.
         */
        override fun onFocusChange(v: View, hasFocus: Boolean) {
            if (!hasFocus) {
                mActivity.hideKeyboard()
                val position = absoluteAdapterPosition
                // A holder that is being removed or not yet laid out has no position, so the edit
                // is not stored.
                if (position == RecyclerView.NO_POSITION) return

                val userprofile = mUserprofiles!![position]
                val editText = v as EditText
                // Trims every character up to and including the space from both ends, which covers
                // tabs and newlines.
                val strippedText = editText.text.toString().trim { it <= ' ' }
                if (strippedText.isEmpty()) {
                    editText.setText(userprofile.name)
                    return
                }
                val uniqueName = NameValidator.getUniqueUserName(strippedText, getExistingNames(position))
                userprofile.name = uniqueName
                if (userprofile.isSelected) profilesTitle!!.text = uniqueName
                val actionButton = (v as ProfileEditText).actionButton
                if (actionButton!!.tag == "add") handleAddition(position, v.actionButton) else {
                    runInBackground {
                        profileRepo.saveUserprofile(userprofile)
                    }
                }
            }
        }

        // Below are helper functions for onClick
        private fun handleSelect(newSelectedIndex: Int) {
            // The tap is ignored if the row is already selected or has no name. Otherwise the
            // previously selected row is cleared, this row is set, and both profiles are saved in
            // one call. This expects some row to be selected already.
            val newSelected = mUserprofiles!![newSelectedIndex]
            if (!newSelected.isSelected && newSelected.name.isNotEmpty()) {
                val currentSelectedIndex = selectedUserIndex
                val currentSelected = mUserprofiles!![currentSelectedIndex]
                currentSelected .isSelected = false
                newSelected.isSelected = true

                // A full rebind is used because two rows change and profilesTitle must be
                // rewritten from the newly selected row.
                notifyDataSetChanged()

                runInBackground {
                    profileRepo.saveUserprofiles(listOf(currentSelected, newSelected))
                }
            }
        }

        /**
         * Removes the row at once but only marks it deleted in the repository. The snackbar's
         * dismissal later decides whether the delete becomes final.
         */
        private fun handleDeletion(button: ImageButton) {
            val position = absoluteAdapterPosition
            if (position == RecyclerView.NO_POSITION) return

            val userprofile = mUserprofiles!![position]
            mUserprofiles!!.remove(userprofile)
            notifyItemRemoved(position)

            runInBackground {
                profileRepo.deleteUserprofileTemporary(userprofile)
            }

            // If the selected profile was deleted, select the first unselected one,
            // giving it the default name when it has none
            var shouldCleanupName = false
            if (userprofile.isSelected) {
                // With one selected row, every row left after the removal is unselected, so this
                // returns index 0.
                val nextSelectedIndex = firstUnselectedUserIndex
                val nextSelectedUser = mUserprofiles!![nextSelectedIndex]
                if (nextSelectedUser.name.isEmpty()) {
                    nextSelectedUser.name = mActivity.getString(R.string.default_profile)
                    // Recorded so that undo can blank this name again after deselecting the row.
                    shouldCleanupName = true
                }
                nextSelectedUser.isSelected = true
                notifyItemChanged(nextSelectedIndex)

                runInBackground {
                    profileRepo.saveUserprofile(nextSelectedUser)
                }
            }

            // Shows a 10-second undo snackbar and stores it in the activity. The index captured
            // before the removal is where undo puts the profile back.
            showUndoSnackbar(position, userprofile, shouldCleanupName)
        }

        /**
         * Turns a blank row into a real profile. Nothing happens while the field is blank.
         * Otherwise the button rotates to 45 degrees and becomes "remove", and the row is
         * selected, which saves it together with the previously selected profile.
         */
        private fun handleAddition(position: Int, button: ProfileActionButton?) {
            val editText = button!!.editText!!
            if (editText.text.toString().trim { it <= ' ' }.isEmpty()) return
            button.animate().rotation(45f).interpolator = AccelerateDecelerateInterpolator()
            button.tag = "remove"
            // When this is called from the focus-loss handler, the field has already lost focus,
            // so clearFocus is skipped.
            if (editText.hasFocus()) editText.clearFocus()
            handleSelect(position)
        }

        /**
         * Tapping "add" only clears focus, which triggers onFocusChange, and that handler performs
         * the add through handleAddition. If the field is not focused, the tap does nothing.
         */
        private fun handleAddClick(button: ProfileActionButton) {
            val editText = button.editText!!
            if (editText.hasFocus()) {
                editText.clearFocus()
            }
        }

        // Helper functions
        private val selectedUserIndex: Int
            get() {
                // Index of the first selected row, or NO_POSITION when no row is selected.
                var index = 0
                for ((_, _, isSelected) in mUserprofiles!!) {
                    if (isSelected) return index
                    index++
                }
                return RecyclerView.NO_POSITION
            }

        /**
         * Index of the first unselected row, or NO_POSITION when every row is selected or the list
         * is empty.
         */
        private val firstUnselectedUserIndex: Int
            get() {
                var index = 0
                for ((_, _, isSelected) in mUserprofiles!!) {
                    if (!isSelected) return index
                    index++
                }
                return RecyclerView.NO_POSITION
            }

        /**
         * Collects the name of every row except the one at position, blanks and duplicates
         * included, so that a renamed row is checked only against the others.
         */
        private fun getExistingNames(position: Int): ArrayList<String> {
            val existingNames = ArrayList<String>()
            var index = 0
            for ((_, name) in mUserprofiles!!) {
                if (index != position)
                    existingNames.add(name)
                index++
            }
            return existingNames
        }

        // Helper function
        private fun showUndoSnackbar(deletedIndex: Int, deletedUserprofile: Userprofile, shouldCleanupName: Boolean) {
            // Immediately show Snackbar for undo
            val snackbar = Snackbar
                    .make(mActivity.findViewById(R.id.navigation), "${deletedUserprofile.name} " + mActivity.getString(R.string.profile_deleted), 10000)
                    .setActionTextColor(Color.CYAN)
                    .setAction(mActivity.getString(R.string.undo_text)) {
                        // A deleted profile that was selected still has isSelected set to true.
                        // The row selected in its place is therefore deselected, and if
                        // handleDeletion filled in its name, that name is blanked again.
                        if (deletedUserprofile.isSelected) {
                            val selectedUserIndex = selectedUserIndex
                            val selectedUser = mUserprofiles!![selectedUserIndex]
                            selectedUser.isSelected = false
                            if (shouldCleanupName) selectedUser.name = ""
                            runInBackground {
                                profileRepo.saveUserprofile(selectedUser)
                            }
                            notifyItemChanged(selectedUserIndex)
                        }

                        mUserprofiles!!.add(deletedIndex, deletedUserprofile)
                        notifyItemInserted(deletedIndex)

                        // The restore and the re-save run in one coroutine, so the save always
                        // follows the restore.
                        runInBackground {
                            profileRepo.undoDeleteUserprofile(deletedUserprofile)
                            // Marking cleared is_selected in the database, so a restored selected
                            // profile is saved as selected again.
                            if (deletedUserprofile.isSelected) profileRepo.saveUserprofile(deletedUserprofile)
                        }

                        // Cleared because the undo action closes this snackbar.
                        mActivity.snackbar = null

                        // Create another snackbar to indicate user was restored
                        val restoredSnackbar = Snackbar.make(mActivity.findViewById(R.id.navigation), "${deletedUserprofile.name} " + mActivity.getString(R.string.profile_restored), Snackbar.LENGTH_SHORT)

                        // Remove the third row if present
                        if (mUserprofiles!!.size > 2) {
                            // Only the in-memory list and the view change here; no repository call
                            // is made for the removed row.
                            mUserprofiles!!.removeAt(2)
                            notifyItemRemoved(2)
                        }

                        // Show the restore message after a short delay
                        it.postDelayed({ restoredSnackbar.show() }, 200)
                    }
                    .addCallback(object : Snackbar.Callback() {
                        // Any dismissal except the undo action makes the deletion final.
                        override fun onDismissed(snackbar: Snackbar, event: Int) {
                            // This covers timeout, swipe, and replacement by a newer snackbar, so
                            // starting a new deletion makes the previous one final.
                            if (event != DISMISS_EVENT_ACTION) runInBackground {
                                profileRepo.deleteUserprofile(deletedUserprofile)
                            }
                        }
                        override fun onShown(snackbar: Snackbar) {}
                    })

            // Keep a reference to the current snackbar in the activity
            mActivity.snackbar = snackbar
            snackbar.show()
        }
    }
}
