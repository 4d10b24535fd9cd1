/*
 * Holds the controls screen state in a StateFlow and fills it when a named layout is saved.
 * saveControl looks up the layout through the layout service and serializes it. It then converts
 * the flex layout into a payload stored back on the entity, and publishes the path, entity and
 * bytes to collectors of controlsFlow.
 */
package io.cyrivik.blek.ui.controls

import androidx.lifecycle.ViewModel
import io.cyrivik.blek.data.room.AppDatabase
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import layouts.LayoutSerializer
import services.LayoutService
import services.SettingsService

class ControlViewModel(
    private val db: AppDatabase,
    private val settingsRepository: SettingsService,
    private val profileRepository: LayoutService
) : ViewModel() {
    var pendingJob: Job? = null

    private val _controlsState = MutableStateFlow(ControlsState(null, null, null, null))

    val controlsFlow = _controlsState.asStateFlow()

    suspend fun saveControl(layoutName: String) {
        // Unknown names return without touching the state, so collectors keep the previous value.
        val layout = profileRepository.findLayout(layoutName) ?: return

        layout.name = layout.name
        val bytes = LayoutSerializer.write(layout)
        val flexLayout = layout.flexLayout
        val compressedLayout = FlexLayoutConverter.convert(flexLayout)

        layout.state = 6
        layout.payload = compressedLayout

        _controlsState.update {
            it.copy(
                path = layoutName,
                layout = layout,
                bytes = bytes
            )
        }
    }
}
