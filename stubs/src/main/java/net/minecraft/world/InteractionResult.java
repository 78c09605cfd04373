// Stand-in for Minecraft's InteractionResult under its Mojang name: the same results as class_1269.
package net.minecraft.world;

import net.minecraft.class_1269;

public final class InteractionResult {
    public static final class_1269 CONSUME = class_1269.field_21466;
}
