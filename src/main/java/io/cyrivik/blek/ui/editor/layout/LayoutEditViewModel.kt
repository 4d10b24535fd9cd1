/*
 * Backs the layout editor, with the entity being edited kept in layoutLiveData. Its methods change
 * that entity, save it locally, or write it to the layout service's database. saveLayout and
 * uploadLayout both refresh layoutBytes, so it holds the last saved serialized form. addItem edits
 * the entity in place, then reassigns the LiveData value so observers are notified.
 */
package io.cyrivik.blek.ui.editor.layout

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import dao.LayoutDao
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import layouts.LayoutEntity
import layouts.LayoutItem
import layouts.LayoutSerializer
import services.LayoutService
import services.SettingsService

/**
 * [ViewModel] for editing a [LayoutEntity] and its [LayoutItem]s.
 */
class LayoutEditViewModel(
    private val layoutDao: LayoutDao,
    private val preferences: SettingsService,
    private val remoteRepository: LayoutService
) : ViewModel() {

    var currentItem: LayoutItem? = null

    /**
     * Entity of layout in progress
     */
    val layoutLiveData = MutableLiveData<LayoutEntity?>()

    /**
     * Serialized form of the layout as last saved
     */
    var layoutBytes: ByteArray? = null

    /**
     * Index of layout being edited
     */
    var currentIndex: Int? = null

    init {
        Log.d("LayoutEditViewModel", "init")
    }

    /**
     * Saves Layout, renumbering its items first when indices repeat
     */
    suspend fun saveLayout(layout: LayoutEntity) {
        layout.flexLayout?.let { flexLayout ->
            val indexCounts = flexLayout.items.groupingBy { it.index }.eachCount()
            // Items are renumbered only when some index appears more than once: 1, 2, 2 becomes 1,
            // 2, 3 in array order, while gaps such as 1, 3 are kept.
            if (indexCounts.values.any { it > 1 }) {
                val items = flexLayout.items.toMutableList()
                items.forEachIndexed { i, item -> item.index = i + 1 }
                flexLayout.items = items.toTypedArray()
            }
        }
        layoutBytes = LayoutSerializer.write(layout)
        // Only the database write moves to the IO dispatcher; serialization stays on the caller's
        // context.
        withContext(Dispatchers.IO) {
            layoutDao.saveLayout(layout, preferences.layoutPath)
        }
    }

    /**
     * Stores the current layout under [currentIndex]
     */
    suspend fun uploadLayout() {
        val layout = layoutLiveData.value ?: return
        // Without a layout or index the upload is skipped and layoutBytes stays unchanged.
        val index = currentIndex ?: return

        // A blank name is passed as null.
        remoteRepository.database.layoutDao().updateLayout(
            layout.name.takeIf { it.isNotBlank() },
            LayoutSerializer.write(layout),
            index
        )
        layoutBytes = LayoutSerializer.write(layout)
    }

    /**
     * Adds new item-button to layout
     */
    fun addItem(item: LayoutItem) {
        layoutLiveData.value?.let { layout ->
            layout.flexLayout.let { flexLayout ->
                val index = (flexLayout.items.maxOfOrNull { it.index } ?: 0) + 1
                item.index = index
                flexLayout.items = (flexLayout.items.toMutableList() + item).toTypedArray()
                layout.state = 6
                layout.payload = flexLayout
            }
        }
        layoutLiveData.value = layoutLiveData.value
    }
}
