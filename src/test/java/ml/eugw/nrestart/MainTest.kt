/*
 * Runs the stub server in a child JVM inside a temp directory and reads its output line by line.
 * Once the plug-in prints Enabled, the test appends a restart time about a minute ahead to
 * config.yml, reloads from the console, then sends the command again as a player.
 */
package ml.eugw.nrestart

import java.io.PrintStream
import java.time.LocalTime
import kotlin.io.path.createTempDirectory
import org.junit.Assert.assertEquals
import org.junit.Test

class MainTest {
    @Test(timeout = 90_000)
    fun reloadsAndRestartsAtTheConfiguredTime() {
        val dir = createTempDirectory().toFile()
        val server = ProcessBuilder("java", "-Dfile.encoding=UTF-8", "-cp", System.getProperty("java.class.path"), "org.bukkit.Bukkit").directory(dir).start()
        val out = server.inputStream.bufferedReader()
        val p = "\u00a76[NRestart]\u00a7r"
        while (out.readLine() != p + "Enabled") {}
        val at = LocalTime.now().plusSeconds(62)
        dir.resolve("plugins/NRestart/config.yml").appendText("hour: ${at.hour}\nmin: ${at.minute}\ntimer: 2\n")
        val input = PrintStream(server.outputStream, true)
        input.println("nrestart")
        assertEquals(listOf(p + "Loading config...", p + "Enabled", "$p Config reloaded.", "$p Restarting in 2"), List(4) { out.readLine() })
        // The leading slash makes the stub treat the sender as a non-op player, so its permission
        // check fails.
        input.println("/nrestart")
        assertEquals(listOf("$p \u00a7cNo permission.", "$p Restarting in 1", p + "Disabled"), out.readLines())
    }
}
