package support

import supportui.SupportComponent

/** Hands out the support screen's builder (the home component implements it). */
interface SupportParent {
    val supportBuilder: SupportComponent.Builder
}
