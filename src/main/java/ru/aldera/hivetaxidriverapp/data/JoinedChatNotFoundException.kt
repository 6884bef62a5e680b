/*
 * Exception whose message names the order ID that has no joined chat.
 */
package ru.aldera.hivetaxidriverapp.data

class JoinedChatNotFoundException(orderId: Long) :
    IllegalArgumentException(String.format("Chat for order with ID %s was not found", orderId))
