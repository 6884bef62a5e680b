package app.money

// Row key: the first tab's name, or "empty" when the row has no first tab
internal object ActionLabelMapper : (Pair<MoneyTab?, MoneyTab?>) -> String {
    /**
     * Rows with the same first tab, or with no first tab, get the same string.
     */
    override fun invoke(item: Pair<MoneyTab?, MoneyTab?>): String = item.first?.name ?: "empty"
}
