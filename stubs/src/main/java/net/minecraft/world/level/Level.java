// Stand-in for Minecraft's Level: side, game time, enabled features and the entities it ticks.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.flag.FeatureFlagSet;

public class Level {

    public final List<Entity> entities = new ArrayList<>();
    private final FeatureFlagSet features = new FeatureFlagSet();
    private final boolean clientSide;
    private long gameTime;

    public Level(boolean clientSide) { this.clientSide = clientSide; }

    public boolean method_8608() { return clientSide; }

    public boolean isClientSide() { return clientSide; }

    public long method_8510() { return gameTime; }

    public FeatureFlagSet method_45162() { return features; }

    /** One server tick: the game time advances, then every entity ticks. */
    public void tick() {
        gameTime++;
        for (Entity e : List.copyOf(entities)) e.tick();
    }
}
