/*
 * Declares an empty module class with no members or bindings.
 */
package options

class OptionsModule
