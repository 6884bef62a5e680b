/*
 * Declares an empty module class, which CyroRioPresenterFactory takes as a constructor argument.
 */
package cyrorio

class CyroRioModule {
}
