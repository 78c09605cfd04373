/*
 * Plays the trade screen as a player sees it: open a villager, trade through the open menu,
 * restock and tick the server, then read the names and lore in the last offer list the player was
 * sent. Each open, trade, restock or countdown tick that changes what is shown sends a fresh list,
 * so the count of lists sent measures refreshes. Tests share Host's server, so each one configures
 * first and closes the menu at the end, which also drops the villager's session before another
 * test reuses a villager. Offers are counted and read by index, with the villager's own offers
 * first and locked previews after them.
 */
package dev.galrerix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.galrerix.trade.TradeSessions;

import java.util.List;

import net.minecraft.class_1268;
import net.minecraft.class_1914;
import net.minecraft.class_1916;
import net.minecraft.class_3222;
import net.minecraft.class_3852;
import net.minecraft.class_3989;
import net.minecraft.class_7701;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.level.Level;

import org.junit.jupiter.api.Test;

/** Jobs 6 to 11 as a player meets them on the trade screen, through the Fabric start. */
class TradeScreenTest {

    /**
     * Locked previews follow the villager's own offers, so everything from index villagerOffers
     * onward is a preview; returns their names.
     */
    private static List<String> previews(class_1916 screen, int villagerOffers) {
        return screen.subList(villagerOffers, screen.size()).stream().map(Host::name).toList();
    }

    /**
     * The restock state is the last lore line of the first offer only; other offers carry just
     * their stock line.
     */
    private static String restockLine(class_3222 player) {
        List<String> lore = Host.lore(Host.lastScreen(player).get(0));
        return lore.get(lore.size() - 1);
    }

    @Test
    void eachOfferCarriesItsStockAndTheFirstTheRestockState() throws Exception {
        Host.configure("{}");
        class_3222 player = Host.player("en_us", 0);
        Villager v = Host.librarian(Host.SERVER.level, 1);
        class_1916 screen = Host.open(player, v);
        for (class_1914 offer : screen) {
            // On a fresh villager each offer's stock reads its method_8248 as both remaining and
            // maximum.
            assertTrue(Host.lore(offer).contains("Stock: " + offer.method_8248() + "/" + offer.method_8248()));
        }
        assertEquals("Restocks today 0/2 (next: available)", restockLine(player));
        // The second offer has exactly one stock line, so the restock line is not repeated there.
        assertEquals(1, Host.lore(screen.get(1)).stream().filter(l -> l.startsWith("Stock")).count());

        sellOut(player, v, 0);
        assertTrue(Host.lore(Host.lastScreen(player).get(0)).contains("Sold out — awaiting restock"));
        v.restock();
        // A restock sends a new list at once: 1 of 2 used and a 2m 0s wait, which is 2400 ticks at
        // 20 per second.
        assertEquals("Restocks today 1/2 (next: ~2m 0s)", restockLine(player));
        // 2401 ticks outlasts that wait by one tick, so the second restock is allowed and uses up
        // the daily two.
        for (int i = 0; i < 2401; i++) Host.SERVER.tick();
        v.restock();
        assertEquals("Restocks today 2/2 (next: done today, back tomorrow)", restockLine(player));
        player.closeContainer();
    }

    @Test
    void lockedPreviewsFollowTheConfigAndAreRebuiltAfterReload() throws Exception {
        Host.configure("{\"lockedTradePreview\":{\"enabled\":true,\"maxPerLevel\":1}}");
        class_3222 player = Host.player("en_us", 0);
        Villager v = Host.librarian(Host.SERVER.level, 1);
        class_1916 screen = Host.open(player, v);
        List<String> names = previews(screen, v.method_8264().size());
        // With one preview per level, levels 2 to 5 above the current level 1 give 4 previews,
        // each named with its level.
        assertEquals(4, names.size());
        for (int lv = 2; lv <= 5; lv++) assertTrue(names.get(lv - 2).startsWith("§e[Lv." + lv + "] "), names.toString());
        assertEquals(List.of("Unlocks at villager level 2"), Host.lore(screen.get(v.method_8264().size())));
        player.closeContainer();

        // After a reload with maxPerLevel 8, reopening rebuilds the previews from the new limit
        // rather than reusing the earlier ones; the librarian's table yields 8 in total.
        Host.configure("{\"lockedTradePreview\":{\"enabled\":true,\"maxPerLevel\":8}}");
        screen = Host.open(player, v);
        class_1914 book = screen.stream().filter(o -> Host.name(o).equals("§e[Lv.2] Enchanted Book")).findFirst().orElseThrow();
        // The enchanted-book preview shows a fixed count of 12 and no second cost, and its lore
        // says the real enchantment and price are rolled on unlock.
        assertEquals(12, book.method_57556().count());
        assertTrue(book.method_57557().isEmpty());
        assertEquals(List.of("Unlocks at villager level 2", "Enchantment & price are randomized on unlock"), Host.lore(book));
        assertEquals(8, previews(screen, v.method_8264().size()).size());
        player.closeContainer();
    }

    @Test
    void previewsComeFromTheExperimentalTableWhenTheRebalanceIsOn() throws Exception {
        Host.configure("{\"lockedTradePreview\":{\"enabled\":true}}");
        Level rebalanced = new Level(false);
        // Enables a feature flag on a separate level so the same librarian draws previews from
        // another trade table.
        rebalanced.method_45162().enable(class_7701.field_45142);
        for (Level level : new Level[]{Host.SERVER.level, rebalanced}) {
            class_3222 player = new class_3222(level, "en_us", 0);
            Villager v = Host.librarian(level, 1);
            List<String> names = previews(Host.open(player, v), v.method_8264().size());
            // Each table is told apart by one item: Lantern only in the default table, Glass only
            // in the other.
            assertEquals(level != rebalanced, names.contains("§e[Lv.2] Lantern"));
            assertEquals(level == rebalanced, names.contains("§e[Lv.2] Glass"));
            player.closeContainer();
        }
    }

    @Test
    void aLevelUpRebuildsThePreviews() throws Exception {
        Host.configure("{\"lockedTradePreview\":{\"enabled\":true}}");
        class_3222 player = Host.player("en_us", 0);
        Villager v = Host.librarian(Host.SERVER.level, 1);
        Host.open(player, v);
        sellOut(player, v, 0);
        player.closeContainer();
        // Selling out the first offer earns enough experience; the level-up is applied on the
        // server tick after closing.
        Host.SERVER.tick();
        assertEquals(2, v.method_7231().method_16925());
        List<String> names = previews(Host.open(player, v), v.method_8264().size());
        // At level 2 the previews start at level 3, so they only cover levels above the current
        // one.
        assertTrue(names.get(0).startsWith("§e[Lv.3] "), names.toString());
        player.closeContainer();
    }

    @Test
    void theScreenIsRefreshedAfterEachTradeAndTheSessionDroppedOnClose() throws Exception {
        Host.configure("{}");
        class_3222 player = Host.player("en_us", 0);
        Villager v = Host.librarian(Host.SERVER.level, 1);
        int max = Host.open(player, v).get(0).method_8248();
        player.containerMenu.trade(0);
        player.containerMenu.trade(0);
        // Opening plus two trades gives three lists, one per change.
        assertEquals(3, player.tradeScreens.size());
        // The stock line counts down with trades: two taken from max leaves max - 2 of max.
        assertTrue(Host.lore(Host.lastScreen(player).get(0)).contains("Stock: " + (max - 2) + "/" + max));
        player.closeContainer();
        // Closing the menu removes the villager's session.
        assertNull(TradeSessions.get(v));
    }

    /** Takes offer {@code index} as often as its stock allows; returns what the screen shows afterwards. */
    private static class_1916 sellOut(class_3222 player, Villager v, int index) {
        // Trades as many times as the offer's method_8248, read once at the start; on an unused
        // offer that is exactly enough to sell it out.
        for (int i = v.method_8264().get(index).method_8248(); i > 0; i--) player.containerMenu.trade(index);
        return Host.lastScreen(player);
    }

    @Test
    void onDepleteRefillsTheSoldOutOfferOnlyAtAJobSite() throws Exception {
        Host.configure("{\"autoRestock\":{\"mode\":\"ON_DEPLETE\"}}");
        class_3222 player = Host.player("en_us", 0);
        Villager v = Host.librarian(Host.SERVER.level, 1);
        Host.open(player, v);
        player.containerMenu.trade(1);
        sellOut(player, v, 0);
        // ON_DEPLETE refills only the sold-out offer: its count drops back to 0 while the offer
        // traded once keeps 1.
        assertEquals(0, v.method_8264().get(0).method_8249());
        assertEquals(1, v.method_8264().get(1).method_8249());
        // The refill does not count as a daily restock, so the line still reads 0 of 2.
        assertEquals("Restocks today 0/2 (next: available)", restockLine(player));
        player.closeContainer();

        // Without the memory Host.librarian sets, this villager lacks the job site, so its
        // sold-out offer is not refilled and reports method_8255 true.
        Villager jobless = new Villager(Host.SERVER.level, class_3852.LIBRARIAN, 1);
        Host.open(player, jobless);
        assertTrue(sellOut(player, jobless, 0).get(0).method_8255());
        player.closeContainer();
    }

    @Test
    void vanillaPlusKeepsTheDailyLimitUnlessToldAndUpdatesDemandOnlyWhenAsked() throws Exception {
        Host.configure("{\"autoRestock\":{\"mode\":\"VANILLA_PLUS\"}}");
        class_3222 player = Host.player("en_us", 0);
        Villager v = Host.librarian(Host.SERVER.level, 1);
        int price = Host.open(player, v).get(0).getCostA().count();
        player.containerMenu.trade(1);
        // VANILLA_PLUS restocks every offer when one sells out: the first is no longer out and the
        // offer traded once is reset to 0.
        assertFalse(sellOut(player, v, 0).get(0).method_8255());
        assertEquals(0, v.method_8264().get(1).method_8249());
        // The restock counts toward the daily limit and starts the 2m 0s wait, and without
        // updateDemand the price stays unchanged.
        assertEquals("Restocks today 1/2 (next: ~2m 0s)", restockLine(player));
        assertEquals(price, v.method_8264().get(0).getCostA().count());
        // Selling out again during the wait gets no restock, because the vanilla rules still
        // apply.
        assertTrue(sellOut(player, v, 0).get(0).method_8255());

        Host.configure("{\"autoRestock\":{\"mode\":\"VANILLA_PLUS\",\"ignoreDailyLimit\":true,\"updateDemand\":true}}");
        // With ignoreDailyLimit the restock happens despite the wait and the line reads 0 of 2;
        // with updateDemand the first offer's price rises above its original.
        assertFalse(sellOut(player, v, 1).get(0).method_8255());
        assertEquals("Restocks today 0/2 (next: available)", restockLine(player));
        assertTrue(v.method_8264().get(0).getCostA().count() > price);
        player.closeContainer();
    }

    @Test
    void theCountdownIsResentWhileCoolingDownAndNeverWithZero() throws Exception {
        Host.configure("{\"stockInfo\":{\"liveCountdownSeconds\":2}}");
        class_3222 player = Host.player("en_us", 0);
        Villager v = Host.librarian(Host.SERVER.level, 1);
        Host.open(player, v);
        for (int i = 0; i < 40; i++) Host.SERVER.tick();
        // Nothing is cooling down yet, so 40 ticks send no countdown resend.
        assertEquals(1, player.tradeScreens.size());

        v.restock();
        for (int i = 0; i < 40; i++) Host.SERVER.tick();
        // The restock sends one list, and 40 ticks (2 seconds) send one resend, for 3 in all.
        assertEquals(3, player.tradeScreens.size());
        // 2m 0s minus about 2 seconds reads as 1m 58s, hence only the prefix is checked.
        assertTrue(restockLine(player).startsWith("Restocks today 1/2 (next: ~1m 5"), restockLine(player));

        Host.configure("{\"stockInfo\":{\"liveCountdownSeconds\":0}}");
        for (int i = 0; i < 40; i++) Host.SERVER.tick();
        // A countdown of 0 turns resends off, so 40 more ticks add nothing.
        assertEquals(3, player.tradeScreens.size());
        player.closeContainer();
    }

    @Test
    void theWanderingTraderGetsStockLoreOnlyOrItsPlainOffers() throws Exception {
        Host.configure("{}");
        class_3222 player = Host.player("en_us", 0);
        class_3989 trader = new class_3989(Host.SERVER.level);
        Host.SERVER.interact(player, trader, class_1268.field_5808);
        // A wandering trader's offer gets only its stock line, with no restock line.
        assertEquals(List.of("Stock: 12/12"), Host.lore(Host.lastScreen(player).get(0)));
        player.closeContainer();

        Host.configure("{\"stockInfo\":{\"enabled\":false}}");
        Host.SERVER.interact(player, trader, class_1268.field_5808);
        assertEquals(List.of(), Host.lore(Host.lastScreen(player).get(0)));
        // With stock info off, the offers carry no lore and nothing is appended to the trader's
        // list.
        assertEquals(trader.method_8264().size(), Host.lastScreen(player).size());
        player.closeContainer();
    }
}
