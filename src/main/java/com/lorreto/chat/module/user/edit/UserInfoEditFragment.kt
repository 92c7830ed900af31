/*
 * Lets the signed-in user edit their profile: avatar, display name, about text, birthday and
 * gender. Data comes in through requestData, which fetches the user via the presenter, and through
 * bindData and showUserInfo, which store it in the user field and draw it with renderUser. Every
 * edit path (text screens returning to onActivityResult, the date picker, the gender sheet and the
 * avatar upload) ends in updateUserInfo with only the changed argument non-null. The binding must
 * be inflated in createContentView before renderUser or any result handler runs, and the pending
 * camera file is carried across recreation through onSaveInstanceState and onCreate.
 */
package com.lorreto.chat.module.user.edit

import android.app.Activity
import android.app.DatePickerDialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.lorreto.chat.R
import com.lorreto.chat.activity.PitpatHostActivity
import com.lorreto.chat.app.AppState
import com.lorreto.chat.app.sdks.upload.OssUploader
import com.lorreto.chat.app.sdks.upload.UploadCallbacks
import com.lorreto.chat.app.user.UserCenter
import com.lorreto.chat.data.ApiResponse
import com.lorreto.chat.data.model.user.LoginUser
import com.lorreto.chat.databinding.UserListBinding
import com.lorreto.chat.module.base.Presenter
import com.lorreto.chat.module.base.RefreshLoadFragment
import com.lorreto.chat.module.permission.PermissionGroups
import com.lorreto.chat.module.permission.PermissionSettingsDialog
import com.lorreto.chat.module.ui.dialog.BottomOptionSheet
import com.lorreto.chat.module.user.avatar.AvatarPicker
import com.lorreto.chat.module.user.profile.edit.TextEditFragment
import com.lorreto.chat.util.Logger
import com.lorreto.chat.util.ResourceUtils
import com.lorreto.chat.util.ToastUtils
import com.lorreto.chat.widget.Toolbar
import pub.devrel.easypermissions.EasyPermissions
import java.io.File
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.regex.Pattern

class UserInfoEditFragment : RefreshLoadFragment<Presenter>(), AvatarPicker.PickCallback, ProfileContract.View2,
    EasyPermissions.PermissionCallbacks {
    /**
     * Set only in createContentView; renderUser, onActivityResult and the sheet buttons all read
     * it, so touching it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var fragmentUserEditBinding: UserListBinding
    /**
     * Last profile received, null until bindData or showUserInfo runs; edited text is compared
     * against it so unchanged values are not sent.
     */
    private var user: LoginUser? = null
    private var imagePicker: AvatarPicker? = null
    override fun createPresenter(): Presenter {
        // restartLoading builds a UserInfoPresenter, which is cast to the base Presenter type the
        // base class expects.
        return restartLoading() as Presenter
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        imagePicker =  AvatarPicker(this)
            .setCallback(this)
            .setMaxSize(500, 500)
        // Restoring the capture file lets a photo taken while the fragment was recreated still be
        // found when the camera result arrives.
        if (savedInstanceState != null) {
            val photoFile: File? = savedInstanceState.getSerializable("save_capture_file") as File?
            imagePicker?.photoFile = photoFile
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        val photoFile: File? = imagePicker?.photoFile
        if (photoFile != null) {
            outState.putSerializable("save_capture_file", photoFile)
        }
    }

    override fun createExtraView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.ea, container, false)
        val titleBar = view.findViewById<Toolbar>(R.id.a2g)!!
        titleBar.setTbTitle(R.string.gi)
        return view
    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View? {
        fragmentUserEditBinding = UserListBinding.inflate(inflater, container, false)
        fragmentUserEditBinding.leftLayout.setOnClickListener { editAbout(it) }
        fragmentUserEditBinding.infoLayout.setOnClickListener { onAvatarClick(it) }
        fragmentUserEditBinding.leftUserView.setOnClickListener { bindToolbar(it) }
        fragmentUserEditBinding.rightLayout.setOnClickListener { showGenderDialog(it) }
        fragmentUserEditBinding.rightUserView.setOnClickListener { editUserName(it) }
        return fragmentUserEditBinding.root
    }

    fun restartLoading(): ProfileContract.Presenter? {
        return UserInfoPresenter(this)
    }

    @Throws(Exception::class)
    override fun requestData(): ApiResponse<*>? {
        // The ApiResponse returned here is the one bindData later casts to LoginUser.
        return (presenter as ProfileContract.Presenter?)?.getUserInfoSync2()
    }

    override fun bindData(response: ApiResponse<*>) {
        val data = response.data
        // Throws if data is null or is not a LoginUser.
        val user = data as LoginUser
        this.user = user
        renderUser(0, user, 0)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The picker sees every result, cancelled ones included, before the RESULT_OK filter
        // below.
        imagePicker?.handleActivityResult(requestCode, resultCode, data)
        if (resultCode != Activity.RESULT_OK) return
        // Edited text is rejected when it contains a run of four or more digits (plain, superscript or circled)
        when (requestCode) {
            // Request code 2 comes from editUserName. For example "abc1234" is rejected, while
            // "ab12cd34" passes because no four digits are adjacent; a name equal to the current
            // one is not sent.
            2 -> {
                val result = data?.extras?.getString("text")
                if (user?.userName != result && !Pattern.compile(".*[\\d⁰¹²³⁴⁵⁶⁷⁸⁹①②③④⑤⑥⑦⑧⑨⑩]{4,}").matcher(result).find()) {
                    fragmentUserEditBinding.rightUserView.setRightText(result)
                    (presenter as ProfileContract.Presenter?)?.updateUserInfo(null, result, null, null, null)
                }
            }
            // Request code 3 comes from editAbout; nameView is the view renderUser fills with the
            // about text.
            3 -> {
                val result = data?.extras?.getString("text")
                if (user?.about != result && !Pattern.compile(".*[\\d⁰¹²³⁴⁵⁶⁷⁸⁹①②③④⑤⑥⑦⑧⑨⑩]{4,}").matcher(result).find()) {
                    fragmentUserEditBinding.nameView.text = result
                    (presenter as ProfileContract.Presenter?)?.updateUserInfo(null, null, null, null, result)
                }
            }
        }
    }

    override fun onImageSelected(imgUri: Uri) {
        // The blocking dialog stays up until showUserInfo, showMessage or onFailure dismisses it.
        showMessageDialog("", false)
        val uploader = OssUploader("avatar")
        uploader.upload(imgUri, object : UploadCallbacks.UploadCallback {
            override fun onSuccess(imgUri: Uri, imgPath: String?) {
                Logger.log("UserInfoEditFragment", imgPath)
                // With no presenter left there is nobody to send the new avatar path to, so the
                // result is dropped.
                if (presenter == null) return
                (presenter as ProfileContract.Presenter?)?.updateUserInfo(imgPath, null, null, null, null)
            }

            override fun onFailure(imgUri: Uri, errorMsg: String?) {
                Logger.log("UserInfoEditFragment", "onError:$errorMsg")
                if (presenter == null) return
                dismissDialog()
            }

            override fun onProgress(imgUri: Uri, percent: Double) {}
        })
    }

    override fun onError(message: String) {
        ToastUtils.showShort(activity, message)
    }

    /**
     * Builds the avatar source sheet: a label, a gallery button, a camera button and a plain
     * button with no listener.
     */
    private fun reloadLoading() {
        val dialog = BottomOptionSheet.newInstance()
        dialog.preProcessListener = BottomOptionSheet.PreProcessListener {
            val labelView = View.inflate(context, R.layout.d9, null)
            val labelTextView = labelView.findViewById<TextView>(R.id.a34)!!
            labelTextView.setText(R.string.lf)
            labelView.setBackgroundResource(2131231111)
            it.binding.listLayout.addView(labelView, it.contentParams)
            it.addColoredButton(getString(R.string.le), { view: View -> imagePicker?.pickFromGallery() }, R.color.j6, R.drawable.id)
            it.addDivider()
            it.addColoredButton(getString(R.string.ki), { view: View ->
                val context = requireContext()
                // Without camera permission a request with code 0 is made instead;
                // onPermissionsGranted then starts the capture.
                if (EasyPermissions.hasPermissions(context, *PermissionGroups.CAMERA)) {
                    imagePicker?.takePhoto()
                } else {
                    EasyPermissions.requestPermissions(this, "", 0, *PermissionGroups.CAMERA)
                }
            }, R.color.j6, R.drawable.ic)
            it.addSpacer()
            it.addButton(getString(R.string.b7), null)
        }
        dialog.show(this.childFragmentManager, "BottomSelectDialog")
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Hands the result to EasyPermissions, which calls back onPermissionsGranted or
        // onPermissionsDenied on this fragment.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    override fun onPermissionsGranted(requestCode: Int, perms: MutableList<String>) {
        // The camera request is the only permission request this fragment makes, so any grant
        // starts a photo capture.
        imagePicker?.takePhoto()
    }

    override fun onPermissionsDenied(requestCode: Int, perms: MutableList<String>) {
        // Only a permanent denial leads to the settings dialog; an ordinary denial does nothing.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            val dlg = PermissionSettingsDialog.newInstance(
                "UserInfoEditFragment",
                ArrayList(perms)
            )
            // Any exception from showing the dialog is swallowed, so the denial ends silently.
            try {
                dlg.show(childFragmentManager, dlg.javaClass.name)
            } catch (ignored: Exception) {
            }
        }
    }

    override fun showUserInfo(user: LoginUser?) {
        dismissDialog()
        this.user = user
        renderUser(0, user, 0)
        // Pushing the user to UserCenter matters because bindToolbar reads the birthday from
        // there, not from the field.
        UserCenter.obtain().updateLoginUser(user)
    }

    override fun showMessage(s: String?) {
        // Once detached, no dialog is dismissed and no toast is shown.
        if (isDetached) {
            return
        }
        dismissDialog()
        ToastUtils.showShort(AppState.getAppContext(), s)
    }

    override fun showLoading() {
        val s = ResourceUtils.getString(R.string.ls)
        showMessageDialog(s, false)
    }

    /**
     * Requires a non-null user; position and count are not read.
     */
    fun renderUser(position: Int, user: LoginUser?, count: Int) {
        val nameView: TextView = fragmentUserEditBinding.nameView
        nameView.text = user!!.about
        // An empty avatar leaves whatever image is already shown.
        if (!TextUtils.isEmpty(user.avatar)) {
            fragmentUserEditBinding.avatarView.setImageURI(user.avatar)
        }
        fragmentUserEditBinding.rightUserView.setRightText(user.userName)
        if (user.birthday != null) {
            // Locale.ENGLISH keeps the digits ASCII, e.g. 5 March 1995 shows as "1995-03-05".
            val format = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)
            fragmentUserEditBinding.leftUserView.setRightText(format.format(user.birthday))
        }
        // Gender 0 keeps the row clickable; any other value locks it and shows R.string.i3 for 1
        // and R.string.g2 otherwise, so gender can be chosen only once from this screen.
        if (user.gender != 0) {
            fragmentUserEditBinding.rightLayout.setEnabled(false)
            fragmentUserEditBinding.dateView.setText(if (user.gender == 1) R.string.i3 else R.string.g2)
        } else {
            fragmentUserEditBinding.rightLayout.setEnabled(true)
        }
    }

    private fun onAvatarClick(view: View) {
        reloadLoading()
    }

    /**
     * Opens the birthday picker, starting at the stored birthday or at 1 January 2000 when none is
     * set.
     */
    private fun bindToolbar(view: View) {
        var year = 2000
        // Calendar months are zero-based, so 0 is January.
        var month = 0
        var day = 1
        // Reads UserCenter rather than the user field and throws when nobody is logged in.
        val user = UserCenter.currentLoginUser()!!
        val birthday = user.birthday
        if (birthday != null) {
            val calendar = Calendar.getInstance()
            calendar.time = birthday
            year = calendar[Calendar.YEAR]
            month = calendar[Calendar.MONTH]
            day = calendar[Calendar.DAY_OF_MONTH]
        }
        val datePickerDialog = activity?.let {
            DatePickerDialog(
                it, { view1, year1, month1, dayOfMonth ->
                    val calendar = Calendar.getInstance()
                    // Sets year, month and day while keeping the current time of day.
                    calendar[year1, month1] = dayOfMonth
                    // A future date, such as tomorrow, closes the dialog without saving anything.
                    if (calendar.time.after(Date())) {
                        return@DatePickerDialog
                    }
                    val user = this@UserInfoEditFragment.user
                    // The local copy is changed before the server replies, so renderUser shows the
                    // new date at once.
                    user?.birthday = calendar.time
                    val format = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)
                    (presenter as ProfileContract.Presenter?)?.updateUserInfo(null, null, null, format.format(calendar.time), null)
                    renderUser(0, this@UserInfoEditFragment.user, 0)
                }, year, month, day)
        }
        datePickerDialog?.show()
    }

    private fun editUserName(view: View) {
        // The result comes back to onActivityResult under request code 2.
        val extras = TextEditFragment.buildArguments(R.string.e9, 22, user?.userName, null)
        PitpatHostActivity.launchFragmentForResult(this, 2, 2, extras)
    }

    private fun showGenderDialog(view: View) {
        val dialog = BottomOptionSheet.newInstance()
        // The gender buttons send "1" and "2", matching renderUser's gender == 1 check; the label
        // changes before the server replies.
        dialog.preProcessListener = BottomOptionSheet.PreProcessListener { sheet: BottomOptionSheet ->
            sheet.addColoredButton(getString(R.string.i3), { view: View ->
                fragmentUserEditBinding.dateView.setText(R.string.i3)
                (presenter as ProfileContract.Presenter?)?.updateUserInfo(null, null, "1", null, null)
            }, R.color.j6, R.drawable.ie)
            sheet.addDivider()
            sheet.addColoredButton(getString(R.string.g2), { view: View ->
                fragmentUserEditBinding.dateView.setText(R.string.g2)
                (presenter as ProfileContract.Presenter?)?.updateUserInfo(null, null, "2", null, null)
            }, R.color.j6, R.drawable.ic)
            sheet.addSpacer()
            sheet.addButton(getString(R.string.b7), null)
        }
        dialog.show(this.childFragmentManager, "BottomSelectDialog")
    }

    private fun editAbout(view: View) {
        val extras = TextEditFragment.buildArguments(R.string.e7, 80, user?.about, null)
        // The result comes back to onActivityResult under request code 3.
        PitpatHostActivity.launchFragmentForResult(this, 3, 2, extras)
    }

    companion object Factory {

        fun newInstance(arguments: Bundle?): UserInfoEditFragment {
            val fragment = UserInfoEditFragment()
            fragment.arguments = arguments
            return fragment
        }

        /**
         * The flags are read by the base class: load on start, no refresh.
         */
        fun buildArguments(): Bundle {
            val arguments = Bundle()
            arguments.putBoolean("arg_load_on_start", true)
            arguments.putBoolean("arg_need_refresh", false)
            return arguments
        }

    }
}
