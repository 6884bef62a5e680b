/*
 * Declares an empty class with no members, constructor arguments or behaviour.
 */
package ru.aldera.hivetaxidriverapp.ribs.debug

import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 0)
class DebugModule
