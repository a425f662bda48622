/*
 * Restores the effects of owned in-app purchases into SharedPrefManager each time the service is
 * started. onStartCommand builds a new billing client and connects it. Once setup succeeds, the
 * service queries owned purchases, then acknowledges the ads-free product and consumes the hints
 * product. Purchases are only read here, so the client's purchase listener does nothing. A setup
 * failure is reported and stops the service, and START_NOT_STICKY keeps the system from restarting
 * it after it is killed.
 */
package game.figures13.billing

import android.app.Service
import android.content.Intent

import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.Purchase

import game.figures13.App
import game.figures13.utils.SharedPrefManager
import game.figures13.utils.extentions.report

class RestoreOwnedService : Service() {

    /**
     * Binding is not supported. The service only works through startService.
     */
    override fun onBind(intent: Intent?): Nothing? = null

    lateinit var billingClient: BillingClient

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Each start command replaces billingClient with a new client.
        billingClient = BillingClient.newBuilder(App.coreAppContext)
            .setListener { _, _ -> }
            .enablePendingPurchases()
            .build()
        connectClient()
        return START_NOT_STICKY
    }

    private fun connectClient() {
        billingClient.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    billingClient.queryPurchasesAsync(BillingClient.ProductType.INAPP) { result, purchases ->
                        if (result.responseCode == BillingClient.BillingResponseCode.OK) {
                            // On an OK result, ads-free is recomputed from the returned list, so
                            // it becomes false when no purchase lists that sku. The loop below
                            // runs whatever the result code is.
                            SharedPrefManager.isAdsFree = purchases.any { it.skus.contains("game.figure13.ads.free") }
                        }
                        for (purchase in purchases) {
                            if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED &&
                                purchase.skus.contains("game.figure13.ads.free")) {
                                // The ads-free purchase is acknowledged but never consumed, so it
                                // keeps showing up in later queries.
                                SharedPrefManager.isAdsFree = true
                                acknowledge(purchase)
                            }
                            if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED &&
                                purchase.skus.contains("game.figures13.game.hints") ) {
                                // Each owned hints purchase found adds 10 hints and sets ads-free.
                                // It is consumed so that later queries stop returning it once
                                // consumption completes.
                                SharedPrefManager.hints += 10
                                SharedPrefManager.isAdsFree = true
                                consume(purchase)
                            }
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

    private fun consume(purchase: Purchase) {
        val params = ConsumeParams.newBuilder()
            .setPurchaseToken(purchase.purchaseToken)
            .build()
        billingClient.consumeAsync(params) { _, _ ->  }
    }

    /**
     * Reporting is followed by stopSelf, so a failed setup leaves the stored values unchanged.
     */
    private fun showError(err: String) {
        report(Throwable(err))
        stopSelf()
    }


}
