// Stand-in for Minecraft's VillagerProfession: the professions this host's tables know.
package net.minecraft;

public final class class_3852 {

    public static final class_3852 LIBRARIAN = register("librarian");
    public static final class_3852 FARMER = register("farmer");
    public static final class_3852 NITWIT = register("nitwit");

    private static class_3852 register(String path) {
        return class_7923.field_41195.register(path, new class_3852());
    }
}
