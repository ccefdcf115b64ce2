/*
 * Represents one action on the label board as an integer type code plus up to two untyped
 * parameters, built either by the constructor or by create. EventType is a source-only IntDef that
 * lets lint check that a code is one of the listed constants. The codes are not contiguous, so
 * they cannot be treated as an index range.
 */
package com.symenex.data.entity.event

import androidx.annotation.IntDef

/**
 * param1 (the obj argument, the payload) and param2 are typed Any?, so a receiver must cast them
 * according to eventType; both default to null when an action needs no payload.
 */
class LabelBoardEvent(
    val eventType: Int,
    val param2: Any? = null,
    obj: Any? = null
) {
    val param1: Any? = obj

    companion object {
        /**
         * Gives exactly what the constructor gives, with the same null defaults.
         */
        fun create(eventType: Int, param1: Any? = null, param2: Any? = null): LabelBoardEvent {
            return LabelBoardEvent(eventType, param2, param1)
        }
    }

    /**
     * With flag = false, lint treats these as exclusive single values, so combining codes with or
     * is reported; the order of the list does not have to follow the numbers.
     */
    @IntDef(
        flag = false,
        value = [
            EventType.DELETE,
            EventType.COPY,
            EventType.ADD,
            EventType.BACKGROUND,
            EventType.UNDO,
            EventType.REDO,
            EventType.ZOOM_OUT,
            EventType.ZOOM_IN,
            EventType.ROTATE,
            EventType.MULTI_SELECT,
            EventType.LOCK,
            EventType.MOVE_LEFT,
            EventType.MOVE_RIGHT,
            EventType.MOVE_TOP,
            EventType.MOVE_BOTTOM,
            EventType.ALIGN_LEFT,
            EventType.ALIGN_RIGHT,
            EventType.ALIGN_WIDTH,
            EventType.ALIGN_TOP,
            EventType.ALIGN_BOTTOM,
            EventType.BIND_EXCEL,
            EventType.LABEL_SIZE,
            EventType.LABEL_DISPLAY,
            EventType.ALIGN_CENTER_V,
            EventType.ALIGN_CENTER_H,
            EventType.LABEL_ADD_FRAME,
        ]
    )
    /**
     * SOURCE retention removes the annotation after compilation, so the codes are checked only by
     * lint and never at runtime.
     */
    @Retention(AnnotationRetention.SOURCE)
    annotation class EventType {
        companion object {
            const val DELETE = 1
            const val COPY = 2
            const val ADD = 3
            const val BACKGROUND = 4
            const val UNDO = 5
            const val REDO = 6
            const val ZOOM_OUT = 7
            const val ZOOM_IN = 8
            const val ROTATE = 9
            const val MULTI_SELECT = 10
            const val LOCK = 11
            const val MOVE_LEFT = 12
            const val MOVE_RIGHT = 13
            const val MOVE_TOP = 14
            const val MOVE_BOTTOM = 15
            const val ALIGN_LEFT = 16
            const val ALIGN_RIGHT = 17
            const val ALIGN_WIDTH = 18
            const val ALIGN_TOP = 19
            const val ALIGN_BOTTOM = 20
            const val BIND_EXCEL = 21
            /**
             * Codes 22 and 27 to 29 are unassigned, so a new constant must not reuse any value
             * already in this list.
             */
            const val LABEL_DISPLAY = 23
            const val LABEL_SIZE = 24
            const val ALIGN_CENTER_H = 25
            const val ALIGN_CENTER_V = 26
            const val LABEL_ADD_FRAME = 30
        }
    }

}
