package about

import aboutrib.AboutComponent

/** Hands out the about screen's builder (the home component implements it). */
interface AboutBuilderProvider {
    val aboutBuilder: AboutComponent.Builder
}
