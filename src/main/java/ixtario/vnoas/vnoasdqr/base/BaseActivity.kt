package ixtario.vnoas.vnoasdqr.base

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import butterknife.ButterKnife
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog
import com.quexin.pickmedialib.util.PermissionHelper
import ixtario.vnoas.vnoasdqr.common.AdManager
import ixtario.vnoas.vnoasdqr.common.AppConfig
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * Base of every screen: sets the layout, binds the views (ButterKnife), registers a screen that
 * has @Subscribe methods with EventBus, forwards permission results to PermissionHelper, and puts
 * the ads in front of the screens' actions.
 */
abstract class BaseActivity : AppCompatActivity() {
    @JvmField
    protected val context: Context = this
    @JvmField
    protected val mContext: Context = this
    @JvmField
    protected val activity: Activity = this
    @JvmField
    protected val mActivity: Activity = this
    protected val appContext: Context
        get() = applicationContext

    private var loading: Dialog? = null

    protected open val layoutResId: Int
        get() = getLayoutId()

    protected open fun getLayoutId(): Int = 0

    protected open fun initView() {}

    protected open fun initViews() {}

    protected open fun onLayoutReady() {}

    /** False hides the navigation bar. */
    protected open fun isBottomBarEnabled(): Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (!isBottomBarEnabled()) {
            window.decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        }
        setContentView(layoutResId)
        ButterKnife.bind(this)
        if (javaClass.methods.any { it.isAnnotationPresent(Subscribe::class.java) }) {
            EventBus.getDefault().register(this)
        }
        initView()
        initViews()
        onLayoutReady()
    }

    override fun onDestroy() {
        hideLoading()
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        PermissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        doOnBackPressed()
    }

    protected open fun doOnBackPressed() {
        @Suppress("DEPRECATION")
        super.onBackPressed()
    }

    protected fun showLoading(message: String) {
        hideLoading()
        loading = QMUITipDialog.Builder(this)
            .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
            .setTipWord(message)
            .create()
            .apply { show() }
    }

    protected fun hideLoading() {
        loading?.dismiss()
        loading = null
    }

    /** The banner goes into [container]; [frame], the frame around it, shows only while ads are open. */
    protected fun showBannerAd(container: ViewGroup, frame: ViewGroup) {
        if (AppConfig.closeAd) {
            frame.visibility = View.GONE
            return
        }
        frame.visibility = View.VISIBLE
        AdManager.showBanner(this, container)
    }

    /** An interstitial, then [onAdClosed]. */
    protected open fun showAd() = showInterstitial { onAdClosed() }

    protected open fun onAdClosed() {}

    /** An interstitial, then [onActionReady]. */
    protected open fun requestAction() = showInterstitial { onActionReady() }

    protected open fun onActionReady() {}

    /** An interstitial, then [onActionFinished]. */
    protected open fun performAction() = showInterstitial { onActionFinished() }

    protected open fun onActionFinished() {}

    protected open fun requestStart() {}

    /**
     * Runs [then] at once while ads are closed or when the last interstitial closed less than
     * adDelayMillis ago (the first one after a launch always shows); else shows an interstitial
     * and runs [then] when it closes.
     */
    private fun showInterstitial(then: () -> Unit) {
        val now = System.currentTimeMillis()
        if (AppConfig.closeAd || (!isFirstLaunch && now - adEndTime < adDelayMillis)) {
            then()
            return
        }
        isFirstLaunch = false
        adStartTime = now
        AdManager.showInterstitial(this) {
            adEndTime = System.currentTimeMillis()
            then()
        }
    }

    companion object {
        /** The shortest time between two interstitials; the launcher sets it from the config. */
        @JvmField
        var adDelayMillis: Long = 60_000L
        @JvmField
        var adStartTime: Long = 0L
        @JvmField
        var adEndTime: Long = 0L
        @JvmField
        var isFirstLaunch: Boolean = true
    }
}
