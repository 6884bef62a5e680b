package cache

/** Chat messages kept by DriverState; nothing reads it yet. */
class ChatCache
