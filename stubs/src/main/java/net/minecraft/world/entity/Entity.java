// Stand-in for Minecraft's Entity: its level, random, removal, ticks and interaction.
package net.minecraft.world.entity;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;

public abstract class Entity {

    protected final Level level;
    protected final RandomSource random;
    protected int tickCount;
    private boolean removed;

    /** Creates the entity in {@code level}, as the game's addFreshEntity. */
    protected Entity(Level level) {
        this.level = level;
        this.random = new RandomSource(level.entities.size());
        level.entities.add(this);
    }

    public Level method_37908() { return level; }

    public RandomSource method_59922() { return random; }

    public boolean method_31481() { return removed; }

    public void discard() {
        removed = true;
        level.entities.remove(this);
    }

    public void tick() { tickCount++; }

    /** A player's right-click that no mod consumed; most entities ignore it. */
    public class_1269 mobInteract(class_1657 player, class_1268 hand) { return class_1269.field_5811; }
}
