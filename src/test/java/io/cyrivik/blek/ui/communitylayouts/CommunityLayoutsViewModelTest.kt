/*
 * Builds CommunityLayoutsViewModel after pointing the `community_server` preference at an address,
 * then waits until its state leaves loading. One test serves layouts from CommunityServer's data
 * and checks names and item counts. The other answers a single request by hand from a raw socket
 * with status 500, to check the error state. State is read from `uiState` cast to
 * CommunityLayoutsState.
 */
package io.cyrivik.blek.ui.communitylayouts

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import community.CommunityLayoutsState
import io.cyrivik.blek.Await
import io.cyrivik.blek.BlekApp
import layouts.LayoutEntity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.CommunityServer
import java.net.ServerSocket
import java.nio.file.Paths

@RunWith(RobolectricTestRunner::class)
class CommunityLayoutsViewModelTest {
  private val app = RuntimeEnvironment.getApplication() as BlekApp

  private fun create(server: String): CommunityLayoutsViewModel {
    // Commits the address before the view model exists. A fresh store ensures a new view model,
    // which reads it.
    app.getSharedPreferences(app.packageName + "_preferences", 0).edit().putString("community_server", server).commit()
    return ViewModelProvider(ViewModelStore(), app.viewModelFactory)[CommunityLayoutsViewModel::class.java]
  }

  private fun loaded(viewModel: CommunityLayoutsViewModel): CommunityLayoutsState {
    Await.until { !(viewModel.uiState.value as CommunityLayoutsState).loading }
    return viewModel.uiState.value as CommunityLayoutsState
  }

  @Test
  fun loadsTheServersLayouts() {
    val server = CommunityServer.start(0, Paths.get(CommunityServer.DATA))
    try {
      val loaded = loaded(create(CommunityServer.address(server)))
      assertNull(loaded.error)
      assertEquals(listOf("Numpad", "Arrows", "Presenter"), loaded.layouts.map { (it as LayoutEntity).name })
      // The second layout, "Arrows", has four items.
      assertEquals(4, (loaded.layouts[1] as LayoutEntity).flexLayout.items.size)
    } finally {
      server.stop(0)
    }
  }

  @Test
  fun loadsUntilTheFetchFailsThenHoldsTheError() {
    // A plain socket speaks no HTTP, so the test reads the request and writes the answer itself.
    // `use` closes it at the end.
    ServerSocket(0).use { server ->
      val viewModel = create("http://localhost:${server.localPort}")
      // Loading is still true because the connection has not been accepted yet.
      assertTrue((viewModel.uiState.value as CommunityLayoutsState).loading)
      server.accept().use { socket ->
        val request = socket.getInputStream().bufferedReader()
        // Reads header lines up to the empty one that ends them, so the answer is sent only after
        // the whole request arrived.
        while (request.readLine().isNotEmpty()) Unit
        socket.getOutputStream().write("HTTP/1.1 500 Server Error\r\nContent-Length: 0\r\n\r\n".toByteArray())
      }
      val failed = loaded(viewModel)
      assertNull(failed.layouts)
      // The message carries the status code.
      assertEquals("community server answered 500", failed.error.message)
      assertFalse(failed.loading)
    }
  }
}
