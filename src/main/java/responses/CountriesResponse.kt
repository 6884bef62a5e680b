package responses

import models.ChatInfo

/**
 * The server's country list (login and registration phone prefixes).
 */
class CountriesResponse(@JvmField val countries: List<ChatInfo>?)
