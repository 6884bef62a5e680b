package ru.aldera.hivetaxidriverapp.domain.bus

import androidx.compose.runtime.internal.StabilityInferred
import ru.aldera.hivetaxidriverapp.data.network.socket.models.ServerError

/**
 * Answer to session.auth: error is null when the driver's PIN was accepted (-10010: wrong PIN).
 */
@StabilityInferred(parameters = 0)
class BusFValidatePin(@JvmField val error: ServerError?)
