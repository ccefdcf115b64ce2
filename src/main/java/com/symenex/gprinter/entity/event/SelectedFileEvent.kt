/*
 * Immutable event that carries one chosen File; equality compares that file.
 */
package com.symenex.gprinter.entity.event

import java.io.File

data class SelectedFileEvent(val file: File)
