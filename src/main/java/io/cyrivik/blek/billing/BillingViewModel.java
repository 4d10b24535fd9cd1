/*
 * Starts in-app purchases and exposes product details through the purchase repository's client. A
 * purchase of either subscription plan also passes the other plan to the client, while any other
 * product id starts with the id alone. Product details come from the client's per-id state flows,
 * which must already hold an entry for the id asked for.
 */
package io.cyrivik.blek.billing;

import android.app.Activity;
import android.app.Application;

import androidx.lifecycle.ViewModel;

import io.cyrivik.blekpremium.R;

import java.util.HashMap;
import java.util.Objects;
import java.util.UUID;

import kotlinx.coroutines.flow.MutableStateFlow;

import purchases.ProductDetailsFlow;
import purchases.PurchaseClient;
import purchases.PurchaseRepository;

public final class BillingViewModel extends ViewModel {
    public static final int defaultValue = 0;
    public final Application application;
    public final PurchaseRepository billing;

    public BillingViewModel(Application application, PurchaseRepository billing) {
        this.application = application;
        this.billing = billing;
    }

    public final void launchPurchase(Activity activity, String sku, UUID uuid) {
        // The other subscription plan is passed along when buying one of them.
        String counterpart = null;
        // Example: sku premium_yearly sets counterpart to premium_monthly and takes the
        // four-argument call, while sku donation or a null sku leaves counterpart null and takes
        // the three-argument call.
        if ("premium_monthly".equals(sku)) {
            counterpart = "premium_yearly";
        } else if ("premium_yearly".equals(sku)) {
            counterpart = "premium_monthly";
        }
        PurchaseClient client = this.billing.client;
        if (counterpart == null) {
            client.startPurchase(activity, sku, uuid);
        } else {
            client.startPurchase(activity, sku, uuid, counterpart);
        }
    }

    public final ProductDetailsFlow getSkuDetails(String sku) {
        MutableStateFlow productState = this.billing.client.products.get(sku);
        // Throws NullPointerException when the client has no flow for this sku, so callers may
        // only ask for ids present in products.
        Objects.requireNonNull(productState);
        return new ProductDetailsFlow(productState);
    }

    // Icon per product id; the map is built but not kept.
    static {
        HashMap hashMap = new HashMap();
        hashMap.put("donation", Integer.valueOf(R.drawable.ic_baseline_star_outline_24));
        hashMap.put("premium_v1", Integer.valueOf(R.drawable.ic_baseline_star_outline_24));
        hashMap.put("premium_monthly", Integer.valueOf(R.drawable.ic_baseline_star_outline_24));
        hashMap.put("premium_yearly", Integer.valueOf(R.drawable.ic_baseline_star_outline_24));
    }
}
