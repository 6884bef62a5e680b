/*
 * Cell kinds that AttachCardLayoutBuilder maps to layouts, one layout each.
 */
package app.acquire.attach;

public enum AttachCellType {
    TITLE,
    DESCRIPTION,
    PAYMENT_CARD_REQUISITES,
    EMAIL,
    ATTACH_BUTTON,
    SECURE_LOGOS,
    EMPTY_FLEXIBLE_SPACE,
    EMPTY_16DP,
    EMPTY_8DP
}
