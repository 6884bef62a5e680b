/*
 * Dagger module for the inspection screen, declaring no bindings of its own.
 */
package app.inspection

import dagger.Module

@Module()
class InspectionModule {

}
