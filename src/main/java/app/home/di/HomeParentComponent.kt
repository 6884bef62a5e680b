/*
 * Lets a parent component hand out the HomeComponent builder.
 */
package app.home.di

interface HomeParentComponent {
    fun builder(): HomeComponent.Builder
}
