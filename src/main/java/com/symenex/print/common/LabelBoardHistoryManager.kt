package com.symenex.print.common

import com.symenex.data.entity.Label
import com.symenex.data.entity.LabelForm

/**
 * Undo/redo history of the board being edited. Each entry holds copies of the labels one change
 * left behind; the first entry is the board as displayed. A label with enable false is one not on
 * the board (added labels are recorded disabled, then enabled).
 */
class LabelBoardHistoryManager {
    private val entries = mutableListOf<List<Label>>()

    /**
     * Entry the board shows now.
     */
    private var index = -1

    fun clear() {
        entries.clear()
        index = -1
        modifyVersion = 0
    }

    fun addHistory(label: Label) {
        addHistory(listOf(label))
    }

    /**
     * Records the labels as they are now; entries that were undone are dropped.
     */
    fun addHistory(labels: Collection<Label>) {
        while (entries.size > index + 1) {
            entries.removeAt(entries.size - 1)
        }
        entries.add(labels.map { copy(it) })
        index = entries.size - 1
        modifyVersion++
    }

    /**
     * Labels to put on the board to go back one entry: each label of the undone entry as it was
     * before, disabled when it was not on the board; null when there is nothing to undo.
     */
    fun undo(): List<Label>? {
        if (index <= 0) return null
        val undone = entries[index]
        val labels = undone.mapNotNull { label ->
            before(label.id, index)?.let { previous ->
                if (previous.enable || label.enable) copy(previous) else null
            }
        }
        index--
        modifyVersion++
        return labels
    }

    /**
     * Labels to put on the board to go forward one entry; null when there is nothing to redo.
     */
    fun redo(): List<Label>? {
        if (index >= entries.size - 1) return null
        index++
        modifyVersion++
        return entries[index].mapNotNull { label ->
            if (label.enable || before(label.id, index)?.enable == true) copy(label) else null
        }
    }

    private fun before(id: Long, end: Int): Label? {
        for (i in end - 1 downTo 0) {
            entries[i].firstOrNull { it.id == id }?.let { return it }
        }
        return null
    }

    private fun copy(label: Label): Label {
        val copy = label.clone()
        if (copy is LabelForm) {
            copy.contents = LinkedHashMap(copy.contents)
        }
        return copy
    }

    companion object {
        /**
         * Counts the changes since the board was displayed; a board just displayed is at 1.
         */
        private var modifyVersion = 0L

        fun getModifyVersion(): Long = modifyVersion
    }
}
