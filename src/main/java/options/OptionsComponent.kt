/*
 * Dependency component exposing the options interactor, created through its nested builder.
 */
package options

import app.sheet.ComponentProvider

interface OptionsComponent : ComponentProvider<OptionsInteractor> {

    interface Builder {
        fun build(): OptionsComponent
    }
}
