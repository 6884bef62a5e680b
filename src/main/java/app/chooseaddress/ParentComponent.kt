package app.chooseaddress

interface ParentComponent {
  /**
   * Supplies the builder used to configure and build a ChooseAddressRib.
   */
  fun createBuilder(): ChooseAddressRib.Builder
}
