package ru.aldera.hivetaxidriverapp.data.network.rest.hive

/**
 * The answer to a direct login, handed on as it is.
 */
class HRDirectLoginResult
