package io.cyrivik.blek.ui.communitylayouts

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import community.CommunityLayoutsState
import io.cyrivik.blek.Await
import io.cyrivik.blek.BlekApp
import kb.LayoutEntity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.CommunityServer
import java.nio.file.Paths

@RunWith(RobolectricTestRunner::class)
class CommunityLayoutsViewModelTest {
  private val app = RuntimeEnvironment.getApplication() as BlekApp

  private fun load(server: String): CommunityLayoutsState {
    app.getSharedPreferences(app.packageName + "_preferences", 0).edit().putString("community_server", server).commit()
    val viewModel = ViewModelProvider(ViewModelStore(), app.viewModelFactory)[CommunityLayoutsViewModel::class.java]
    assertTrue((viewModel.uiState.value as CommunityLayoutsState).loading)
    Await.until { !(viewModel.uiState.value as CommunityLayoutsState).loading }
    return viewModel.uiState.value as CommunityLayoutsState
  }

  @Test
  fun loadsTheServersLayoutsOrTheError() {
    val server = CommunityServer.start(0, Paths.get(CommunityServer.DATA))
    val address = CommunityServer.address(server)
    try {
      val loaded = load(address)
      assertNull(loaded.error)
      assertEquals(listOf("Numpad", "Arrows", "Presenter"), loaded.layouts.map { (it as LayoutEntity).name })
      assertEquals(4, (loaded.layouts[1] as LayoutEntity).flexLayout.items.size)
    } finally {
      server.stop(0)
    }

    val failed = load(address)
    assertNull(failed.layouts)
    assertNotNull(failed.error)
    assertFalse(failed.loading)
  }
}
