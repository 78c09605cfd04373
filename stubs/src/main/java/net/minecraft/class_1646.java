// Stand-in for Minecraft's Villager: offers from class_3853's table for its profession, the
// trade flow the mod's mixins hook, restocks by the game's rules, and level-ups once trading is over.
package net.minecraft;

import it.unimi.dsi.fastutil.ints.Int2ObjectMap;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import net.minecraft.world.entity.ai.Brain;
import net.minecraft.world.entity.npc.AbstractVillager;
import net.minecraft.world.entity.npc.VillagerData;
import net.minecraft.world.level.Level;

public class class_1646 extends AbstractVillager {

    private static final int[] NEXT_LEVEL_XP = {0, 10, 70, 150, 250};

    private final Brain brain = new Brain();
    private VillagerData data;
    private boolean levelUpPending;
    private int numberOfRestocksToday;
    private long lastRestockGameTime;

    public class_1646(Level level, class_3852 profession, int villagerLevel) {
        super(level);
        data = new VillagerData(profession, villagerLevel);
    }

    public VillagerData method_7231() { return data; }

    public Brain method_18868() { return brain; }

    public boolean method_19270() { return true; }

    public boolean method_20708() { return true; }

    @Override
    protected void updateTrades(class_1916 offers) {
        for (int lv = 1; lv <= data.method_16925(); lv++) addOffers(offers, lv);
    }

    /** Two different listings of the level, picked at random, from the experimental table when the world has it on. */
    private void addOffers(class_1916 offers, int lv) {
        Map<class_3852, Int2ObjectMap<class_3853.class_1652[]>> table =
                level.method_45162().method_45403(class_7701.field_45142)
                        && class_3853.field_45128.containsKey(data.method_16924()) ? class_3853.field_45128 : class_3853.field_17067;
        Int2ObjectMap<class_3853.class_1652[]> byLevel = table.get(data.method_16924());
        if (byLevel == null || byLevel.get(lv) == null) return;
        List<class_3853.class_1652> pool = new ArrayList<>(Arrays.asList(byLevel.get(lv)));
        for (int i = 0; i < 2 && !pool.isEmpty(); i++) {
            offers.add(pool.remove(random.nextInt(pool.size())).method_7246(this, random));
        }
    }

    @Override
    public class_1269 mobInteract(class_1657 player, class_1268 hand) {
        // Empty offers give PASS here; the game's villager instead shakes its head and still takes
        // the click as handled.
        if (method_8257() != null || method_8264().isEmpty()) return class_1269.field_5811;
        startTrading(player);
        return class_1269.field_21466;
    }

    private void startTrading(class_1657 player) {
        setTradingPlayer(player);
        this.openTradingScreen(player, class_2561.method_43470("Villager"), data.method_16925());
    }

    @Override
    public void setTradingPlayer(class_1657 player) { super.setTradingPlayer(player); }

    @Override
    protected void rewardTradeXp(class_1914 offer) {
        super.rewardTradeXp(offer);
        int lv = data.method_16925();
        if (lv < 5 && villagerXp >= NEXT_LEVEL_XP[lv]) levelUpPending = true;
    }

    @Override
    public void tick() {
        super.tick();
        // Level-up comes on the first tick with no trading player; the game waits 40 ticks after
        // trading ends and also gives the villager regeneration.
        if (levelUpPending && method_8257() == null) {
            levelUpPending = false;
            data = new VillagerData(data.method_16924(), data.method_16925() + 1);
            addOffers(method_8264(), data.method_16925());
        }
    }

    private boolean allowedToRestock() {
        return numberOfRestocksToday == 0
                || numberOfRestocksToday < 2 && level.method_8510() > lastRestockGameTime + 2400L;
    }

    /** The villager restocks at its job site, as the game does. */
    public void restock() {
        for (class_1914 offer : method_8264()) offer.method_19274();
        for (class_1914 offer : method_8264()) offer.method_19275();
        lastRestockGameTime = level.method_8510();
        numberOfRestocksToday++;
        resendOffersToTradingPlayer();
    }

    private void resendOffersToTradingPlayer() {
        class_1657 player = method_8257();
        if (player != null && !method_8264().isEmpty()) {
            player.method_17354(player.containerMenu.containerId, method_8264(), data.method_16925(),
                    method_19269(), method_19270(), method_20708());
        }
    }
}
