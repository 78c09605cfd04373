// Stand-in for Minecraft's InteractionHand under its Mojang name: the same hands as class_1268.
package net.minecraft.world;

import net.minecraft.class_1268;

public final class InteractionHand {
    public static final class_1268 MAIN_HAND = class_1268.field_5808;
}
