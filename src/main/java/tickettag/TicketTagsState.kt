package tickettag

/** Which tags the tags sheet has ticked. */
data class TicketTagsState(val passenger: Boolean, val cargo: Boolean, val pkg: Boolean) {
    val isPassenger get() = passenger
    val isCargo get() = cargo
    val isPackage get() = pkg
}
