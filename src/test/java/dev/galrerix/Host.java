package dev.galrerix;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.class_1268;
import net.minecraft.class_1914;
import net.minecraft.class_1916;
import net.minecraft.class_3222;
import net.minecraft.class_3852;
import net.minecraft.class_4140;
import net.minecraft.class_9290;
import net.minecraft.class_9334;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.level.Level;

/** The stand-in server, started once per test JVM as a game launch, and what a test does through it. */
final class Host {

    static final Path CONFIG = Path.of("config", "galrerix.json");
    static final MinecraftServer SERVER;
    /** What the start wrote to config/galrerix.json. */
    static final String WRITTEN_AT_START;

    static {
        try {
            // Deleting the file first makes the start write the defaults, and they are read here
            // before any test rewrites the file, so test order does not matter.
            Files.deleteIfExists(CONFIG);
            SERVER = new MinecraftServer();
            WRITTEN_AT_START = Files.readString(CONFIG);
        } catch (Exception e) {
            // A failed start fails every test class that touches Host.
            throw new ExceptionInInitializerError(e);
        }
    }

    private Host() {
    }

    /** Writes config/galrerix.json (keys left out keep their defaults) and has the console reload it. */
    static void configure(String json) throws Exception {
        Files.writeString(CONFIG, json);
        // The console passes the permission check, so a reload that fails here fails the calling
        // test at once.
        assertEquals(1, SERVER.command(SERVER.createCommandSourceStack(), "galrerix reload"));
    }

    static class_3222 player(String language, int permissionLevel) {
        return new class_3222(SERVER.level, language, permissionLevel);
    }

    static Villager librarian(Level level, int villagerLevel) {
        Villager v = new Villager(level, class_3852.LIBRARIAN, villagerLevel);
        // This memory is what sets this librarian apart from the jobless one in TradeScreenTest,
        // whose sold-out offer is not refilled under ON_DEPLETE.
        v.method_18868().setMemory(class_4140.field_18439);
        return v;
    }

    /** A right-click on the librarian, returning the offers its trade screen was sent. */
    static class_1916 open(class_3222 player, Villager v) {
        SERVER.interact(player, v, class_1268.field_5808);
        return lastScreen(player);
    }

    static class_1916 lastScreen(class_3222 player) {
        // Throws if the player has not been sent any screen yet.
        return player.tradeScreens.get(player.tradeScreens.size() - 1);
    }

    static String name(class_1914 offer) {
        return offer.method_8250().method_7964().getString();
    }

    static List<String> lore(class_1914 offer) {
        return offer.method_8250().method_57825(class_9334.field_49632, class_9290.field_49340).comp_2400()
                .stream().map(t -> t.getString()).toList();
    }
}
