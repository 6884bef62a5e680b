package strings

/** One part of a copied text, followed by a space. */
fun String.formatPart() = "$this "
