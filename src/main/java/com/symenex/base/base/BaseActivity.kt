package com.symenex.base.base

import android.app.Activity
import android.content.Context
import android.os.Bundle
import androidx.appcompat.app.AppCompatDelegate
import androidx.databinding.ViewDataBinding
import java.lang.ref.WeakReference
import xyz.mxlei.mvvmx.base.BaseApplication
import xyz.mxlei.mvvmx.base.BaseViewModel

/**
 * The app's MVVM activity base: applies the night mode chosen in settings, which is kept across
 * starts.
 */
abstract class BaseActivity<V : ViewDataBinding, VM : BaseViewModel<*>> :
    xyz.mxlei.mvvmx.base.BaseActivity<V, VM>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        if (AppCompatDelegate.getDefaultNightMode() != nightMode) {
            AppCompatDelegate.setDefaultNightMode(nightMode)
        }
        super.onCreate(savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        resumedActivity = WeakReference(this)
    }

    /**
     * Stores the mode (an AppCompatDelegate.MODE_NIGHT_* value) and applies it to every open
     * screen.
     */
    fun changeNightNode(mode: Int) {
        nightMode = mode
        AppCompatDelegate.setDefaultNightMode(mode)
    }

    companion object {
        private const val PREFS = "base_setting"
        private const val KEY_NIGHT_MODE = "night_mode"

        /**
         * The activity most recently resumed, for prompts started without an activity context.
         */
        internal var resumedActivity: WeakReference<Activity>? = null

        @JvmStatic
        var nightMode: Int
            get() = prefs().getInt(KEY_NIGHT_MODE, AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
            set(value) = prefs().edit().putInt(KEY_NIGHT_MODE, value).apply()

        private fun prefs() =
            BaseApplication.getInstance().getSharedPreferences(PREFS, Context.MODE_PRIVATE)
    }
}
