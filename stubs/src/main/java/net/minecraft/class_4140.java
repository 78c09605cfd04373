// Stand-in for Minecraft's MemoryModuleType.
package net.minecraft;

public final class class_4140 {
    /** The villager's claimed job site. */
    public static final String field_18439 = "job_site";
}
