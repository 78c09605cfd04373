// Stand-in for Minecraft's Villager under its Mojang name: the stand-in world's villagers,
// so that the Fabric (class_1646) and NeoForge (Villager) starts reach the same object.
package net.minecraft.world.entity.npc;

import net.minecraft.class_1646;
import net.minecraft.class_3852;
import net.minecraft.world.level.Level;

public class Villager extends class_1646 {
    public Villager(Level level, class_3852 profession, int villagerLevel) { super(level, profession, villagerLevel); }
}
