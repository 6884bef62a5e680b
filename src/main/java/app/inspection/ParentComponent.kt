package app.inspection

/**
 * Implemented by the parent so it can create inspection component builders.
 */
interface ParentComponent {
    fun createBuilder(): InspectionComponent.Builder
}

/**
 * What the inspection screens take from the component that opens them (the app/home component implements it).
 */
interface InspectionParentComponent {
    fun context(): android.content.Context
    fun apiProvider(): ru.aldera.hivetaxidriverapp.data.network.ApiProvider
    fun settingsStore(): app.driver.state.SettingsStore
    fun inspectionBuilder(): InspectionComponent.Builder = InspectionComponentImpl.Builder(this)
}
