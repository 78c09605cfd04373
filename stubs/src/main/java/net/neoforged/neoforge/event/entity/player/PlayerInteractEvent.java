// Stand-in for NeoForge's PlayerInteractEvent.
package net.neoforged.neoforge.event.entity.player;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.ICancellableEvent;

/**
 * Unlike NeoForge's event, this one extends Event directly rather than PlayerEvent, and it carries
 * no block position or face.
 */
public abstract class PlayerInteractEvent extends Event {

    private final class_1657 player;
    private final class_1268 hand;

    protected PlayerInteractEvent(class_1657 player, class_1268 hand) {
        this.player = player;
        this.hand = hand;
    }

    public class_1657 getEntity() { return player; }

    public class_1268 getHand() { return hand; }

    public Level getLevel() { return player.method_37908(); }

    /** A right-click on an entity; cancelling it skips the entity's own handling and answers the cancellation result. */
    public static class EntityInteract extends PlayerInteractEvent implements ICancellableEvent {

        private final Entity target;
        private class_1269 cancellationResult = class_1269.field_5811;

        public EntityInteract(class_1657 player, class_1268 hand, Entity target) {
            super(player, hand);
            this.target = target;
        }

        public Entity getTarget() { return target; }

        public class_1269 getCancellationResult() { return cancellationResult; }

        public void setCancellationResult(class_1269 result) { cancellationResult = result; }
    }
}
