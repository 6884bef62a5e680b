package toast

/**
 * Marks a component whose screens show toasts; toasts go through ToastUtils and need nothing from it.
 */
interface ToastComponent
