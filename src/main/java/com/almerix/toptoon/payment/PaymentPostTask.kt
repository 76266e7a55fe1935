/*
 * Runnable that sends a OneStore payment result to the payment web view as a form POST. On run it
 * URL-encodes the handler's orderId and the given transactionId as UTF-8 into a body such as
 * orderNumber=A1&transactionId=T9. It then converts that body to bytes and posts it with postUrl
 * to PaymentActivity.getResultUrl, using the web_onestore view found on the handler's activity.
 */
package com.almerix.toptoon.payment

import com.almerix.toptoon.ResourceIds
import java.net.URLEncoder

/**
 * Posts the OneStore payment result to the payment web view
 */
internal class PaymentPostTask(
        private val payment: OneStoreResultHandler,
        private val transactionId: String?
) : Runnable {
    override fun run() {
        val postMessage: String
        val resultBuffer = StringBuffer()

        if ("release".equals("debug", ignoreCase = true)) {
            resultBuffer.append("orderNumber=")
            resultBuffer.append(URLEncoder.encode(payment.orderId, "UTF-8"))
            resultBuffer.append("&transactionId=")
            resultBuffer.append(URLEncoder.encode(transactionId, "UTF-8"))
            resultBuffer.append("&mode=development")
        } else {
            resultBuffer.append("orderNumber=")
            resultBuffer.append(URLEncoder.encode(payment.orderId, "UTF-8"))
            resultBuffer.append("&transactionId=")
            resultBuffer.append(URLEncoder.encode(transactionId, "UTF-8"))
        }

        postMessage = resultBuffer.toString()

        payment.handler.activity.findViewById<OnestorePaymentWebView>(ResourceIds.web_onestore)
                .postUrl(PaymentActivity.getResultUrl(payment.handler.activity),
                        postMessage.toByteArray())
    }
}
