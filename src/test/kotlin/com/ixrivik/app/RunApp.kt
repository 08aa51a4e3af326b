package com.ixrivik.app

import org.junit.runner.JUnitCore
import kotlin.system.exitProcess

/** The start command: the replacement server, then the app under Robolectric (AppLauncher). */
object RunApp {
    @JvmStatic
    fun main(args: Array<String>) {
        System.setProperty("robolectric.usePreinstrumentedJars", "false")
        TestServer.ensureStarted()
        val result = JUnitCore.runClasses(AppLauncher::class.java)
        result.failures.forEach { System.err.println(it.testHeader + ": " + it.message + "\n" + it.trace) }
        exitProcess(if (result.wasSuccessful()) 0 else 1)
    }
}
