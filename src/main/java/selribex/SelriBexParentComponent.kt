/*
 * A parent component implements this to expose the SelriBex builder.
 */
package selribex

interface SelriBexParentComponent {

  fun selriBexBuilder(): SelriBexBuilder.Builder
}
