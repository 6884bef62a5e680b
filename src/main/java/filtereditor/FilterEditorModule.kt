/*
 * Declares an empty module class whose instance the provider only null-checks.
 */
package filtereditor

class FilterEditorModule {
}
