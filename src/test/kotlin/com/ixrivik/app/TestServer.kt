package com.ixrivik.app

import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.net.Socket
import java.time.Duration
import java.util.TimeZone

/** Starts the replacement backend (stubs/server) once per JVM, on the port `api_base_url` names, in the JVM's clock zone. */
object TestServer {
    const val PORT = 18080

    fun ensureStarted() {
        if (System.getProperty("ixrivik.server") != null || listening()) return
        val root = generateSequence(File("").absoluteFile) { it.parentFile }.first { File(it, "stubs/server/server.py").exists() }
        val minutes = -TimeZone.getDefault().rawOffset / 60_000
        val process = ProcessBuilder("python3", "stubs/server/server.py", "--port", "$PORT")
            .apply { environment()["TZ"] = "JVM" + (if (minutes < 0) "-" else "+") + "%d:%02d".format(Math.abs(minutes) / 60, Math.abs(minutes) % 60) }
            .directory(root).redirectErrorStream(true).redirectOutput(File(root, "target/server.log")).start()
        Runtime.getRuntime().addShutdownHook(Thread { process.destroy() })
        System.setProperty("ixrivik.server", "started")
        val deadline = System.currentTimeMillis() + 15_000
        while (!listening()) {
            check(System.currentTimeMillis() < deadline && process.isAlive) { "replacement server did not start" }
            Thread.sleep(100)
        }
    }

    /** Merges [json] over the server's live seed (POST /test/seed), e.g. affiliate versions or a test's own users. */
    fun seed(json: String) = call("POST", "test/seed", json)

    /** What the server keeps under [key] (GET /test/state/key), as JSON text. */
    fun state(key: String) = call("GET", "test/state/$key", null)

    private fun call(method: String, path: String, body: String?): String {
        val c = java.net.URL("http://127.0.0.1:$PORT/$path").openConnection() as java.net.HttpURLConnection
        c.requestMethod = method
        if (body != null) {
            c.doOutput = true
            c.setRequestProperty("Content-Type", "application/json")
            c.outputStream.use { it.write(body.toByteArray()) }
        }
        return c.inputStream.bufferedReader().use { it.readText() }
    }

    private fun listening() = try { Socket("127.0.0.1", PORT).close(); true } catch (e: Exception) { false }
}

/**
 * The result of this Single, run on the io scheduler while the main looper keeps running (blocking the main thread
 * would stall the work the app's code hands back to it); its error is thrown.
 */
fun <T> Single<T>.await(): T {
    var result: Any? = null
    subscribeOn(Schedulers.io()).subscribe({ result = it }, { result = it })
    waitFor { result != null }
    (result as? Throwable)?.let { throw it }
    @Suppress("UNCHECKED_CAST") return result as T
}

/** Clicks [view] once the app's click guard (SafeClickListener drops taps within 500 ms) has passed, then runs what it posted. */
fun tap(view: View) {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
    view.performClick()
    shadowOf(Looper.getMainLooper()).idle()
}

/** Lays out [list] (Robolectric lays out only what it draws) and taps its row at [position] once the list has it. */
fun clickRow(list: RecyclerView, position: Int = 0) {
    waitFor { (list.adapter?.itemCount ?: 0) > position }
    list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
    list.layout(0, 0, 1080, 4000)
    tap(list.findViewHolderForAdapterPosition(position)!!.itemView)
}

/** Runs the main looper until [done] holds: work done on Rx io threads posts its results there. */
fun waitFor(timeoutMs: Long = 10_000, done: () -> Boolean) {
    val deadline = System.currentTimeMillis() + timeoutMs
    while (true) {
        shadowOf(Looper.getMainLooper()).idle()
        if (done()) return
        check(System.currentTimeMillis() < deadline) { "condition not reached in $timeoutMs ms" }
        Thread.sleep(20)
    }
}
