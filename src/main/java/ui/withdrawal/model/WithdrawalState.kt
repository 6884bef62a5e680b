package ui.withdrawal.model

/** The withdrawal sheet: the formatted amount available and the methods offered. */
data class WithdrawalState(val amount: String, val methods: List<WithdrawalMethod>)

enum class WithdrawalMethod { CARD }

/** What the withdrawal sheet sends to its presenter. */
enum class WithdrawalAction { Back, Continue }
