package ru.aldera.hivetaxidriverapp.domain.bus

import androidx.compose.runtime.internal.StabilityInferred
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_Article

/**
 * Answer to car-fleet.news: the fleet's news articles.
 */
@StabilityInferred(parameters = 0)
class BusWSCarFleetNews(val result: List<WS_Article>?)
