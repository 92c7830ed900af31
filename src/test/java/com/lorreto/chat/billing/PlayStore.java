/*
 * Keeps the state of one test Google Play account, which tests read and steer directly: owned
 * purchases by token, purchase history, consumed tokens, the forge switch and a counter for unique
 * ids. The inner Client is the BillingClient that connect puts into a BillingHelper; its methods
 * read and change that same state and deliver their answers through a Handler on the main looper,
 * so the app gets callbacks on the main thread after the call returns. Product types and prices
 * come from the backend's maininfo_iabskus list, and buy also writes the backend's
 * payPlayPurchases record, so verification on the backend matches what Play holds. connect must
 * run before the app makes its billing calls.
 */
package com.lorreto.chat.billing;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.PriceChangeConfirmationListener;
import com.android.billingclient.api.PriceChangeFlowParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryRecord;
import com.android.billingclient.api.PurchaseHistoryResponseListener;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.lorreto.chat.module.billing.bi.BillingHelper;

import java.lang.reflect.Field;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import backend.Backend;

/**
 * Test-only Google Play account: it answers the app's billing calls and PAYS for what is bought,
 * signing each purchase with a key pair made here. Tests put it, and that key's public half, into
 * a BillingHelper by reflection ({@link #connect}); the app's own key and code stay as they are,
 * so outside the tests Play answers unpaid. A paid purchase is also told to the backend's
 * stand-in of Google's records ("payPlayPurchases"), as Google would know it.
 */
final class PlayStore {

    /**
     * Both key pairs are static, so they are made once per class load and shared by every test in
     * the JVM, which keeps 2048-bit RSA generation off each test.
     */
    static final KeyPair KEYS = keys();
    /** A key pair nobody registered: what a forged purchase is signed with. */
    static final KeyPair STRANGER = keys();

    /**
     * Posting answers on the main looper makes every async result arrive after the call has
     * returned, as Play's callbacks do.
     */
    private final Backend backend;
    private final Handler main = new Handler(Looper.getMainLooper());
    /** Purchases owned and not consumed, by token. */
    final Map<String, Purchase> owned = new LinkedHashMap<>();
    /**
     * Fed by subscribedBefore and read only by queryPurchaseHistoryAsync.
     */
    final List<PurchaseHistoryRecord> history = new ArrayList<>();
    /**
     * Tokens in the order consumeAsync removed them from owned; tests poll this list to see
     * consumption.
     */
    final List<String> consumed = new ArrayList<>();
    /** Signs new purchases with {@link #STRANGER} instead of the registered key. */
    boolean forge;
    /**
     * Shared by orderId and token in purchaseJson and raised once per purchase, which together
     * with System.nanoTime keeps ids unique within the account.
     */
    private int next = 1;

    PlayStore(Backend backend) {
        this.backend = backend;
    }

    /** Puts this account and the test key into the helper and connects it again. */
    void connect(BillingHelper helper) {
        try {
            // The helper's own PurchasesUpdatedListener is handed to Client, so purchases made
            // through Client reach the same listener the helper registered.
            Client client = new Client((PurchasesUpdatedListener) field(helper, "purchasesUpdatedListener").get(helper));
            field(helper, "billingClient").set(helper, client);
            // getEncoded gives the RSA public key in X.509 form, Base64-encoded here to match how
            // the helper's encodeKey field is stored.
            field(helper, "encodeKey").set(helper, Base64.getEncoder().encodeToString(KEYS.getPublic().getEncoded()));
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        // The helper is marked stopped before startConnection so it connects again, now through
        // Client, whose startConnection reports OK at once.
        helper.setServiceState(BillingHelper.ServiceState.STOP);
        helper.startConnection();
    }

    /** A subscription bought before (in the purchase history). */
    void subscribedBefore(String sku) {
        try {
            // Only the JSON matters for history: queryPurchaseHistoryAsync filters records by
            // their first sku's type and never checks the signature string.
            history.add(new PurchaseHistoryRecord(purchaseJson(sku).toJSONString(), "x"));
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Buys the product as Play does once paid: a signed purchase, known to Google's records. */
    Purchase buy(String sku) {
        // The backend record is stored under the purchase token, the key the app's verify call
        // sends, so verification finds the purchase and its orderId.
        JSONObject json = purchaseJson(sku);
        JSONObject record = new JSONObject();
        record.put("sku", sku);
        record.put("type", type(sku));
        record.put("orderId", json.getString("orderId"));
        record.put("purchaseState", 1);
        backend.data.getJSONObject("payPlayPurchases").put(json.getString("purchaseToken"), record);
        try {
            String text = json.toJSONString();
            // The signature covers this exact JSON text, and Purchase keeps that text, so the
            // helper verifies the same bytes that were signed.
            Purchase purchase = new Purchase(text, sign(text, forge ? STRANGER : KEYS));
            owned.put(purchase.getPurchaseToken(), purchase);
            return purchase;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private JSONObject purchaseJson(String sku) {
        // The ordered fastjson object keeps keys in insertion order, so the text produced for
        // signing is stable.
        JSONObject json = new JSONObject(true);
        // With next at 1, the first purchase gets orderId GPA.3312-<nanos>-1 and token
        // token-1-<nanos>, and next becomes 2 for the following purchase.
        json.put("orderId", "GPA.3312-" + System.nanoTime() + "-" + next);
        json.put("packageName", "com.lorreto.chat");
        json.put("productId", sku);
        json.put("purchaseTime", System.currentTimeMillis());
        json.put("purchaseState", 0);
        json.put("purchaseToken", "token-" + next++ + "-" + System.nanoTime());
        json.put("acknowledged", false);
        return json;
    }

    /**
     * product returns null for a sku that is not in maininfo_iabskus, so type then throws a
     * NullPointerException.
     */
    private String type(String sku) {
        return product(sku).getString("type");
    }

    private JSONObject product(String sku) {
        for (Object o : backend.data.getJSONArray("maininfo_iabskus")) {
            if (((JSONObject) o).getString("product_id").equals(sku)) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    private static BillingResult result(int code) {
        return BillingResult.newBuilder().setResponseCode(code).build();
    }

    /**
     * SHA1withRSA over the UTF-8 bytes, Base64-encoded; the helper's check succeeds only with the
     * matching public key, so STRANGER's signatures fail against KEYS.
     */
    private static String sign(String text, KeyPair keys) throws Exception {
        Signature signature = Signature.getInstance("SHA1withRSA");
        signature.initSign(keys.getPrivate());
        signature.update(text.getBytes("UTF-8"));
        return Base64.getEncoder().encodeToString(signature.sign());
    }

    private static KeyPair keys() {
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(2048);
            return generator.generateKeyPair();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * getDeclaredField searches only the object's runtime class, so the helper fields named in
     * connect must be declared on that class itself.
     */
    private static Field field(Object o, String name) throws NoSuchFieldException {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }

    /** The billing client of one helper, on this account. */
    private final class Client extends BillingClient {
        private final PurchasesUpdatedListener updates;
        /**
         * Set by startConnection and cleared by endConnection; isReady and getConnectionState
         * report it.
         */
        private boolean ready;

        Client(PurchasesUpdatedListener updates) {
            this.updates = updates;
        }

        @Override
        public void startConnection(BillingClientStateListener listener) {
            ready = true;
            listener.onBillingSetupFinished(result(BillingResponseCode.OK));
        }

        @Override
        public boolean isReady() {
            return ready;
        }

        @Override
        public void endConnection() {
            ready = false;
        }

        @Override
        public int getConnectionState() {
            return ready ? ConnectionState.CONNECTED : ConnectionState.DISCONNECTED;
        }

        @Override
        public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener listener) {
            // Only skus listed in the backend with the requested type are answered, so the
            // listener may get fewer details than were asked for. A price of 1.99 gives "$1.99"
            // and 1990000 micros, and a product on probation for 3 days gets freeTrialPeriod P3D.
            List<SkuDetails> details = new ArrayList<>();
            for (String sku : params.getSkusList()) {
                JSONObject product = product(sku);
                if (product != null && product.getString("type").equals(params.getSkuType())) {
                    JSONObject json = new JSONObject(true);
                    json.put("productId", sku);
                    json.put("type", product.getString("type"));
                    json.put("title", sku);
                    json.put("description", sku);
                    json.put("price", "$" + product.getString("price"));
                    json.put("price_amount_micros", Math.round(product.getDoubleValue("price") * 1_000_000));
                    json.put("price_currency_code", "USD");
                    if (product.getBooleanValue("is_probation")) {
                        json.put("freeTrialPeriod", "P" + product.getIntValue("probation_days") + "D");
                    }
                    try {
                        details.add(new SkuDetails(json.toJSONString()));
                    } catch (Exception e) {
                        throw new AssertionError(e);
                    }
                }
            }
            main.post(() -> listener.onSkuDetailsResponse(result(BillingResponseCode.OK), details));
        }

        @Override
        public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
            // The sku is read by reflection from BillingFlowParams' ArrayList field of SkuDetails.
            // The loop visits every ArrayList field, so the last one found decides, and its first
            // entry is the product bought.
            String sku = null;
            try {
                for (Field f : BillingFlowParams.class.getDeclaredFields()) {
                    if (f.getType() == ArrayList.class) {
                        f.setAccessible(true);
                        sku = ((SkuDetails) ((List<?>) f.get(params)).get(0)).getSku();
                    }
                }
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
            // The purchase is made and recorded before the method returns, while the update to the
            // helper's listener is posted to run later, as Play delivers it.
            Purchase purchase = buy(sku);
            List<Purchase> list = new ArrayList<>();
            list.add(purchase);
            main.post(() -> updates.onPurchasesUpdated(result(BillingResponseCode.OK), list));
            return result(BillingResponseCode.OK);
        }

        @Override
        public Purchase.PurchasesResult queryPurchases(String type) {
            List<Purchase> list = new ArrayList<>();
            for (Purchase p : owned.values()) {
                if (type(p.getSkus().get(0)).equals(type)) {
                    list.add(p);
                }
            }
            return new Purchase.PurchasesResult(result(BillingResponseCode.OK), list);
        }

        @Override
        public void queryPurchaseHistoryAsync(String type, PurchaseHistoryResponseListener listener) {
            List<PurchaseHistoryRecord> list = new ArrayList<>();
            for (PurchaseHistoryRecord r : history) {
                if (type(r.getSkus().get(0)).equals(type)) {
                    list.add(r);
                }
            }
            main.post(() -> listener.onPurchaseHistoryResponse(result(BillingResponseCode.OK), list));
        }

        @Override
        public void consumeAsync(ConsumeParams params, ConsumeResponseListener listener) {
            String token = params.getPurchaseToken();
            // Removing the token from owned makes a second consume of the same token answer
            // ITEM_NOT_OWNED, as does a token this account never sold.
            boolean known = owned.remove(token) != null;
            if (known) {
                consumed.add(token);
            }
            main.post(() -> listener.onConsumeResponse(result(known ? BillingResponseCode.OK : BillingResponseCode.ITEM_NOT_OWNED), token));
        }

        @Override
        public BillingResult isFeatureSupported(String feature) {
            return result(BillingResponseCode.OK);
        }

        @Override
        public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener listener) {
            // Acknowledgement always answers OK and changes no state, so owned purchases stay
            // marked unacknowledged in their JSON.
            main.post(() -> listener.onAcknowledgePurchaseResponse(result(BillingResponseCode.OK)));
        }

        @Override
        public void queryPurchasesAsync(String type, PurchasesResponseListener listener) {
            // queryPurchases runs inside the posted task, so the list reflects owned purchases at
            // the time the answer is delivered, not at the time of the call.
            main.post(() -> listener.onQueryPurchasesResponse(result(BillingResponseCode.OK), queryPurchases(type).getPurchasesList()));
        }

        @Override
        public void launchPriceChangeConfirmationFlow(Activity activity, PriceChangeFlowParams params, PriceChangeConfirmationListener listener) {
            main.post(() -> listener.onPriceChangeConfirmationResult(result(BillingResponseCode.OK)));
        }
    }
}
