// Stand-in for Minecraft's BuiltInRegistries.
package net.minecraft;

import net.minecraft.core.Registry;

public final class class_7923 {
    public static final Registry<class_3852> field_41195 = new Registry<>();
}
