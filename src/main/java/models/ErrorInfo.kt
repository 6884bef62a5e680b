package models

/**
 * Why a code was not sent again.
 */
class ErrorInfo(@JvmField val message: String?)
