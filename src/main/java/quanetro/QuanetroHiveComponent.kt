/*
 * Declares the dependency component for the quanetro screen. It is one interface that inherits the
 * provider and builder contracts of the screen's interactor and of each child screen the screen
 * can open, such as the taximeter dialog, chat, calls, address choice and validation, order
 * details, late arrival and order finish. Instances come from the nested builder, which takes the
 * order id.
 */
package quanetro

import app.sheet.ComponentProvider
import app.briberen.BuilderProvider as BribeRenBuilderProvider
import calls.CallsParent as CallsComponent
import chat.ChatComponentBuilder as ChatBuilderProvider
import app.orderwork.ComponentBuilderProvider
import dialog.DialogParentComponent as TaximeterComponent
import app.di2.OrderDetailsParent as OrderDetailsBuilderProvider
import orderfinish.OrderFinishComponentBuilder
import app.orderfinish.di.OrderFinishComponentHolder
import app.chooseaddress.ParentComponent
import ui.validateaddress.ValidateAddressBuilderProvider
import latearrival.OrderLateArrivalComponentBuilder

/**
 * One component that exposes what the quanetro screen and its child screens need. Adding a child
 * screen means adding its provider interface here.
 */
interface QuanetroHiveComponent :
    ComponentProvider<QuanetroHiveInteractor>,
    TaximeterComponent,
    BribeRenBuilderProvider,
    ParentComponent,
    OrderFinishComponentBuilder,
    OrderFinishComponentHolder,
    ComponentBuilderProvider,
    ValidateAddressBuilderProvider,
    OrderDetailsBuilderProvider,
    ChatBuilderProvider,
    OrderLateArrivalComponentBuilder,
    CallsComponent
{
    // BuilderProvider.createBuilder returns this builder; setOrderId returns the builder itself so
    // the call chains into build.
    interface Builder {
        fun setOrderId(orderId: Long): Builder
        fun build(): QuanetroHiveComponent
    }
}
