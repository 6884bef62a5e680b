/*
 * Empty class used as a constructor parameter type of FilterPresenterFactory.
 */
package filter

class FilterStability
