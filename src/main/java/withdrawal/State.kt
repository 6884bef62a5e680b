/*
 * An immutable snapshot of the withdrawal screen's inputs, hints and result flags, compared by
 * hand-written equals and hashCode.
 */
package withdrawal

/**
 *
 * @param currency - валюта
 * @param isSuccess - true если вывод средств успешно осуществлен
 */
data class State(val amount: String,
                 val currency: String,
                 val cardHint: String,
                 val cardNumber: String,
                 val sumHint: String,
                 val sum: String,
                 val isSuccess: Boolean,
                 val isWithdrawalRequested: Boolean) {

    // currency takes no part in equality or the hash code
    override fun equals(other: Any?): Boolean {
        // Any non-State, including null, is unequal. The seven compared fields match those hashed
        // below, so equal states always share a hash code, while the generated copy, toString and
        // component functions still carry currency.
        if (other !is State) return false
        return amount == other.amount && cardHint == other.cardHint && cardNumber == other.cardNumber &&
                sumHint == other.sumHint && sum == other.sum && isSuccess == other.isSuccess &&
                isWithdrawalRequested == other.isWithdrawalRequested
    }

    override fun hashCode(): Int {
        // The fold starts from amount's hash and multiplies by 31 before adding each next field,
        // so the field order affects the result.
        var result = amount.hashCode()
        result = 31 * result + cardHint.hashCode()
        result = 31 * result + cardNumber.hashCode()
        result = 31 * result + sumHint.hashCode()
        result = 31 * result + sum.hashCode()
        result = 31 * result + isSuccess.hashCode()
        result = 31 * result + isWithdrawalRequested.hashCode()
        return result
    }
}
