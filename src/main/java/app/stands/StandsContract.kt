/*
 * Provides a StandsPresenter; its Builder takes no inputs before build.
 */
package app.stands

import app.sheet.ComponentProvider

interface StandsContract :
    ComponentProvider<StandsPresenter> {

    interface Builder {
        fun build(): StandsContract
    }
}
