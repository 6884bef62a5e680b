/*
 * Joins the presenter provider with the options, tariffs and BuilderProvider interfaces. The
 * nested Builder's build() returns the component.
 */
package cyrorio

import app.briberen.BuilderProvider
import freerideoptions.CyroRioOptionsBuilderProvider
import app.sheet.ComponentProvider

interface CyroRioComponent : ComponentProvider<CyroRioPresenter>, CyroRioOptionsBuilderProvider, CyroRioTariffsBuilderProvider, BuilderProvider {

    interface Builder {

        fun build(): CyroRioComponent
    }
}
