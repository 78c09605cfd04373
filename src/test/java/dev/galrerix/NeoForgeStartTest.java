/*
 * Repeats the key checks on a server started through NeoForge: the same default file, a sneaking
 * empty-hand click that the mod cancels with the summary, a localized reload reply, and the
 * countdown refresh driven by the server tick.
 */
package dev.galrerix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonParser;

import net.minecraft.class_1268;
import net.minecraft.class_3222;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.npc.Villager;

import org.junit.jupiter.api.Test;

/** Jobs 2, 4, 5 and 10 through the NeoForge start (the agent runs with =neoforge; this class runs only there). */
class NeoForgeStartTest {

    @Test
    void startWritesTheDefaultConfig() {
        assertEquals(JsonParser.parseString(FabricStartTest.DEFAULTS), JsonParser.parseString(Host.WRITTEN_AT_START));
    }

    @Test
    void shiftRightClickIsCancelledWithTheSummary() throws Exception {
        Host.configure("{}");
        class_3222 player = Host.player("en_us", 0);
        player.setShiftKeyDown(true);
        // CONSUME means the mod handled the click, so no menu opens and only the summary is shown.
        assertEquals(InteractionResult.CONSUME, Host.SERVER.interact(player, Host.librarian(Host.SERVER.level, 1), class_1268.field_5808));
        assertTrue(player.actionBar.getString().startsWith("Librarian Lv.1 · Stock "));
        assertNull(player.containerMenu);
    }

    @Test
    void reloadAnswers() throws Exception {
        class_3222 op = Host.player("ko_kr", 2);
        assertEquals(1, Host.SERVER.command(op.createCommandSourceStack(Host.SERVER), "galrerix reload"));
        // An operator with a ko_kr client gets the reload reply in Korean.
        assertEquals("Trade Insight 설정을 재로드했습니다.", op.chat.get(0).getString());
    }

    @Test
    void aServerTickReachesTheCountdown() throws Exception {
        Host.configure("{}");
        class_3222 player = Host.player("en_us", 0);
        Villager v = Host.librarian(Host.SERVER.level, 1);
        Host.open(player, v);
        v.restock();
        for (int i = 0; i < 20; i++) Host.SERVER.tick();
        // One list from opening, one from the restock itself, and one countdown resend after 20
        // ticks, which is one second at the default liveCountdownSeconds of 1.
        assertEquals(3, player.tradeScreens.size());
        player.closeContainer();
    }
}
