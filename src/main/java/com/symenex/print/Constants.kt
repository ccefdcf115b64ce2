package com.symenex.print

/**
 * Values shared by the print module.
 */
object Constants {
    /**
     * Build.MODEL of the maker's own Android printers, whose /dev/smd* serial ports are modem
     * channels rather than printers.
     */
    val OS_MODEL_OF_PRIDEZA = listOf("NQ1000-II")
}
