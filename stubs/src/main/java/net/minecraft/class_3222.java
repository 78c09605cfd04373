// Stand-in for Minecraft's ServerPlayer: its client's language and its operator level.
package net.minecraft;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.Level;

public class class_3222 extends class_1657 {

    private final String language;
    private final int permissionLevel;

    public class_3222(Level level, String language, int permissionLevel) {
        super(level);
        this.language = language;
        this.permissionLevel = permissionLevel;
    }

    /**
     * The operator level is fixed at construction, unlike the game, which looks it up in the
     * server's operator list.
     */
    public class_2168 createCommandSourceStack(MinecraftServer server) {
        return new class_2168(server, this, permissionLevel);
    }
}
