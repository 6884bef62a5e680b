package selribex

/**
 * A parent implements this to supply the history builder.
 */
interface SelriBexParentComponent {

  fun builder(): SelriBexBuilder.Builder
}
