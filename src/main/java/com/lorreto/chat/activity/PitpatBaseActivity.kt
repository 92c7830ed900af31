/*
 * Base activity that other screens extend for shared behaviour. When a subclass returns a fragment
 * from createFragment, onCreate builds a root layout, puts any title view from createTitleView on
 * top and swaps the fragment in; otherwise the subclass sets its own content. Every resume calls
 * TIMSdk.login, refreshes LiveManager and shows any message held by the current user. One progress
 * dialog is created on demand, shared by showProgress and hideProgress, and dropped in onDestroy.
 * AutoDispose streams end at ON_DESTROY, and tracking data comes from the launch intent for the
 * referrer node and from getCurrentPage plus trackParams for this page.
 */
package com.lorreto.chat.activity

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import autodispose2.AutoDispose.autoDisposable
import autodispose2.AutoDisposeConverter
import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider
import com.easy.tracker.core.IPageTrackNode
import com.easy.tracker.core.ITrackNode
import com.easy.tracker.core.NoParentTrackNodeImpl
import com.easy.tracker.core.TrackConfig
import com.easy.tracker.core.TrackParams
import com.easy.tracker.core.putAll
import com.easy.tracker.util.TrackUtils
import com.lorreto.chat.R
import com.lorreto.chat.app.sdks.LiveManager
import com.lorreto.chat.app.sdks.TIMSdk
import com.lorreto.chat.app.user.UserCenter
import com.lorreto.chat.module.base.AutoDisposeViewer
import com.lorreto.chat.util.ResourceUtils
import com.lorreto.chat.util.UiUtils
import com.lorreto.chat.widget.Toolbar
import com.lorreto.chat.widget.dialog.ProgressDialog

open class PitpatBaseActivity : AppCompatActivity(), IPageTrackNode, AutoDisposeViewer {
    private var progressDialog: ProgressDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        createFragment()?.let { fragment ->
            val rootLayout = layoutInflater.inflate(R.layout.a2, null, false) as ViewGroup

            // Index 0 places the title view ahead of everything already in the inflated root.
            createTitleView(layoutInflater, rootLayout)?.let { rootLayout.addView(it, 0) }
            setContentView(rootLayout)

            supportFragmentManager.beginTransaction().apply {
                replace(R.id.lu, fragment)
                commit()
            }
            setStatusBarColor()
        }
    }

    override fun setTitle(titleId: Int) {
        super.setTitle(titleId)
        // Routing through the CharSequence overload keeps the toolbar text in step with titles set
        // from resources.
        setTitle(getString(titleId))
    }

    override fun setTitle(title: CharSequence) {
        super.setTitle(title)
        findViewById<Toolbar>(R.id.a2g)?.setTbTitle(title.toString())
    }

    override fun onResume() {
        super.onResume()
        TIMSdk.login(TIMSdk.loginListener)
        LiveManager.getInstance().refresh()
        // A null user, a null message and an empty message all skip the dialog, since
        // TextUtils.isEmpty treats null as empty.
        if (!TextUtils.isEmpty(UserCenter.currentLoginUser()?.getMessage())) {
            UiUtils.showMessageDialog(this, UserCenter.currentLoginUser()?.getMessage())
        }
    }

    override fun onDestroy() {
        // Dismiss errors are swallowed so super.onDestroy still runs, and the reference is cleared
        // so the dialog is not held after the activity ends.
        try {
            progressDialog?.dismiss()
        } catch (e: Exception) {
            // do nothing
        }
        progressDialog = null
        super.onDestroy()
    }

    open fun setStatusBarColor() {
        com.statusbar.util.StatusBarUtil.setColor(this,
            ResourceUtils.getColor(R.color.jb), 30)
    }

    override fun <X : Any> bindAutoDispose(): AutoDisposeConverter<X> = autoDisposable(AndroidLifecycleScopeProvider
        .from(this, Lifecycle.Event.ON_DESTROY))

    fun showProgress(showProgress: Boolean) {
        // The dialog is built on the first call and reused after that, so repeated calls toggle
        // the same dialog.
        if (progressDialog == null) {
            progressDialog = ProgressDialog(this)
        }
        progressDialog?.setShowing(showProgress)
    }

    fun hideProgress() {
        // While the activity is finishing, dismissal is left to onDestroy.
        if (!isFinishing) {
            try {
                progressDialog?.dismiss()
            } catch (e: Exception) {
                // do nothing
            }
        }
    }

    open fun getCurrentPage(): String? = null

    open fun createFragment(): Fragment? = null

    open fun createTitleView(inflater: LayoutInflater?, rootLayout: ViewGroup?): View? = null

    override val viewer: AutoDisposeViewer?
        get() = this

    override fun referrerTrackNode(): ITrackNode = NoParentTrackNodeImpl(
        intent?.let { TrackUtils.parseTrackParams(it) }
            ?.let {
                TrackParams().apply {
                    // The subclass map is applied before the default map; with a null intent or no
                    // parsed params the node is given null.
                    putAll(referrerKeyMap(), it)
                    putAll(TrackConfig.defaultReferrerKeyMap, it)
                }
            },
    )

    override fun fillTrackParams(trackParams: TrackParams) {
        // cur_page is added through putIfNull, and only when getCurrentPage returns a value.
        getCurrentPage()?.also { trackParams.putIfNull("cur_page", it) }
        trackParams.merge(this.trackParams)
    }

    override fun referrerKeyMap(): Map<String, String>? {
        return null
    }

    override fun shouldShowRequestPermissionRationale(permission: String): Boolean {
        return false
    }

    val trackParams: TrackParams by lazy { TrackParams() }
}
