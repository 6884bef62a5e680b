package obnobex

import prinono.ObnoBexComponent

/**
 * A parent implements this to hand out the client tickets screen's builder.
 */
interface ObnoBexBuilderProvider {
    val obnoBexBuilder: ObnoBexComponent.Builder
}
