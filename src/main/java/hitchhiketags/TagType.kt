package hitchhiketags

/** The three ticket tags, in the order the tags sheet lists them. */
enum class TagType { PASSENGER_CLICK, CARGO_CLICK, PACKAGE_CLICK }
