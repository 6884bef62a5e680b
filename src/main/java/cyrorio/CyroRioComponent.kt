package cyrorio

import app.briberen.BuilderProvider
import freerideoptions.ViewBuilderProvider
import freeridetariffs.InteractorBuilderProvider
import app.sheet.ComponentProvider

/**
 * Exposes the presenter and the builders for the options, tariffs and address-list screens.
 */
interface CyroRioComponent : ComponentProvider<CyroRioPresenter>, ViewBuilderProvider, InteractorBuilderProvider, BuilderProvider {

    interface Builder {

        fun build(): CyroRioComponent
    }
}
