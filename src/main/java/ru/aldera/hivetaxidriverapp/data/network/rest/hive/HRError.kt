package ru.aldera.hivetaxidriverapp.data.network.rest.hive

/**
 * The error of a driver-directory answer.
 */
class HRError(@JvmField val code: Int, @JvmField val message: String?)
