/*
 * Reads and parses the catalogue resource again on every queryProducts call, and returns products
 * in catalogue order. Requested ids the catalogue lacks are left out without error. purchase never
 * charges and answers from the paid set alone.
 */
package stubs;

import android.app.Activity;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for Google Play Billing, which can't be had here: it serves product details from its
 * catalogue file (billing-catalogue.json beside it) and answers every purchase unpaid. Only a
 * test's own call to markPaid lets a purchase be paid. Each purchase request is kept in requests.
 */
public final class PlayBilling {
    public final List<String> requests = new ArrayList<>();
    private final Set<String> paid = new HashSet<>();

    /** A product of the catalogue: its id, title and price. */
    public static final class Product {
        public final String id;
        public final String title;
        public final String price;

        Product(String id, String title, String price) {
            this.id = id;
            this.title = title;
            this.price = price;
        }
    }

    public List<Product> queryProducts(List<String> ids) {
        try (InputStream in = PlayBilling.class.getResourceAsStream("billing-catalogue.json")) {
            JSONArray catalogue = new JSONArray(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            List<Product> products = new ArrayList<>();
            for (int i = 0; i < catalogue.length(); i++) {
                JSONObject product = catalogue.getJSONObject(i);
                if (ids.contains(product.getString("id"))) {
                    products.add(new Product(product.getString("id"), product.getString("title"), product.getString("price")));
                }
            }
            return products;
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("billing catalogue unreadable", e);
        }
    }

    /** Takes a purchase of the product, switching from the counterpart plan when one is given; true when it is paid. */
    public boolean purchase(Activity activity, String id, UUID account, String counterpart) {
        requests.add(counterpart == null ? id : id + " replacing " + counterpart);
        return paid.contains(id);
    }

    /** For tests only: the next purchase of the product is paid. */
    public void markPaid(String id) {
        paid.add(id);
    }
}
