// Stand-in for the Fabric API's UseEntityCallback: the first result that is not
// PASS wins; PASS lets the entity handle the click itself.
package net.fabricmc.fabric.api.event.player;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public interface UseEntityCallback {

    Event<UseEntityCallback> EVENT = new Event<>(listeners -> (player, world, hand, entity, hit) -> {
        for (UseEntityCallback listener : listeners) {
            class_1269 result = listener.interact(player, world, hand, entity, hit);
            if (result != class_1269.field_5811) return result;
        }
        return class_1269.field_5811;
    });

    class_1269 interact(class_1657 player, Level world, class_1268 hand, Entity entity, Object hitResult);
}
