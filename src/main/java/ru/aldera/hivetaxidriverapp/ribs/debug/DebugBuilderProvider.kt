/*
 * Lets an implementer hand out the builder that creates DebugComponent instances.
 */
package ru.aldera.hivetaxidriverapp.ribs.debug

interface DebugBuilderProvider {
    val debugBuilder: DebugComponent.DebugComponentBuilder
}
