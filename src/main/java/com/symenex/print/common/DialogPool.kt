/*
 * Keeps at most one dialog per dialog class and reuses it only while its hosting activity is
 * unfinished and is the caller's activity. Otherwise a new instance is built by reflection through
 * a constructor that takes just a Context. Entries are weak references, so a collected dialog is
 * simply rebuilt. Any reflection or construction error is printed and gives null.
 */
package com.symenex.print.common

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.ContextWrapper
import java.lang.ref.WeakReference
import xyz.mxlei.mvvmx.utils.KLog

/**
 * 弹窗池
 */
object DialogPool {
    /**
     * Weak values let the cache give up dialogs that nothing else holds, so a dialog can't keep a
     * finished activity in memory through this map.
     */
    private val dialogMap = mutableMapOf<Class<*>, WeakReference<Dialog>>()

    @SuppressLint("PrivateApi")
    fun <T : Dialog> getDialog(context: Context?, clz: Class<T>): T? {
        return try {
            val dialogRef = dialogMap[clz]
            if (dialogRef?.get() == null) {
                dialogMap.remove(clz)
                val ctor = clz.getDeclaredConstructor(Context::class.java)
                // Lets non-public single-Context constructors be used; a class without one throws
                // and the call returns null.
                ctor.isAccessible = true
                val dialog = ctor.newInstance(context) as Dialog
                dialogMap[clz] = WeakReference<Dialog>(dialog)
                KLog.d("create new dialog = ${clz.simpleName}")
                dialog as T
            } else {
                val dialog = dialogRef.get()!!
                val dialogActivity: Activity? =
                    getActivityFromContext(dialog.context)
                val activity: Activity? = getActivityFromContext(context)
                // A stale entry is removed before recursing, so the nested call takes the create
                // branch and recursion goes only one level deep.
                if (dialogActivity == null || dialogActivity.isFinishing || dialogActivity !== activity) {
                    dialogMap.remove(clz)
                    return getDialog(context, clz)
                }
                KLog.d("use cached dialog = ${clz.simpleName}")
                dialogMap[clz]!!.get() as T
            }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Only forgets the cached references; it does not dismiss any dialog.
     */
    fun clear() {
        dialogMap.clear()
    }

    private fun getActivityFromContext(context: Context?): Activity? {
        var _context = context
        if (_context == null) return null
        try {
            var count = 0
            while (true) {
                count++
                if (_context !is Activity) {
                    // A context that is neither an Activity nor a ContextWrapper fails this cast,
                    // and the catch below turns that into null.
                    val ctxBase = (_context as ContextWrapper).baseContext
                    _context = ctxBase
                    // Unwraps at most ten base contexts; if no Activity turns up by then, the
                    // result is null.
                    if (count <= 9) continue
                    return null
                }
                break
            }
            return _context as Activity?
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }
}
