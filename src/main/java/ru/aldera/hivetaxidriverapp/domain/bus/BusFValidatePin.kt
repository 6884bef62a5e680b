package ru.aldera.hivetaxidriverapp.domain.bus

import androidx.compose.runtime.internal.StabilityInferred
import ru.aldera.hivetaxidriverapp.data.network.socket.models.ServerError
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_Car
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_Contact

/**
 * Answer to session.auth: error is null when the driver's PIN was accepted (-10010: wrong PIN); then the driver's cars, the fleet's contacts and the
 * driver's name.
 */
@StabilityInferred(parameters = 0)
class BusFValidatePin(@JvmField val error: ServerError?, val cars: List<WS_Car>? = null, val contacts: List<WS_Contact>? = null,
    val lastName: String? = null)
