/*
 * Exposes the builder a parent uses to create a TransferMoneyComponent.
 */
package app.transfer

interface TransferParentComponent {
    val transferMoneyComponentBuilder: TransferMoneyComponent.Builder
}
