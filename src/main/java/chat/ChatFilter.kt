package chat

/** A chat filter held in DriverState.filters. */
class ChatFilter
