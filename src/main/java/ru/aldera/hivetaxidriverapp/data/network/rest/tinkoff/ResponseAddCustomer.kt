package ru.aldera.hivetaxidriverapp.data.network.rest.tinkoff

/**
 * The gateway's answer about a customer: whether the call succeeded.
 */
class ResponseAddCustomer(val Success: Boolean)
