/*
 * Declares a fragment with no layout or behavior of its own.
 */
package com.symenex.gprinter

import androidx.fragment.app.Fragment

class NewBoardFragment : Fragment() {
}
