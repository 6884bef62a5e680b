package models

import ru.aldera.hivetaxidriverapp.data.network.rest.hive.HRError

/**
 * The answer to a code request (login or registration): the error, or errorInfo when the code could not be sent again.
 */
class CodeResponse(@JvmField val error: HRError?, @JvmField val errorInfo: ErrorInfo?)
