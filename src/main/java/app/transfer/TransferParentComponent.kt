package app.transfer

interface TransferParentComponent {
    /**
     * Gives a builder for the transfer component from its parent.
     */
    fun builder(): TransferMoneyComponent.Builder
}
