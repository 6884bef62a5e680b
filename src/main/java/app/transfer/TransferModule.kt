/*
 * Empty Dagger module with no provider methods; the factory only null-checks it.
 */
package app.transfer

import dagger.Module

@Module
class TransferModule
