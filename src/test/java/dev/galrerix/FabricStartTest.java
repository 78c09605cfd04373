/*
 * Checks the mod end to end on a server started through Fabric: the config file written at first
 * start, how a present file is read and clamped, when a sneaking right-click shows an action-bar
 * summary instead of the trade screen, the reload command's permission and replies, and which
 * language the summary uses. All tests share Host's one server and config/galrerix.json, so most
 * first write that file and reload it rather than rely on what an earlier test left loaded. The
 * assertions read what each player records: its action bar, its chat and every offer list sent to
 * its trade screen.
 */
package dev.galrerix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonParser;

import dev.galrerix.config.TIConfig;
import dev.galrerix.config.TIConfigIO;
import dev.galrerix.text.Lang;

import java.nio.file.Files;

import net.minecraft.class_1268;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_3222;
import net.minecraft.class_3852;
import net.minecraft.world.entity.npc.Villager;

import org.junit.jupiter.api.Test;

/** Jobs 1, 3, 4, 5 and 12 through the Fabric start (the agent runs with =fabric). */
class FabricStartTest {

    /**
     * Expected first-start config, also used by NeoForgeStartTest, so both loaders must write the
     * same defaults: previews off with 8 per level, stock info on with a 1-second countdown,
     * summary on, auto-restock OFF and requiring a job site.
     */
    static final String DEFAULTS = "{\"language\":\"auto\",\"lockedTradePreview\":{\"enabled\":false,\"maxPerLevel\":8},"
            + "\"stockInfo\":{\"enabled\":true,\"showRestockStatus\":true,\"liveCountdownSeconds\":1},"
            + "\"actionBarSummary\":{\"enabled\":true},\"autoRestock\":{\"mode\":\"OFF\",\"ignoreDailyLimit\":false,"
            + "\"updateDemand\":false,\"requireJobSite\":true}}";

    @Test
    void startWritesTheDefaultConfig() {
        // Compared as parsed Gson trees, so key order and formatting in the written file don't
        // matter. WRITTEN_AT_START was read right after Host deleted the file and started the
        // server, so later edits by other tests don't affect it.
        assertEquals(JsonParser.parseString(DEFAULTS), JsonParser.parseString(Host.WRITTEN_AT_START));
    }

    @Test
    void aPresentFileIsReadWithItsValuesClampedOrDefaulted() throws Exception {
        // Every value here is invalid: "fr" is not an accepted language, 99 exceeds the preview
        // limit, -5 is below the countdown floor and "sometimes" names no mode.
        Files.writeString(Host.CONFIG, "{\"language\":\"fr\",\"lockedTradePreview\":{\"maxPerLevel\":99},"
                + "\"stockInfo\":{\"liveCountdownSeconds\":-5},\"autoRestock\":{\"mode\":\"sometimes\"}}");
        TIConfig cfg = TIConfigIO.loadOrCreate();
        assertEquals("auto", cfg.language());
        // 99 is clamped down to 10, the upper bound for maxPerLevel.
        assertEquals(10, cfg.lockedTradePreview().maxPerLevel());
        assertEquals(0, cfg.stockInfo().liveCountdownSeconds());
        assertEquals(TIConfig.AutoRestock.Mode.OFF, cfg.autoRestock().mode());

        // Second pass probes the other ends: 0 clamps up to 1 and 99 seconds down to 60, so
        // maxPerLevel lies in 1..10 and liveCountdownSeconds in 0..60. The mode name is matched
        // after trimming and ignoring case.
        Files.writeString(Host.CONFIG, "{\"lockedTradePreview\":{\"maxPerLevel\":0},\"stockInfo\":{\"liveCountdownSeconds\":99},"
                + "\"autoRestock\":{\"mode\":\" vanilla_plus \"}}");
        cfg = TIConfigIO.loadOrCreate();
        assertEquals(1, cfg.lockedTradePreview().maxPerLevel());
        assertEquals(60, cfg.stockInfo().liveCountdownSeconds());
        assertEquals(TIConfig.AutoRestock.Mode.VANILLA_PLUS, cfg.autoRestock().mode());

        // Unparseable JSON yields the full defaults rather than an exception or a partial config;
        // the broken file stays on disk until another test overwrites it.
        Files.writeString(Host.CONFIG, "{ not json");
        assertEquals(TIConfig.defaults(), TIConfigIO.loadOrCreate());
    }

    @Test
    void shiftRightClickWithAnEmptyHandShowsTheSummaryInsteadOfTheTradeScreen() throws Exception {
        // "{}" reloads with every key at its default, clearing settings an earlier test may have
        // left active.
        Host.configure("{}");
        class_3222 player = Host.player("en_us", 0);
        Villager v = Host.librarian(Host.SERVER.level, 1);
        // Total stock is the sum of each offer's method_8248 over all offers; on a fresh villager
        // nothing is used, so the summary shows it as both remaining and maximum.
        int stock = v.method_8264().stream().mapToInt(o -> o.method_8248()).sum();
        player.setShiftKeyDown(true);

        Host.SERVER.interact(player, v, class_1268.field_5808);
        // Example of the full summary: profession and level, remaining/maximum stock, then 0 of 2
        // daily restocks used with the next one available now.
        assertEquals("Librarian Lv.1 · Stock " + stock + "/" + stock + " · Restock 0/2 (next: available)",
                player.actionBar.getString());
        // No menu was opened and no offer list sent, so the summary fully replaces the trade
        // screen.
        assertNull(player.containerMenu);
        assertTrue(player.tradeScreens.isEmpty());
    }

    @Test
    void otherClicksFallThroughToTheTradeScreen() throws Exception {
        Host.configure("{}");
        Villager v = Host.librarian(Host.SERVER.level, 1);

        // Three clicks that must not trigger the summary: sneaking while holding an item, not
        // sneaking at all, and sneaking with the other hand.
        class_3222 holding = Host.player("en_us", 0);
        holding.setShiftKeyDown(true);
        holding.inventory.mainHand = new class_1799(class_1802.field_8687);
        class_3222 standing = Host.player("en_us", 0);
        class_3222 offHand = Host.player("en_us", 0);
        offHand.setShiftKeyDown(true);
        for (class_3222 p : new class_3222[]{holding, standing, offHand}) {
            // The third player uses the other hand constant; the first two use the one the summary
            // responds to.
            Host.SERVER.interact(p, v, p == offHand ? class_1268.field_5810 : class_1268.field_5808);
            assertNull(p.actionBar);
            assertEquals(1, p.tradeScreens.size());
            // Closing drops the villager's trade session before the next player opens the same
            // villager.
            p.closeContainer();
        }

        class_3222 nitwitVisitor = Host.player("en_us", 0);
        nitwitVisitor.setShiftKeyDown(true);
        // A nitwit gets no summary even for an empty-handed sneaking click.
        Host.SERVER.interact(nitwitVisitor, new Villager(Host.SERVER.level, class_3852.NITWIT, 1), class_1268.field_5808);
        assertNull(nitwitVisitor.actionBar);

        // With the summary disabled, the same sneaking empty-hand click opens the trade screen
        // instead.
        Host.configure("{\"actionBarSummary\":{\"enabled\":false}}");
        class_3222 sneaking = Host.player("en_us", 0);
        sneaking.setShiftKeyDown(true);
        Host.SERVER.interact(sneaking, v, class_1268.field_5808);
        assertNull(sneaking.actionBar);
        assertEquals(1, sneaking.tradeScreens.size());
        sneaking.closeContainer();
    }

    @Test
    void reloadByAnOperatorPicksUpTheEditedFile() throws Exception {
        // Permission level 2 is the minimum the reload command accepts; the file is edited
        // directly and only takes effect through the command.
        class_3222 op = Host.player("en_us", 2);
        Files.writeString(Host.CONFIG, "{\"lockedTradePreview\":{\"enabled\":true,\"maxPerLevel\":3}}");
        // The command returns 1 on success and 0 on failure.
        assertEquals(1, Host.SERVER.command(op.createCommandSourceStack(Host.SERVER), "galrerix reload"));
        assertEquals("Trade Insight config reloaded.", op.chat.get(0).getString());
        assertEquals(3, TIConfig.get().lockedTradePreview().maxPerLevel());

        Files.writeString(Host.CONFIG, "{ broken");
        assertEquals(0, Host.SERVER.command(op.createCommandSourceStack(Host.SERVER), "galrerix reload"));
        // Chat accumulates per player, so this second reply is at index 1.
        assertEquals("Trade Insight config reload failed — using defaults (see server log).", op.chat.get(1).getString());
        // A failed reload resets the live config to defaults instead of keeping the previous
        // maxPerLevel of 3.
        assertEquals(TIConfig.defaults(), TIConfig.get());
    }

    @Test
    void reloadIsRefusedBelowLevelTwoAndAnswersTheConsoleInEnglish() throws Exception {
        Host.configure("{\"language\":\"ko\"}");
        class_3222 player = Host.player("ko_kr", 1);
        Files.writeString(Host.CONFIG, "{\"lockedTradePreview\":{\"maxPerLevel\":5}}");
        // At level 1 the command's requirement fails, and the dispatcher treats that like a
        // missing word, so the player sees an unknown-command error rather than a permission
        // message.
        assertEquals(0, Host.SERVER.command(player.createCommandSourceStack(Host.SERVER), "galrerix reload"));
        assertTrue(player.chat.get(0).getString().startsWith("Unknown or incomplete command"));
        // The refused reload leaves the live config untouched: the language is still "ko" and the
        // maxPerLevel of 5 written to the file is not applied.
        assertEquals("ko", TIConfig.get().language());

        Host.configure("{\"language\":\"ko\"}");
        // The console's reply stays in English even though the config language is "ko".
        assertEquals("Trade Insight config reloaded.", Host.SERVER.console.get(Host.SERVER.console.size() - 1));
    }

    @Test
    void languageFollowsTheConfigElseTheClient() throws Exception {
        Villager v = Host.librarian(Host.SERVER.level, 1);
        // "{}" leaves the language at "auto", so the summary follows the client's ko_kr locale.
        Host.configure("{}");
        class_3222 korean = Host.player("ko_kr", 0);
        korean.setShiftKeyDown(true);
        Host.SERVER.interact(korean, v, class_1268.field_5808);
        assertTrue(korean.actionBar.getString().startsWith("사서 Lv.1 · 재고 "), korean.actionBar.getString());

        // An explicit config language overrides the client locale in both directions: "en" for a
        // Korean client here, "ko" for an English client below.
        Host.configure("{\"language\":\"en\"}");
        Host.SERVER.interact(korean, v, class_1268.field_5808);
        assertTrue(korean.actionBar.getString().startsWith("Librarian Lv.1 · Stock "));

        Host.configure("{\"language\":\"ko\"}");
        class_3222 english = Host.player("en_us", 0);
        english.setShiftKeyDown(true);
        Host.SERVER.interact(english, v, class_1268.field_5808);
        assertTrue(english.actionBar.getString().startsWith("사서 "));

        // For a nitwit the English profession name comes back as the raw translation key.
        assertEquals("entity.minecraft.villager.nitwit", Lang.professionName("en", class_3852.NITWIT).getString());
        assertFalse(Lang.professionName(class_3852.FARMER).getString().isEmpty());
    }
}
