package com.symenex.print.ui.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.symenex.print.ui.printer.fragment.TemplateLocalFragment
import com.symenex.print.ui.printer.fragment.TemplateOnlineFragment

/**
 * The two tabs of TemplateActivity: page 0 the local templates, page 1 the public ones. getItem
 * hands back the same fragment each time, so the activity can ask it for its state.
 */
class TemplatePagerAdapter(fm: FragmentManager) :
    FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    private val fragments = listOf<Fragment>(TemplateLocalFragment(), TemplateOnlineFragment())

    override fun getItem(position: Int): Fragment = fragments[position]

    override fun getCount(): Int = fragments.size
}
