// Stand-in for Minecraft's FeatureFlagSet: the experimental features a world has on.
package net.minecraft.world.flag;

import java.util.HashSet;
import java.util.Set;

public final class FeatureFlagSet {

    private final Set<String> enabled = new HashSet<>();

    public void enable(String flag) { enabled.add(flag); }

    public boolean method_45403(String flag) { return enabled.contains(flag); }
}
