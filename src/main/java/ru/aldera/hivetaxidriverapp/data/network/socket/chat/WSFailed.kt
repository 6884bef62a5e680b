package ru.aldera.hivetaxidriverapp.data.network.socket.chat

/**
 * The messages being delivered failed.
 */
class WSFailed : WsChatMessage("2.0", null, "failed", null)
