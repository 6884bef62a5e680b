/*
 * Provides a NavigatorsPresenter; its Builder takes a NavigatorSelectedListener before build, and
 * callback simply delegates to setCallback.
 */
package app.navigators

import app.sheet.ComponentProvider

interface NavigatorsBuilder : ComponentProvider<NavigatorsPresenter> {
    interface Builder {
        fun setCallback(callback: NavigatorsPresenter.NavigatorSelectedListener): Builder
        fun callback(callback: NavigatorsPresenter.NavigatorSelectedListener): Builder = setCallback(callback)

        fun build(): NavigatorsBuilder
    }
}
