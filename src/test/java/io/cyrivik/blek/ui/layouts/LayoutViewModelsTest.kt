/*
 * Exercises the layout overview, layout edit and control view models against the app's Room
 * database, layout service and settings. `layout()` builds an entity with the given item indices.
 * `rows()` reads the stored table once through the overview view model's flow. The tests cover the
 * flow emitting again on table changes, adding to state only, renumbering repeated indices on
 * save, storing at the current index on upload, appending items, and loading a stored layout by
 * name.
 */
package io.cyrivik.blek.ui.layouts

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import io.cyrivik.blek.BlekApp
import io.cyrivik.blek.data.room.LayoutRecord
import io.cyrivik.blek.ui.controls.ControlViewModel
import io.cyrivik.blek.ui.controls.ControlsState
import io.cyrivik.blek.ui.editor.layout.LayoutEditViewModel
import io.cyrivik.blek.ui.layoutoverview.LayoutOverviewViewModel
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import layouts.FlexLayout
import layouts.LayoutEntity
import layouts.LayoutItem
import layouts.LayoutSerializer
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import overview.LayoutEntry

@RunWith(RobolectricTestRunner::class)
class LayoutViewModelsTest {
  private val app = RuntimeEnvironment.getApplication() as BlekApp
  /**
   * Robolectric sets up a new application for each test, so this table starts empty, as the first
   * emission checked below shows.
   */
  private val dao = app.database.layoutDao()

  private fun <T : ViewModel> create(type: Class<T>): T = ViewModelProvider(ViewModelStore(), app.viewModelFactory)[type]

  private fun layout(name: String, vararg indices: Int) =
    LayoutEntity(name, FlexLayout(indices.map { LayoutItem(it) }.toTypedArray()))

  @Suppress("UNCHECKED_CAST")
  private fun rows(): List<LayoutRecord> = runBlocking(Dispatchers.IO) {
    (create(LayoutOverviewViewModel::class.java).observeLayouts() as Flow<List<LayoutRecord>>).first()
  }

  /**
   * Throws NullPointerException for a null layout, so a missing layout fails the test at once.
   */
  private fun indicesOf(layout: LayoutEntity?) = layout!!.flexLayout.items.map { it.index }

  @Test
  @Suppress("UNCHECKED_CAST")
  fun observeLayoutsEmitsAgainWhenTheTableChanges() {
    val flow = create(LayoutOverviewViewModel::class.java).observeLayouts() as Flow<List<LayoutRecord>>
    val emissions = runBlocking(Dispatchers.IO) {
      // A hang turns into a failure after 5 s.
      withTimeout(5_000) {
        val first = CompletableDeferred<Unit>()
        val collected = async { flow.onEach { first.complete(Unit) }.take(2).toList() }
        // Saving only after the first emission keeps the empty table and the changed table as two
        // separate emissions.
        first.await()
        dao.saveLayout(layout("Numpad", 1, 2), "default")
        collected.await()
      }
    }
    assertEquals(emptyList<String>(), emissions[0].map { it.name })
    assertEquals(listOf("Numpad"), emissions[1].map { it.name })
  }

  @Test
  fun addLayoutAddsAnEntryToTheStateOnly() {
    val viewModel = create(LayoutOverviewViewModel::class.java)
    // The entry gets page 3 in state, and no row is written.
    LayoutOverviewViewModel.addLayout(viewModel, 3)
    val entry = viewModel.state.layouts.single() as LayoutEntry
    assertEquals(3, entry.page)
    assertEquals(0, rows().size)
  }

  @Test
  fun saveLayoutRenumbersRepeatedIndicesAndStoresTheLayout() {
    val viewModel = create(LayoutEditViewModel::class.java)
    val repeated = layout("Numpad", 1, 1, 3)
    // The passed entity is changed in place: 1, 1, 3 becomes 1, 2, 3. `layoutBytes` holds its
    // serialized form, and the row is stored under the current layout path.
    runBlocking { viewModel.saveLayout(repeated) }
    assertEquals(listOf(1, 2, 3), indicesOf(repeated))
    assertArrayEquals(LayoutSerializer.write(repeated), viewModel.layoutBytes)
    assertEquals(listOf(1, 2, 3), indicesOf(runBlocking { app.layoutService.findLayout("Numpad") }))
    assertEquals(app.settingsService.layoutPath, rows().single().path)

    val gaps = layout("Arrows", 1, 3)
    runBlocking { viewModel.saveLayout(gaps) }
    // Only repeats are renumbered, so the gap in 1, 3 is kept.
    assertEquals(listOf(1, 3), indicesOf(runBlocking { app.layoutService.findLayout("Arrows") }))
  }

  @Test
  fun uploadLayoutStoresTheLayoutAtTheCurrentIndex() {
    runBlocking(Dispatchers.IO) { dao.saveLayout(layout("Numpad", 1), "default") }
    val id = rows().single().id
    val viewModel = create(LayoutEditViewModel::class.java)
    val edited = layout(" ", 1, 2)

    viewModel.layoutLiveData.value = edited
    // Without a current index, `uploadLayout` stores nothing and `layoutBytes` stays null.
    runBlocking(Dispatchers.IO) { viewModel.uploadLayout() }
    assertNull("no index: nothing stored", viewModel.layoutBytes)
    assertEquals("Numpad", rows().single().name)

    viewModel.currentIndex = id
    // With the existing row's id, that row is overwritten in place, so there is still exactly one
    // row.
    runBlocking(Dispatchers.IO) { viewModel.uploadLayout() }
    val row = rows().single()
    assertNull("a blank name is stored as null", row.name)
    assertArrayEquals(LayoutSerializer.write(edited), row.data)
    assertArrayEquals(LayoutSerializer.write(edited), viewModel.layoutBytes)
  }

  @Test
  fun addItemAppendsWithTheNextIndexAndTellsObservers() {
    val viewModel = create(LayoutEditViewModel::class.java)
    val edited = layout("Empty")
    viewModel.layoutLiveData.value = edited
    var changes = 0
    // LiveData gives an observer the current value at once, so the count starts at 1, and each
    // `addItem` adds one more, making 3.
    viewModel.layoutLiveData.observeForever(Observer { changes++ })

    // Whatever index an added item carries, it gets the next one in turn: 1, then 2.
    viewModel.addItem(LayoutItem(0))
    viewModel.addItem(LayoutItem(0))
    assertEquals(listOf(1, 2), indicesOf(edited))
    assertEquals(6, edited.state)
    assertSame(edited.flexLayout, edited.payload)
    assertEquals(3, changes)
  }

  @Test
  fun saveControlLoadsAStoredLayoutByName() {
    runBlocking(Dispatchers.IO) { dao.saveLayout(layout("Numpad", 3, 1), "default") }
    val viewModel = create(ControlViewModel::class.java)

    runBlocking { viewModel.saveControl("Unknown") }
    // An unknown name leaves all four fields null.
    assertEquals(ControlsState(null, null, null, null), viewModel.controlsFlow.value)

    runBlocking { viewModel.saveControl("Numpad") }
    val state = viewModel.controlsFlow.value
    assertEquals("Numpad", state.path)
    assertEquals(6, state.layout!!.state)
    // Stored as 3, 1, yet the loaded payload is numbered 1, 2, while `bytes` still match the
    // layout as it was saved.
    assertEquals(listOf(1, 2), (state.layout!!.payload as FlexLayout).items.map { it.index })
    assertArrayEquals(LayoutSerializer.write(layout("Numpad", 3, 1)), state.bytes)
  }
}
