/*
 * Supplies the pulse animations for ConnectionStateView as lazy initializers, loading each one
 * from resources with the view's context when the lazy value is first read.
 */
package ru.aldera.hivetaxidriverapp.common.views

import android.view.animation.Animation
import android.view.animation.AnimationUtils
import by.bertel.berteldriver.R

// type 0 loads the enlarge animation, any other type the shrink one
class AnimationFactory(private val view: ConnectionStateView, private val type: Int) : () -> Animation {
    override fun invoke(): Animation {
        fun loadAnimation(resId: Int): Animation {
            return AnimationUtils.loadAnimation(view.context, resId)
        }
        return when (type) {
            0 -> loadAnimation(R.anim.enlarge)
            else -> loadAnimation(R.anim.shrink)
        }
    }
}
