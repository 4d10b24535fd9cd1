/*
 * Checks billing and app state view models built by the app's own factory. They are checked
 * against the billing client held by `app.purchaseRepository`, whose `billing` side records
 * requests and marks ids paid.
 */
package io.cyrivik.blek.billing

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import io.cyrivik.blek.AppStateViewModel
import io.cyrivik.blek.Await
import io.cyrivik.blek.BlekApp
import io.cyrivik.blek.MainActivity
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.UUID

@RunWith(RobolectricTestRunner::class)
class PurchaseViewModelsTest {
  private val app = RuntimeEnvironment.getApplication() as BlekApp
  /**
   * JUnit makes a new instance of the class for each test, so every test gets its own store and
   * new view models.
   */
  private val provider = ViewModelProvider(ViewModelStore(), app.viewModelFactory)

  @Test
  fun purchasesReachTheBillingServiceWithTheOtherPlanAndAreNotGranted() {
    val viewModel = provider[BillingViewModel::class.java]
    val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    val client = app.purchaseRepository.client
    val account = UUID.randomUUID()
    // A subscription id is sent as a replacement of the other plan, for example "premium_monthly
    // replacing premium_yearly". One-time ids are sent as they are, in launch order.
    listOf("premium_monthly", "premium_yearly", "donation", "premium_v1").forEach { viewModel.launchPurchase(activity, it, account) }

    assertEquals(
      listOf("premium_monthly replacing premium_yearly", "premium_yearly replacing premium_monthly", "donation", "premium_v1"),
      client.billing.requests,
    )
    // Launching a purchase grants nothing while the id is unpaid.
    assertEquals(emptySet<String>(), client.granted.value)

    client.billing.markPaid("donation")
    viewModel.launchPurchase(activity, "donation", account)
    // The grant appears only after the id is marked paid and a purchase of it is launched again.
    assertEquals(setOf("donation"), client.granted.value)
  }

  @Test
  fun productDetailsComeFromTheBillingServiceForKnownIdsOnly() {
    val viewModel = provider[BillingViewModel::class.java]
    val details = runBlocking { viewModel.getSkuDetails("premium_yearly").first() }
    assertEquals("Premium, yearly", details.title)
    assertEquals("7.99 EUR", details.price)
    // The exception comes from the call itself, before any collection, because `first()` is never
    // reached here.
    assertThrows(NullPointerException::class.java) { viewModel.getSkuDetails("gold") }
  }

  @Test
  fun appStateIsTrue() {
    val values = mutableListOf<Any?>()
    @Suppress("UNCHECKED_CAST")
    val state = provider[AppStateViewModel::class.java].observeState() as LiveData<Any?>
    // `observeForever` needs no lifecycle owner. Await runs the main looper so that posted values
    // reach the observer, and the state must arrive as exactly one value, true.
    state.observeForever(Observer { values.add(it) })
    Await.until { values.isNotEmpty() }
    assertEquals(listOf(true), values)
  }
}
