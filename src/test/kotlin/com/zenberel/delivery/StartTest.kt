package com.zenberel.delivery

import org.robolectric.RuntimeEnvironment
import app.config.AppBuildConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File

/** The program's start, as the README runs it: prints what the first screen shows and writes target/screen.png. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartTest {

    @Test
    fun startsFromTheManifest() {
        val app = RuntimeEnvironment.getApplication()
        assertTrue(app is DApplication)
        assertEquals(app, DApplication.getInstance())
        assertTrue(AppBuildConfig.isTestBuild)

        val activity = ProgramStart.startLauncher()
        if (activity == null) {
            println("SCREEN: no launcher activity in the build yet")
            return
        }
        println("SCREEN: ${activity.javaClass.name}")
        ProgramStart.texts(activity.window.decorView).forEach { println("SCREEN: $it") }
        ProgramStart.writePng(activity, File("target/screen.png"))
    }
}
