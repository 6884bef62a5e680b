package ru.aldera.hivetaxidriverapp.data.network.socket.models

/**
 * A fleet news article; date is ISO-8601.
 */
class WS_Article(val articleId: Long, val title: String, val content: String, val date: String)
