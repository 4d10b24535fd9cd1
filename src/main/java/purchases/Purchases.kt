/*
 * Billing types around PlayBilling. The repository holds the product ids; the client keeps a state
 * flow of details per id and a set of granted ids; ProductDetailsFlow exposes one detail flow
 * without its null start.
 */
package purchases

import android.app.Activity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filterNotNull
import stubs.PlayBilling
import java.util.UUID

/** The app's purchases through its billing client. */
class PurchaseRepository(@JvmField val client: PurchaseClient) {
  companion object {
    @JvmField
    val PRODUCT_IDS = arrayOf("donation", "premium_v1", "premium_monthly", "premium_yearly")
  }
}

/** Talks to the billing service: the details of each product by id, the purchases and what they granted. */
class PurchaseClient(val billing: PlayBilling) {
  @JvmField
  val products: Map<String, MutableStateFlow<PlayBilling.Product?>> =
    PurchaseRepository.PRODUCT_IDS.associateWith { MutableStateFlow<PlayBilling.Product?>(null) }

  /** The products that paid purchases granted. */
  val granted = MutableStateFlow<Set<String>>(emptySet())

  init {
    // Runs during construction; a listed id that the billing service does not return keeps a null
    // flow, and a returned id that is not listed is dropped.
    billing.queryProducts(PurchaseRepository.PRODUCT_IDS.toList()).forEach { products[it.id]?.value = it }
  }

  fun startPurchase(activity: Activity, id: String, account: UUID) = startPurchase(activity, id, account, null)

  /** Buys the product; a subscription plan replaces its [counterpart]. */
  fun startPurchase(activity: Activity, id: String, account: UUID, counterpart: String?) {
    // Only a true result adds the id, and the sum builds a new set so the state flow emits; buying
    // an id twice leaves an equal set, which emits nothing.
    if (billing.purchase(activity, id, account, counterpart)) granted.value = granted.value + id
  }
}

/** The details of one product, once the billing service has given them. */
class ProductDetailsFlow(private val state: StateFlow<PlayBilling.Product?>) : Flow<PlayBilling.Product> {
  /**
   * Collectors skip the null start and receive the details once they are set.
   */
  override suspend fun collect(collector: FlowCollector<PlayBilling.Product>) = state.filterNotNull().collect(collector)
}
