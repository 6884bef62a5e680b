package ru.aldera.hivetaxidriverapp.domain.bus

import androidx.compose.runtime.internal.StabilityInferred

/**
 * The session configuration changed; isNewParameters tells whether its parameters are new; config is the session's
 * settings (AppConfig's fields by name).
 */
@StabilityInferred(parameters = 0)
class BusUpdateSessionConfig(val isNewParameters: Boolean, val config: app.config.AppConfig? = null)
