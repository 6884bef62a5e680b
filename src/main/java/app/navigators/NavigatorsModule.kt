/*
 * Declares NavigatorsModule, a class with no members or constructor parameters.
 */
package app.navigators

class NavigatorsModule
