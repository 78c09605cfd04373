// Stand-in for Minecraft's Brain: the memories a mob holds.
package net.minecraft.world.entity.ai;

import java.util.HashSet;
import java.util.Set;

public final class Brain {

    private final Set<String> memories = new HashSet<>();

    /**
     * Memories never expire here, unlike Minecraft, where a timed memory is dropped.
     */
    public void setMemory(String type) { memories.add(type); }

    public boolean method_18896(String type) { return memories.contains(type); }
}
