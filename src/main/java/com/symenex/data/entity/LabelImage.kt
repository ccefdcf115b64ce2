/*
 * Holds an image label's source url and chosen filter, stored as one of the companion's string
 * names and starting at the origin value, on a default 200 by 200 size.
 */
package com.symenex.data.entity

class LabelImage : Label() {
    var url = ""
    var isFilterAble = false
    var filter = FILTER_ORIGIN

    companion object {
        const val FILTER_ORIGIN = "origin"
        const val FILTER_SKETCH = "sketch"
        const val FILTER_GRAYSCALE = "grayScale"
        const val FILTER_COLOR_INVERT = "whiteBackground"
        const val FILTER_HALF_TOON = "half_toon"
        const val FILTER_SWIRL = "swirl"
        const val FILTER_VIGNETTE = "vignette"
        const val FILTER_EMBOSS = "emboss"
        const val FILTER_CARTOON = "cartoon"
        const val FILTER_THRESHOLD_EDGE = "thresholdEdge"
    }

    /**
     * Runs after the property initializers, so isFilterAble ends up true despite its false
     * initializer.
     */
    init {
        width = 200f
        height = 200f
        isFilterAble = true
    }
}
