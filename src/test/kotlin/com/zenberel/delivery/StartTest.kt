package com.zenberel.delivery

import org.robolectric.RuntimeEnvironment
import app.config.AppBuildConfig
import backend.BackendRule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The program's start, as the README runs it, against the backend stand-in (stubs/backend) that the api_override
 * setting points at: prints what the first screen shows and writes target/screen.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartTest {

    @get:Rule
    val server = BackendRule()

    @Test
    fun startsFromTheManifest() {
        val app = RuntimeEnvironment.getApplication()
        assertTrue(app is DApplication)
        assertEquals(app, DApplication.getInstance())
        assertTrue(AppBuildConfig.isTestBuild)

        println("SERVER: ${server.backend.url()}")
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
