/*
 * Gives any ParentComponent a default BribeRenComponent builder that takes itself as the parent;
 * bribeRenBuilder is an alias.
 */
package app.briberen

import app.chooseaddress.ParentComponent

interface BuilderProvider : ParentComponent {

    /**
     * Returns a builder for BribeRenComponent.
     */
    fun getBuilder2(): BribeRenComponent.Builder = BribeRenComponentImpl.Builder(this)
    fun bribeRenBuilder(): BribeRenComponent.Builder = getBuilder2()
}
