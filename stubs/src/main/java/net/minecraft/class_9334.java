// Stand-in for Minecraft's DataComponents.
package net.minecraft;

import net.minecraft.core.component.DataComponentType;

/**
 * These are plain named keys, not registered as the game's are.
 */
public final class class_9334 {
    public static final DataComponentType<class_2561> field_49631 = new DataComponentType<>("custom_name");
    public static final DataComponentType<class_9290> field_49632 = new DataComponentType<>("lore");
}
