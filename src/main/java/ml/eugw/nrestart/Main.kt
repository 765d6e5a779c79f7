/*
 * Restarts a Bukkit server daily at a configured hour and minute. On enable it writes the default
 * config, then starts a once-per-second clock check. When that check hits the configured time, it
 * starts a second per-second task that broadcasts a countdown and then shuts the server down.
 * Config values are read on each run, so a reload changes the restart time without rescheduling.
 */
package ml.eugw.nrestart

import java.text.SimpleDateFormat
import java.util.Calendar

import org.bukkit.Bukkit
import org.bukkit.command.Command
import org.bukkit.command.CommandSender
import org.bukkit.event.Listener
import org.bukkit.plugin.java.JavaPlugin

class Main: JavaPlugin(), Listener {
    override fun onEnable() {
        Bukkit.getPluginManager().registerEvents(this, this)
        load()
        scheduleTask()
    }
    override fun onDisable() {
        toConsole("Disabled")
    }
    fun toConsole(msg: String) {
        val c = Bukkit.getConsoleSender()
        // Turns & colour codes in the prefix into section-sign codes before sending.
        c.sendMessage(config.getString("chatPrefix").replace("&","\u00a7")+msg)
    }

    fun load() {
        toConsole("Loading config...")
        saveDefaultConfig()
        toConsole("Enabled")
    }

    override fun onCommand(s: CommandSender, c: Command, label: String, args: Array<String>):Boolean {
        val cmd = c.name.toLowerCase()

        if (cmd == "nrestart") {
            if (!s.hasPermission("nrestart.reload")) {
                s.sendMessage(config.getString("chatPrefix").replace("&","\u00a7")+" "+config.getString("noPermission").replace("&","\u00a7"))
                return true
            }
            reloadConfig()
            load()
            s.sendMessage(config.getString("chatPrefix").replace("&","\u00a7")+" "+config.getString("reload").replace("&","\u00a7"))
            return true
        }
        return false
    }

    fun scheduleTask() {
        // Runs every 20 ticks (about once per second) and restarts at the configured hour and minute
        var last = Calendar.getInstance().get(Calendar.MINUTE)
        server.scheduler.runTaskTimer(this,{
            var c = Calendar.getInstance()
            var f = SimpleDateFormat("HH:mm:ss")
            var t = f.format(c.time)
            var times = t.split(":")
            val hour = times[0].toInt()
            val minute = times[1].toInt()
            // Restarts once, on the first check in the configured minute.
            if (hour==config.getInt("hour") && minute==config.getInt("min") && minute!=last) { stopServer() }
            last = minute
            }, 0,20
        )
    }

    fun stopServer() {
        var n:Int = config.getInt("timer")
        val msg = config.getString("restart-msg")
        server.scheduler.runTaskTimer(this, {
            // With a timer of 5, the runs at ticks 0 to 80 broadcast 5 down to 1, and the run at
            // tick 100 shuts down. A timer of 0 or less shuts down on the first run.
            if (n >0) {
                server.broadcastMessage(config.getString("chatPrefix").replace("&", "\u00a7")+" "+msg+" "+n)
                --n
            } else Bukkit.shutdown()
        }, 0, 20)
    }
}
