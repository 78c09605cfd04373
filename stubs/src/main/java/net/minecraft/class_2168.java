// Stand-in for Minecraft's CommandSourceStack: who runs a command, and where answers go.
package net.minecraft;

import java.util.function.Supplier;

import net.minecraft.server.MinecraftServer;

public class class_2168 {

    private final MinecraftServer server;
    private final class_3222 player;
    private final int permissionLevel;

    public class_2168(MinecraftServer server, class_3222 player, int permissionLevel) {
        this.server = server;
        this.player = player;
        this.permissionLevel = permissionLevel;
    }

    public boolean method_9259(int level) { return permissionLevel >= level; }

    public class_3222 method_44023() { return player; }

    /**
     * broadcastToOps is ignored; the game also relays the message to operators when it is true.
     */
    public void method_9226(Supplier<class_2561> message, boolean broadcastToOps) { send(message.get()); }

    public void method_9213(class_2561 message) { send(message); }

    private void send(class_2561 message) {
        if (player != null) player.method_7353(message, false);
        else server.log(message);
    }
}
