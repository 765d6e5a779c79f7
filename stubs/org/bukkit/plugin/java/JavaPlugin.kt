// Stand-in for Bukkit's JavaPlugin: its config in plugins/<name>/ and its server.
package org.bukkit.plugin.java

import java.io.File
import org.bukkit.Bukkit
import org.bukkit.command.*
import org.yaml.snakeyaml.Yaml

class FileConfiguration(val values: Map<String, Any>) {
    fun getString(key: String) = values[key].toString()
    /**
     * Throws when the key is missing or not an int, unlike Bukkit, which falls back to a default.
     */
    fun getInt(key: String) = values[key] as Int
}

open class JavaPlugin {
    val file = File("plugins/${Bukkit.description["name"]}/config.yml")
    val jarConfig = javaClass.getResource("/config.yml")
    val server = Bukkit
    var config = load()

    private fun load() = FileConfiguration(Yaml().load(if (file.exists()) file.readText() else jarConfig.readText()))
    fun reloadConfig() { config = load() }
    fun saveDefaultConfig() {
        if (!file.exists()) { file.parentFile.mkdirs(); file.writeBytes(jarConfig.readBytes()) }
    }
    open fun onEnable() {}
    open fun onDisable() {}
    open fun onCommand(s: CommandSender, c: Command, label: String, args: Array<String>) = false
}
