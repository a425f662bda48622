/*
 * Runs one in-app purchase for the product id given in the launch intent, then closes itself.
 * onCreate reads the id, and initClient builds a billing client around a purchase listener.
 * connectClient then connects, queries that product's details and opens the purchase screen
 * through startBillingFlow. The purchase result arrives in the listener, which grants the reward
 * through SharedPrefManager, acknowledges or consumes the purchase, sets RESULT_OK and finishes.
 * Failures at any stage go through showError, which reports them and finishes. onDestroy ends the
 * shared billingClient connection.
 */
package game.figures13.billing

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams

import game.figures13.App
import game.figures13.utils.SharedPrefManager
import game.figures13.utils.extentions.report

class BillingActivity : AppCompatActivity() {

    companion object {
        /**
         * The "id" extra holds the product id that connectClient queries later, and getId reads it
         * back.
         */
        fun getIntent(activity: Activity, id: String): Intent {
            return Intent(activity, BillingActivity::class.java)
                .apply {
                    putExtra("id", id)
                }
        }

        /**
         * This returns null when there is no intent or no "id" extra, and onCreate then finishes
         * without creating a billing client.
         */
        fun getId(intent: Intent?): String? {
            return intent?.getStringExtra("id")
        }
    }

    lateinit var billingClient: BillingClient
    lateinit var purchaseUpdateListener: PurchasesUpdatedListener


    /**
     * This only opens the purchase screen. The outcome arrives later in purchaseUpdateListener,
     * not as a return value here.
     */
    private fun startBillingFlow(sku: ProductDetails) {
        val productDetailsParamsList = listOf(
            BillingFlowParams.ProductDetailsParams.newBuilder()
                .setProductDetails(sku)
                .setOfferToken("")
                .build()
        )

        val billingFlowParams = BillingFlowParams.newBuilder()
            .setProductDetailsParamsList(productDetailsParamsList)
            .build()

        // Launch the billing flow
        val billingResponseCode = billingClient.launchBillingFlow(this, billingFlowParams).responseCode
    }

    /**
     * No failure path sets a result, so the caller gets the default cancelled result.
     */
    private fun showError(err: String) {
        report(Throwable(err))
        finish()
    }

    private fun connectClient(id: String) {
        // Both callbacks are asynchronous. The product query and the purchase can only start after
        // setup reports OK.
        billingClient.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {

                    val product = QueryProductDetailsParams.Product.newBuilder()
                        .setProductId(id)
                        .setProductType("inapp")
                        .build()

                    val queryDetailsParams = QueryProductDetailsParams.newBuilder()
                        .setProductList(listOf(product))
                        .build()

                    // Only the entry whose productId equals id is used. An empty list or a list
                    // without that id goes to showError with the OK response code in the message.
                    billingClient.queryProductDetailsAsync(queryDetailsParams) { result, skuList ->
                        if (result.responseCode == BillingClient.BillingResponseCode.OK) {
                            val currentSku = skuList.find { it.productId == id }
                            if (currentSku != null) {
                                startBillingFlow(currentSku)
                            } else {
                                showError("Query SkuDetails fail ${result.responseCode}")
                            }

                        } else {
                            showError("Query SkuDetails fail")
                        }
                    }

                } else {
                    showError("OnBillingSetupFinished fail")
                }
            }

            override fun onBillingServiceDisconnected() {}
        })
    }


    private fun acknowledge(purchase: Purchase) {
        val params = AcknowledgePurchaseParams.newBuilder()
            .setPurchaseToken(purchase.purchaseToken)
            .build()
        billingClient.acknowledgePurchase(params) {}
    }


    private fun initClient(id: String) {
        // A non-OK result or a null list is reported with its numeric response code, and the
        // activity finishes. A user cancelling the purchase screen also takes that path.
        purchaseUpdateListener = PurchasesUpdatedListener { billingResult, purchases ->
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {
                // Each PURCHASED purchase is checked against both product ids. Purchases in any
                // other state, such as pending, are left untouched.
                for (purchase in purchases) {
                    if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED &&
                        purchase.products.contains("game.figure13.ads.free")) {
                        SharedPrefManager.isAdsFree = true
                        // The ads-free product is acknowledged and stays owned, so
                        // RestoreOwnedService can find it again later.
                        acknowledge(purchase)
                        setResult(Activity.RESULT_OK)
                        finish()
                    }
                    if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED &&
                        purchase.products.contains("game.figures13.game.hints") ) {
                        // The hints product adds 10 hints and also sets ads-free. It is then
                        // consumed so that it can be bought again.
                        SharedPrefManager.hints += 10
                        SharedPrefManager.isAdsFree = true
                        consume(purchase)
                        setResult(Activity.RESULT_OK)
                        finish()
                    }
                }
            } else {
                showError(billingResult.responseCode.toString())
            }
        }

        // The listener has to be set here, before connecting, because purchase results from
        // startBillingFlow are delivered only to it.
        billingClient = BillingClient.newBuilder(App.coreAppContext)
            .setListener(purchaseUpdateListener)
            .enablePendingPurchases()
            .build()
        connectClient(id)
    }

    /**
     * Consuming completes asynchronously, and its result is ignored.
     */
    private fun consume(purchase: Purchase) {
        val params = ConsumeParams.newBuilder()
            .setPurchaseToken(purchase.purchaseToken)
            .build()
        billingClient.consumeAsync(params) { _, _ ->  }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val id = getId(intent)
        // Without a product id there is nothing to buy.
        if (id == null) finish() else initClient(id)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The client is never created when the activity was started without an id
        if (::billingClient.isInitialized) {
            billingClient.endConnection()
        }
    }


}
