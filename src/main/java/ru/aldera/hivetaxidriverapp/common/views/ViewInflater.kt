/*
 * Inflates a layout with the parent's context, attaching it to root only when attachToRoot is
 * true; the top-level function forwards here.
 */
package ru.aldera.hivetaxidriverapp.common.views

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

object ViewInflater {
    @JvmStatic
    fun inflate(parent: ViewGroup, layoutRes: Int, root: ViewGroup?, attachToRoot: Boolean): View =
        LayoutInflater.from(parent.context).inflate(layoutRes, root, attachToRoot)
}

fun inflate(parent: ViewGroup, layoutRes: Int, root: ViewGroup?, attachToRoot: Boolean) = ViewInflater.inflate(parent, layoutRes, root, attachToRoot)
