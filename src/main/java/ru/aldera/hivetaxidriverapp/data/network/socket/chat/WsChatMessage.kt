package ru.aldera.hivetaxidriverapp.data.network.socket.chat

/**
 * A message of the order chat's socket (JSON-RPC 2.0): the subclass follows its method ("message", "message.sent",
 * "messages.found", "messages.read", "failed"; "message.send" and "messages.read" going out), an error has "error".
 */
open class WsChatMessage(val jsonrpc: String, val id: Long?, val method: String?, params: Any?)
