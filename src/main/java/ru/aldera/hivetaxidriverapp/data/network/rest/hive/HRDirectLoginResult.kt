package ru.aldera.hivetaxidriverapp.data.network.rest.hive

/**
 * The answer to a direct login or a registration confirm: the driver's credentials, or the error.
 */
class HRDirectLoginResult(@JvmField val error: HRError?, @JvmField val result: Result?) {
    class Result(@JvmField val login: String?, @JvmField val password: String?, @JvmField val userId: String?)
}
