package app.obnobex.model

/** What a tap on a filter of the tickets list asks for: pick a value, or clear it. */
enum class ClickAction { SELECT, CLEAR }
