package com.symenex.print.ui.adapter

import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.symenex.print.ui.printer.fragment.TemplateLocalFragment
import com.symenex.print.ui.printer.fragment.TemplateOnlineFragment

/**
 * The two tabs of TemplateActivity: page 0 the local templates, page 1 the public ones. getItem
 * hands back the fragment shown on the page, so the activity can ask it for its state; after a
 * recreation that is the one the manager restored, which instantiateItem puts in its place.
 */
class TemplatePagerAdapter(fm: FragmentManager) :
    FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    private val fragments = mutableListOf<Fragment>(TemplateLocalFragment(), TemplateOnlineFragment())

    override fun getItem(position: Int): Fragment = fragments[position]

    override fun getCount(): Int = fragments.size

    override fun instantiateItem(container: ViewGroup, position: Int): Any =
        super.instantiateItem(container, position).also { fragments[position] = it as Fragment }
}
