/*
 * Cell kinds that PayCardLayoutBuilder turns into layouts, one layout per value.
 */
package app.acquire.pay;

public enum PayCellType {
    PRODUCT_TITLE,
    PRODUCT_DESCRIPTION,
    AMOUNT,
    PAYMENT_CARD_REQUISITES,
    EMAIL,
    PAY_BUTTON,
    SECURE_LOGOS,
    EMPTY_FLEXIBLE_SPACE,
    EMPTY_16DP,
    EMPTY_8DP
}
