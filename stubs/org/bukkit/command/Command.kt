// Stand-in for Bukkit's command types.
package org.bukkit.command

class Command(val name: String)

class CommandSender(val op: Boolean) {
    fun hasPermission(permission: String) = op
    fun sendMessage(msg: String) = println(msg)
}
