/*
 * Every field is nullable: error results set only errorCode, and successful results set everything
 * else.
 */
package app.transfer

class TransferResult(
    val recipientName: String?,
    val recipientCallsign: String?,
    val amount: Float?,
    val transferId: String?,
    val errorCode: Int?
)
