/*
 * Orders fonts by ascending id, passing the two ids to ComparisonsKt.compareValues. FontViewModel
 * uses it to sort its font list.
 */
package com.symenex.gprinter.ui.viewmodel;

import com.symenex.data.entity.Font;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

/**
 * @see Comparator#compare
 * * return a positive value if "a>b";<br/>
 * * return 0 if "a=b";<br/>
 * * a negative value in other cases.
 */
public final class FontIdComparator<T extends Font> implements Comparator<Font> {

    @Override
    public final int compare(Font font, Font t1) {
        return ComparisonsKt.compareValues(font.getId(), t1.getId());
    }
}
