package models

import ru.aldera.hivetaxidriverapp.data.network.rest.hive.HRError

/**
 * The answer to a registration: the id the confirm and resend calls name, or the error.
 */
class RegResponse(@JvmField val error: HRError?, @JvmField val result: Result?) {
    class Result(@JvmField val id: String?)
}
