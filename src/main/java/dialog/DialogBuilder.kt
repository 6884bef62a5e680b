/*
 * Wraps one DefaultDialogInteractor per component, created on the first read of component and
 * reused after that. Builder and the companion's factories all end in the constructor.
 */
package dialog

import app.dialog.config.DialogConfig
import dagger.internal.DoubleCheck
import javax.inject.Provider

/**
 * The default dialog's component: one interactor for the config it is built with.
 */
class DialogBuilder(builder: DialogParentComponent, defaultDialogModel: DialogConfig, model: DialogConfig = defaultDialogModel) :
    DefaultDialogComponent {

    /**
     * The interactor gets model, which is defaultDialogModel unless a five-argument factory passes
     * its own.
     */
    private val interactorProvider: Provider<DefaultDialogInteractor> =
        DoubleCheck.provider(Provider { DefaultDialogInteractor(model) } as Provider<DefaultDialogInteractor>)

    override val component: DefaultDialogInteractor get() = interactorProvider.get()

    class Builder(private val parent: DialogParentComponent) : DefaultDialogComponent.Builder {
        // defaultDialogModel() must be called before build(), or reading this lateinit throws.
        private lateinit var config: DialogConfig
        override fun defaultDialogModel(config: DialogConfig) = apply { this.config = config }
        override fun build(): DefaultDialogComponent = DialogBuilder(parent, config)
    }

    companion object {
        fun build(builder: DialogParentComponent, defaultDialogModel: DialogConfig) = DialogBuilder(builder, defaultDialogModel)
        /**
         * create and build return the same thing; each overload of create calls build.
         */
        fun create(builder: DialogParentComponent, defaultDialogModel: DialogConfig) = build(builder, defaultDialogModel)
        fun build(builder: DialogParentComponent, name: String, config: DialogConfig, modelName: String, model: DialogConfig) =
            DialogBuilder(builder, config, model)
        fun create(builder: DialogParentComponent, name: String, config: DialogConfig, modelName: String, model: DialogConfig) =
            build(builder, name, config, modelName, model)
    }
}
