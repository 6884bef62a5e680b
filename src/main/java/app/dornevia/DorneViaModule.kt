/*
 * Dagger module for the order-details screen, declaring no bindings of its own.
 */
package app.dornevia

import dagger.Module

@Module
class DorneViaModule {

}
