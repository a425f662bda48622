// Stand-in for Google Play Billing (com.android.billingclient.api). The billing service here
// answers unpaid: nothing is owned, and a purchase flow ends as USER_CANCELED with no purchases.
// Every product asked for is known to the store as an in-app product.
//
// TEST-ONLY: BillingClient.setOwnedForTest(productId) makes a product owned, as if paid. From then
// on the purchase flow reports it PURCHASED (OK + that purchase) and queryPurchasesAsync returns
// it, until consumeAsync consumes it. No production code calls it.
//
// Answers are posted to the main looper, as the real client answers on the main thread.
package com.android.billingclient.api

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper

class BillingResult(val responseCode: Int)

class ProductDetails internal constructor(val productId: String)

class Purchase internal constructor(val products: List<String>, val purchaseToken: String, val purchaseState: Int) {
    val skus: List<String> get() = products

    object PurchaseState {
        const val PURCHASED = 1
    }
}

fun interface PurchasesUpdatedListener {
    fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?)
}

interface BillingClientStateListener {
    fun onBillingSetupFinished(billingResult: BillingResult)
    fun onBillingServiceDisconnected()
}

class QueryProductDetailsParams private constructor(val productList: List<Product>) {
    class Product private constructor(val productId: String, val productType: String) {
        class Builder {
            private var id = ""
            private var type = ""
            fun setProductId(productId: String) = apply { id = productId }
            fun setProductType(productType: String) = apply { type = productType }
            fun build() = Product(id, type)
        }

        companion object { fun newBuilder() = Builder() }
    }

    class Builder {
        private var list = listOf<Product>()
        fun setProductList(productList: List<Product>) = apply { list = productList.toList() }
        fun build() = QueryProductDetailsParams(list)
    }

    companion object { fun newBuilder() = Builder() }
}

class BillingFlowParams private constructor(val productDetailsParamsList: List<ProductDetailsParams>) {
    class ProductDetailsParams private constructor(val productDetails: ProductDetails) {
        class Builder {
            private var details: ProductDetails? = null
            fun setProductDetails(productDetails: ProductDetails) = apply { details = productDetails }
            /**
             * The offer token is dropped here, whereas the real builder stores it and needs it for
             * products that have offers.
             */
            fun setOfferToken(offerToken: String) = this // one-time products have no offers
            fun build() = ProductDetailsParams(requireNotNull(details) { "ProductDetails is required" })
        }

        companion object { fun newBuilder() = Builder() }
    }

    class Builder {
        private var list = listOf<ProductDetailsParams>()
        fun setProductDetailsParamsList(productDetailsParamsList: List<ProductDetailsParams>) =
            apply { list = productDetailsParamsList.toList() }
        fun build() = BillingFlowParams(list.also { require(it.isNotEmpty()) { "No product given" } })
    }

    companion object { fun newBuilder() = Builder() }
}

class AcknowledgePurchaseParams private constructor(val purchaseToken: String) {
    class Builder {
        private var token = ""
        fun setPurchaseToken(purchaseToken: String) = apply { token = purchaseToken }
        fun build() = AcknowledgePurchaseParams(token)
    }

    companion object { fun newBuilder() = Builder() }
}

class ConsumeParams private constructor(val purchaseToken: String) {
    class Builder {
        private var token = ""
        fun setPurchaseToken(purchaseToken: String) = apply { token = purchaseToken }
        fun build() = ConsumeParams(token)
    }

    companion object { fun newBuilder() = Builder() }
}

class BillingClient private constructor(private val purchasesListener: PurchasesUpdatedListener) {

    object BillingResponseCode {
        const val SERVICE_DISCONNECTED = -1
        const val OK = 0
        const val USER_CANCELED = 1
        const val ITEM_NOT_OWNED = 8
    }

    object ProductType {
        const val INAPP = "inapp"
    }

    class Builder {
        private var listener: PurchasesUpdatedListener? = null
        fun setListener(listener: PurchasesUpdatedListener) = apply { this.listener = listener }
        /**
         * Does nothing in this stub, and build accepts a client without it, unlike Play Billing,
         * whose build throws when pending purchases were not enabled.
         */
        fun enablePendingPurchases() = this
        fun build() = BillingClient(requireNotNull(listener) { "Please provide a valid listener for purchases updates" })
    }

    private var connected = false

    fun startConnection(listener: BillingClientStateListener) = post {
        connected = true
        listener.onBillingSetupFinished(BillingResult(BillingResponseCode.OK))
    }

    fun endConnection() {
        connected = false
    }

    fun queryProductDetailsAsync(params: QueryProductDetailsParams, listener: (BillingResult, List<ProductDetails>) -> Unit) {
        val code = status()
        // Every product id asked for gets details here, whatever its type, whereas the real
        // service returns only products set up for the app.
        val details = if (code == BillingResponseCode.OK) params.productList.map { ProductDetails(it.productId) } else emptyList()
        post { listener(BillingResult(code), details) }
    }

    /** The flow is launched (OK); how it ends goes to the PurchasesUpdatedListener. */
    fun launchBillingFlow(activity: Activity, params: BillingFlowParams): BillingResult {
        if (!connected) return BillingResult(BillingResponseCode.SERVICE_DISCONNECTED)
        val productId = params.productDetailsParamsList.first().productDetails.productId
        post {
            val token = owned[productId]
            if (token == null) {
                // Without a prior setOwnedForTest call, the flow ends at once as USER_CANCELED,
                // with no purchase screen shown as the real client would show.
                purchasesListener.onPurchasesUpdated(BillingResult(BillingResponseCode.USER_CANCELED), null)
            } else {
                val purchase = Purchase(listOf(productId), token, Purchase.PurchaseState.PURCHASED)
                purchasesListener.onPurchasesUpdated(BillingResult(BillingResponseCode.OK), listOf(purchase))
            }
        }
        return BillingResult(BillingResponseCode.OK)
    }

    fun acknowledgePurchase(params: AcknowledgePurchaseParams, listener: (BillingResult) -> Unit) {
        val code = if (connected && params.purchaseToken !in owned.values) BillingResponseCode.ITEM_NOT_OWNED else status()
        post { listener(BillingResult(code)) }
    }

    fun consumeAsync(params: ConsumeParams, listener: (BillingResult, String) -> Unit) {
        val code = if (connected && !owned.values.remove(params.purchaseToken)) BillingResponseCode.ITEM_NOT_OWNED else status()
        post { listener(BillingResult(code), params.purchaseToken) }
    }

    fun queryPurchasesAsync(productType: String, listener: (BillingResult, List<Purchase>) -> Unit) {
        val code = status()
        val purchases = owned.filter { code == BillingResponseCode.OK && productType == ProductType.INAPP }
            .map { (productId, token) -> Purchase(listOf(productId), token, Purchase.PurchaseState.PURCHASED) }
        post { listener(BillingResult(code), purchases) }
    }

    private fun status() = if (connected) BillingResponseCode.OK else BillingResponseCode.SERVICE_DISCONNECTED

    private fun post(action: () -> Unit) {
        Handler(Looper.getMainLooper()).post { action() }
    }

    companion object {
        /** Owned products: product id to purchase token. */
        private val owned = LinkedHashMap<String, String>()
        private var purchaseCount = 0

        /**
         * The context is ignored here, while the real builder keeps it to reach the Play Store
         * service.
         */
        fun newBuilder(context: Context) = Builder()

        /** TEST-ONLY: makes [productId] owned, as if the player had paid for it. */
        fun setOwnedForTest(productId: String) {
            owned.getOrPut(productId) { "purchase-${++purchaseCount}-$productId" }
        }
    }
}
