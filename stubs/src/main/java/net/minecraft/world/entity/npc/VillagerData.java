// Stand-in for Minecraft's VillagerData: profession (method_16924) and level (method_16925).
package net.minecraft.world.entity.npc;

import net.minecraft.class_3852;

public record VillagerData(class_3852 method_16924, int method_16925) {
}
