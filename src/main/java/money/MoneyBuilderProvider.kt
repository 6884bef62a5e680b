package money

/** What home hands the money screen on: its builder. HomeComponent lists it as MoneyComponent. */
interface MoneyBuilderProvider {
    val moneyBuilder: app.money.MoneyComponent.Builder
}

typealias MoneyComponent = MoneyBuilderProvider
