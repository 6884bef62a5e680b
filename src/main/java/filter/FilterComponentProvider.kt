/*
 * Supplies new FilterComponent builders for creating the filter component.
 */
package filter

interface FilterComponentProvider {

    fun builder(): FilterComponent.Builder
}
