/*
 * Declares a sealed base type for dispatchers that run on a Handler.
 */
package mainthread

import b0.l0_2
import b0.y_2

sealed class HandlerDispatcher : l0_2(), y_2
