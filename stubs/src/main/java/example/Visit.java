// Example host run: starts the stand-in server, which loads the mod through the loader that
// the agent names, then plays one visit to a librarian and a wandering trader and prints what the player and the console see.
package example;

import net.minecraft.class_1268;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1914;
import net.minecraft.class_1916;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_3852;
import net.minecraft.class_3989;
import net.minecraft.class_4140;
import net.minecraft.class_9290;
import net.minecraft.class_9334;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.npc.Villager;

public final class Visit {

    public static void main(String[] args) throws Exception {
        MinecraftServer server = new MinecraftServer();
        Villager librarian = new Villager(server.level, class_3852.LIBRARIAN, 1);
        librarian.method_18868().setMemory(class_4140.field_18439);
        class_3989 trader = new class_3989(server.level);
        class_3222 player = new class_3222(server.level, "en_us", 4);

        step("Shift + right-click on the librarian with an empty hand");
        player.setShiftKeyDown(true);
        server.interact(player, librarian, class_1268.field_5808);
        System.out.println("  action bar: " + player.actionBar.getString());
        player.setShiftKeyDown(false);

        step("Right-click on the librarian");
        server.interact(player, librarian, class_1268.field_5808);
        screen(player);

        step("Take the first offer until it sells out");
        int trades = 0;
        while (player.containerMenu.trade(0)) trades++;
        System.out.println("  " + trades + " trades");
        screen(player);

        step("30 seconds of ticks with the screen open");
        int sent = player.tradeScreens.size();
        for (int i = 0; i < 600; i++) server.tick();
        System.out.println("  the screen was refreshed " + (player.tradeScreens.size() - sent) + " times");
        screen(player);
        player.closeContainer();

        step("/galrerix reload by the player, then by the console");
        server.command(player.createCommandSourceStack(server), "galrerix reload");
        for (class_2561 line : player.chat) System.out.println("  chat: " + line.getString());
        server.command(server.createCommandSourceStack(), "galrerix reload");

        step("Right-click on the wandering trader");
        server.interact(player, trader, class_1268.field_5808);
        screen(player);
        player.closeContainer();
    }

    private static void step(String what) {
        System.out.println();
        System.out.println("== " + what);
    }

    /** The offers the trade screen was last sent, each with its price, name and lore. */
    private static void screen(class_3222 player) {
        class_1916 offers = player.tradeScreens.get(player.tradeScreens.size() - 1);
        for (class_1914 offer : offers) {
            class_1799 result = offer.method_8250();
            String costB = offer.method_57557().map(c -> " + " + c.count() + " " + c.item().name()).orElse("");
            System.out.println("  " + offer.getCostA().count() + " " + offer.getCostA().item().name() + costB
                    + " -> " + result.method_7964().getString());
            for (class_2561 line : result.method_57825(class_9334.field_49632, class_9290.field_49340).comp_2400()) {
                System.out.println("      " + line.getString());
            }
        }
    }
}
