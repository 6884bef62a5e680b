package app.track.recorder

// textName is the message of the exception thrown for a null text
fun String?.toCharsChecked(textName: String, charsName: String): CharArray {
    // A null receiver throws with textName as the message, not charsName.
    if (this == null) throw NullPointerException(textName)
    // toCharArray returns a new array, so clearing it leaves the string unchanged.
    return toCharArray()
}
