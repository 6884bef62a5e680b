/*
 * Declares a single factory method that returns a filter editor component builder.
 */
package filtereditor

interface FilterEditorBuilderProvider {

    fun createBuilder(): FilterEditorComponent.FilterEditorBuilder

}
