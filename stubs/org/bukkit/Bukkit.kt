// Stand-in for the Minecraft server's Bukkit API: what the plug-in calls, and a main that hosts it.
package org.bukkit

import org.bukkit.command.*
import org.bukkit.plugin.java.JavaPlugin
import org.yaml.snakeyaml.Yaml

object Bukkit {
    val description: Map<String, Any> = Yaml().load(javaClass.getResource("/plugin.yml").readText())
    val scheduler = this
    val tasks = mutableListOf<() -> Unit>()
    var tick = 0L
    var running = true

    fun getPluginManager() = this
    /**
     * Does nothing in this stub, unlike Bukkit, whose plugin manager registers the listener's
     * event handlers so they get called.
     */
    fun registerEvents(listener: Any, plugin: Any) {}
    fun getConsoleSender() = CommandSender(true)
    fun broadcastMessage(msg: String) = println(msg)
    fun shutdown() { running = false }
    fun runTaskTimer(plugin: Any, task: () -> Unit, delay: Long, period: Long) {
        val start = tick + delay + 1
        tasks += { if (tick >= start && (tick - start) % period == 0L) task() }
    }

    @JvmStatic fun main(args: Array<String>) {
        val plugin = Class.forName(description["main"] as String).getDeclaredConstructor().newInstance() as JavaPlugin
        plugin.onEnable()
        while (running) {
            val line = if (System.`in`.available() > 0) readln() else ""
            val words = line.removePrefix("/").split(" ")
            if (line == "stop") shutdown()
            else if (words[0] in description["commands"] as Map<*, *>) plugin.onCommand(CommandSender(line[0] != '/'), Command(words[0]), words[0], words.drop(1).toTypedArray())
            tasks.toList().forEach { it() }
            tick++
            Thread.sleep(50)
        }
        plugin.onDisable()
        System.exit(0)
    }
}
