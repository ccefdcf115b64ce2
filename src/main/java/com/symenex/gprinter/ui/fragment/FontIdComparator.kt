/*
 * Orders fonts by ascending id, using compareValues on the two ids.
 */
package com.symenex.gprinter.ui.fragment

import com.symenex.data.entity.Font

import java.util.Comparator

class FontIdComparator : Comparator<Font> {
    override fun compare(o1: Font, o2: Font): Int {
        return compareValues(o1.id, o2.id)
    }
}
