/*
 * Runs once under Robolectric on a fixed 360x640dp xhdpi screen, with native graphics so that
 * drawing produces real pixels for the screenshots. launch finds the launcher activity through the
 * package manager. start builds it, and follow chases every activity it starts until three seconds
 * pass with no new one. dump then prints the visible view tree and writes a PNG. Each id in tap is
 * clicked and followed in the same way. step numbers the screenshots in the order the screens
 * settle.
 */
package com.ixrivik.app

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * Not a test (surefire's includes skip it): RunApp starts it. Launches the manifest's launcher activity as the
 * launcher would, follows the activities the app starts, prints the screen, taps the view ids given in -Dtap,
 * and saves screenshots in -Drun.dir.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class AppLauncher {
    /**
     * run.dir defaults to target/run and is created up front. Files are named with step, then a
     * dash, then the activity's simple name, so the first screen is saved as 0- followed by its
     * class name.
     */
    private val dir = File(System.getProperty("run.dir", "target/run")).apply { mkdirs() }
    private var step = 0

    @After
    fun tearDown() = stopKoin()

    @Test
    fun launch() {
        val app = RuntimeEnvironment.getApplication()
        val main = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        // first() throws if no activity answers the launcher intent; only the class name of the
        // match is used.
        val name = app.packageManager.queryIntentActivities(main, 0).first().activityInfo.name
        println("launching $name")
        var activity = start(main.setClassName(app, name))
        // tap holds comma-separated id names, and empty pieces are dropped. So -Dtap=a,,b taps a
        // then b, and an unset property taps nothing.
        for (id in System.getProperty("tap", "").split(",").filter { it.isNotEmpty() }) {
            // getIdentifier returns 0 for an unknown name, so findViewById finds no view and the
            // run fails naming the id.
            val view = activity.findViewById<View>(activity.resources.getIdentifier(id, "id", activity.packageName))
                ?: throw AssertionError("no view with id $id")
            println("tap $id")
            view.performClick()
            // Each tap may start a new activity, so the next id is looked up in whatever follow
            // settled on.
            activity = follow(activity)
        }
    }

    /** Starts [intent]'s activity, then the ones it starts in turn, and shows where the app settles. */
    private fun start(intent: Intent): Activity {
        // Every intent reaching here has a component: launch sets one, and follow passes only
        // intents that have one.
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(intent.component!!.className) as Class<out Activity>
        // setup() drives the activity through create, start, post-create, resume and visible
        // before it is followed.
        return follow(Robolectric.buildActivity(cls, intent).setup().get())
    }

    private fun follow(from: Activity): Activity {
        var activity = from
        // The three-second window is fixed on entry and is not extended. Each pass idles the main
        // looper once through waitFor { true } and then checks for a newly started activity.
        val quietUntil = System.currentTimeMillis() + 3_000
        while (System.currentTimeMillis() < quietUntil) {
            waitFor { true }
            val next = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
            // Recursion hands over to the new activity. Only the activity where the chain settles
            // is dumped and returned, so activities passed through leave no screenshot.
            if (next?.component != null) return start(next)
            Thread.sleep(50)
        }
        dump(activity)
        return activity
    }

    private fun dump(activity: Activity) {
        val decor = activity.window.decorView
        println("--- ${step} ${activity.javaClass.simpleName}")
        print(decor, "  ")
        // coerceAtLeast(1) keeps createBitmap from throwing when the decor has not been laid out
        // and has a zero width or height.
        val bitmap = Bitmap.createBitmap(decor.width.coerceAtLeast(1), decor.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        decor.draw(Canvas(bitmap))
        val out = File(dir, "${step++}-${activity.javaClass.simpleName}.png")
        out.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screenshot ${out.absolutePath}")
    }

    private fun print(v: View, indent: String) {
        // A view that is invisible or gone is skipped together with its whole subtree.
        if (v.visibility != View.VISIBLE) return
        // Views without an id (NO_ID is -1), or whose id has no entry name (getResourceEntryName
        // throws), print without one.
        val id = if (v.id > 0) runCatching { "#" + v.resources.getResourceEntryName(v.id) }.getOrDefault("") else ""
        val text = if (v is TextView && v.text.isNotEmpty()) " \"${v.text}\"" else ""
        // A view with neither an id nor text is not printed, but its children still are, each
        // level indented two more spaces.
        if (id.isNotEmpty() || text.isNotEmpty()) println("$indent${v.javaClass.simpleName} $id$text")
        if (v is ViewGroup) for (i in 0 until v.childCount) print(v.getChildAt(i), "$indent  ")
    }
}
