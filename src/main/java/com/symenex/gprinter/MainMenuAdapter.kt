package com.symenex.gprinter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.symenex.print.ui.printer.fragment.TemplateLocalFragment
import com.symenex.print.ui.printer.fragment.TemplateOnlineFragment
import com.symenex.setting.fragment.MineFragment
import com.symenex.setting.fragment.PrinterFragment

/**
 * The main menu's four tabs, in the bottom navigation's order: local templates, online templates,
 * device, mine.
 */
class MainMenuAdapter(activity: FragmentActivity) : FragmentStateAdapter(activity) {

    override fun getItemCount(): Int = 4

    override fun createFragment(position: Int): Fragment = when (position) {
        0 -> TemplateLocalFragment()
        1 -> TemplateOnlineFragment()
        2 -> PrinterFragment()
        else -> MineFragment()
    }
}
