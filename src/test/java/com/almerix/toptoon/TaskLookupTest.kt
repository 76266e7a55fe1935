/*
 * Checks the lookup MainActivity sends when a pop-up it started for a result comes back. Each test
 * loads the first page with startMain and hands the web view a URL with jobid, which makes the
 * activity start InnerWebview for a result. The test then returns a result code through the
 * activity's shadow. Before every test, pointApiClientAtServer starts a MockWebServer and points
 * ApiClient's static baseUrl at it. After every test, stopServer puts baseUrl and java.vm.name
 * back.
 */
package com.almerix.toptoon

import android.app.Activity
import android.net.Uri
import android.os.Looper
import android.view.View
import com.almerix.toptoon.main.CustomWebView
import com.almerix.toptoon.network.ApiClient
import com.almerix.toptoon.popup.InnerWebview
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.SocketPolicy
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers

/** The task lookup after the inner web view or payment answers RESULT_OK. */
@RunWith(RobolectricTestRunner::class)
class TaskLookupTest : AppTest() {
    private val server = MockWebServer()
    private lateinit var serviceUrl: String
    /**
     * Read when the instance is built, which is before pointApiClientAtServer changes it, so
     * stopServer can restore the JVM's own name.
     */
    private val jvmName = System.getProperty("java.vm.name")

    @Before
    fun pointApiClientAtServer() {
        server.start()
        // Retrofit hands answers to the main thread only on Android's VM, which it knows by this
        // name; it reads it once, when the app first builds its client.
        System.setProperty("java.vm.name", "Dalvik")
        // Kept so stopServer can put it back: the static field outlives the test, and left alone
        // it would send later tests to a stopped server.
        serviceUrl = ReflectionHelpers.getStaticField(ApiClient::class.java, "baseUrl")
        ReflectionHelpers.setStaticField(ApiClient::class.java, "baseUrl", server.url("/").toString())
    }

    @After
    fun stopServer() {
        System.setProperty("java.vm.name", jvmName)
        ReflectionHelpers.setStaticField(ApiClient::class.java, "baseUrl", serviceUrl)
        server.shutdown()
    }

    @Test
    fun aRedirectInTheAnswerLoadsTheFirstPageWithIt() {
        // The only answer queued. Its redirect_url holds two query parameters, so the checks below
        // can tell whether it arrives whole.
        server.enqueue(MockResponse().setBody("""{"redirect_url":"https://webtoon.example/done?ep=2&page=3"}"""))
        val activity = startMain().get()
        val web = shadowOf(mainWeb(activity))
        val firstPage = web.lastLoadedUrl
        navigate(mainWeb(activity), "https://webtoon.example/popup?jobid=3")
        // Read before the result comes back, because the handled answer empties it. The request
        // body must carry this same value.
        val tid = activity.tid
        val popup = shadowOf(activity).nextStartedActivityForResult
        assertEquals(InnerWebview::class.java.name, popup.intent.component!!.className)

        shadowOf(activity).receiveResult(popup.intent, Activity.RESULT_OK, null)

        // The answer arrives off the main thread, so this keeps running the main looper until the
        // tid is empty, which the test takes to mean the answer was handled.
        idleUntil { activity.tid.isEmpty() }
        val request = server.takeRequest()
        assertEquals("/api/taskLookup", request.path)
        assertEquals("POST", request.method)
        assertEquals("tid=$tid", request.body.readUtf8())
        assertTrue(web.lastLoadedUrl, web.lastLoadedUrl.startsWith("$firstPage&redirect="))
        assertEquals("https://webtoon.example/done?ep=2&page=3", Uri.parse(web.lastLoadedUrl).getQueryParameter("redirect"))
        assertEquals(View.GONE, activity.findViewById<View>(ResourceIds.layout_indicator).visibility)
    }

    @Test
    fun anAnswerWithoutRedirectOrAFailureOnlyClearsTheTid() {
        // Served in order: the first round gets an empty JSON object with no redirect_url, and the
        // second gets a connection closed before any answer.
        server.enqueue(MockResponse().setBody("{}"))
        server.enqueue(MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AT_START))
        val activity = startMain().get()
        val firstPage = shadowOf(mainWeb(activity)).lastLoadedUrl
        repeat(2) {
            navigate(mainWeb(activity), "https://webtoon.example/popup?jobid=4")
            val popup = shadowOf(activity).nextStartedActivityForResult
            // Reset every round, because the second round reads popup.intent, which fails unless
            // its navigate starts the pop-up again.
            activity.findViewById<CustomWebView>(ResourceIds.web_main).popupOpened = false
            shadowOf(activity).receiveResult(popup.intent, Activity.RESULT_OK, null)
            idleUntil { activity.tid.isEmpty() }
            // Neither an answer without redirect_url nor a failed request may load a new page.
            assertEquals(firstPage, shadowOf(mainWeb(activity)).lastLoadedUrl)
            assertEquals(View.GONE, activity.findViewById<View>(ResourceIds.layout_indicator).visibility)
        }
        assertEquals(2, server.requestCount)
    }

    @Test
    fun aCanceledScreenAsksNothing() {
        val activity = startMain().get()
        navigate(mainWeb(activity), "https://webtoon.example/popup?jobid=4")
        val popup = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(popup.intent, Activity.RESULT_CANCELED, null)
        // One pass of the main looper is enough here, since no lookup runs in the background to
        // wait for.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(0, server.requestCount)
        assertTrue(activity.tid.isNotEmpty())
    }
}
