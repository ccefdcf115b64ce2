/*
 * Runs the main screen: a pager of four pages driven by a bottom navigation bar, where swiping is
 * turned off so only the bar changes pages. On creation it asks the view model to check
 * permissions. initData sets the pager adapter and the item listener, then removes the bar's shift
 * and scale animation by writing private item fields through getField and setField. A back press
 * closes the screen only when it follows another back press within two seconds.
 */
package com.symenex.gprinter

import android.os.Bundle
import android.util.TypedValue
import android.view.KeyEvent
import android.widget.TextView
import com.google.android.material.bottomnavigation.BottomNavigationItemView
import com.google.android.material.bottomnavigation.BottomNavigationMenuView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.symenex.base.base.BaseActivity
import com.symenex.gprinter.databinding.ActivityMainMenuBinding
import xyz.mxlei.mvvmx.utils.ToastUtils
import xyz.mxlei.mvvmx.utils.ViewUtils

class MainMenuActivity : BaseActivity<ActivityMainMenuBinding, MainMenuViewModel>() {

    /**
     * Time of the last back press that showed the exit prompt; starting at 0 makes the first press
     * always prompt, since the elapsed time is far above 2000 ms.
     */
    private var keyBackDownTime: Long = 0
    /**
     * Starts at 35 and is overwritten in initData with 25dp converted to pixels.
     */
    private var mainTabDrawableSize = 35

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // viewModel is dereferenced with !!, so it must already exist once super.onCreate has
        // returned.
        viewModel!!.checkPermission(this)
    }

    override fun initData() {
        super.initData()
        mainTabDrawableSize = ViewUtils.dpToPx(25f)
        // With swiping off, the pager changes only through the navigation listener below.
        binding.viewpager.setUserInputEnabled(false)
        binding.viewpager.setAdapter(MainMenuAdapter(this))
        binding.navigation.itemIconTintList
        binding.navigation.setOnNavigationItemSelectedListener { item ->
            var index = -1
            var title = -1
            val itemId = item.itemId
            if (itemId == R.id.main_local) {
                index = 0
                title = R.string.main_tab_local
            } else if (itemId == R.id.main_online) {
                index = 1
                title = R.string.main_tab_online
            } else if (itemId == R.id.main_device) {
                index = 2
                title = R.string.main_tab_device
            } else if (itemId == R.id.main_mine) {
                index = 3
                title = R.string.main_tab_my
            }

            if (index >= 0) {
                binding.viewpager.setCurrentItem(index)
            }
            // Resource IDs are positive, so the -1 sentinel leaves the title unchanged; for
            // example, main_device gives index 2 and the main_tab_device title.
            if (title > 0) {
                binding.actionBar.setTitle(title)
            }
            // Returning true marks the tapped item as selected, even for an ID that matched
            // nothing.
            true
        }
        closeAnimation(binding.navigation)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Example: a prompt at time t followed by a press at t+1500 ms finishes, since 1500 ≤
            // 2000; a press at t+2500 prompts again and restarts the two-second window.
            if (System.currentTimeMillis() - keyBackDownTime > 2000) {
                keyBackDownTime = System.currentTimeMillis()
                ToastUtils.showShort(R.string.prompt_twice_click_exit)
            } else {
                finish()
            }
            // Back is consumed in both branches, so the default back handling never runs.
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun initContentView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_main_menu
    }

    override fun initVariableId(): Int {
        return 8
    }

    /**
     * Disables the shifting/scaling animation of the bottom navigation items via reflection.
     */
    fun closeAnimation(view: BottomNavigationView) {
        // The casts expect the bar's first child to be the menu view and every child of that to be
        // an item view; a failed cast or a null label hitting !! lands in the catch, leaving the
        // remaining items unchanged.
        try {
            val menuView = view.getChildAt(0) as BottomNavigationMenuView
            val itemCount = menuView.childCount
            for (i in 0 until itemCount) {
                val shiftingItem = menuView.getChildAt(i) as BottomNavigationItemView
                val largeLabel = getField<TextView>(shiftingItem.javaClass, shiftingItem, "largeLabel")!!
                val smallLabel = getField<TextView>(shiftingItem.javaClass, shiftingItem, "smallLabel")
                // Giving the large label the small label's pixel size keeps the text the same size
                // whether or not the item is selected.
                val textSize = smallLabel!!.textSize
                // A zero shift and scale factors of 1 stop items from moving or resizing on
                // selection.
                setField(shiftingItem.javaClass, shiftingItem, "shiftAmount", 0f)
                setField(shiftingItem.javaClass, shiftingItem, "scaleUpFactor", 1f)
                setField(shiftingItem.javaClass, shiftingItem, "scaleDownFactor", 1f)
                largeLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
            }
            // Lays the items out again so the changed fields take effect.
            menuView.updateMenuView()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Reads a field declared on exactly the given class, not an inherited one, after making it
     * accessible; a missing field or access failure is logged and gives null. The cast to T is
     * unchecked, so a wrong T fails only where the value is used.
     */
    private fun <T> getField(targetClass: Class<*>, instance: Any, fieldName: String): T? {
        try {
            val field = targetClass.getDeclaredField(fieldName)
            field.isAccessible = true
            return field.get(instance) as T
        } catch (e: NoSuchFieldException) {
            e.printStackTrace()
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
        }

        return null
    }

    /**
     * Same lookup as getField but writes the value; failures are logged and swallowed, so the
     * caller cannot tell whether the write happened.
     */
    private fun setField(targetClass: Class<*>, instance: Any, fieldName: String, value: Any) {
        try {
            val field = targetClass.getDeclaredField(fieldName)
            field.isAccessible = true
            field.set(instance, value)
        } catch (e: NoSuchFieldException) {
            e.printStackTrace()
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
        }

    }
}
