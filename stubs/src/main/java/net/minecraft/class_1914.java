// Stand-in for Minecraft's MerchantOffer: one trade, its stock and its demand.
package net.minecraft;

import java.util.Optional;

public class class_1914 {

    private final class_9306 costA;
    private final Optional<class_9306> costB;
    private final class_1799 result;
    private int uses;
    private final int maxUses;
    private final int xp;
    private final float priceMultiplier;
    private int demand;

    public class_1914(class_9306 costA, Optional<class_9306> costB, class_1799 result,
                      int uses, int maxUses, int xp, float priceMultiplier, int demand) {
        this.costA = costA;
        this.costB = costB;
        this.result = result;
        this.uses = uses;
        this.maxUses = maxUses;
        this.xp = xp;
        this.priceMultiplier = priceMultiplier;
        this.demand = demand;
    }

    public int method_8248() { return maxUses; }

    public int method_8249() { return uses; }

    public boolean method_8255() { return uses >= maxUses; }

    public class_1799 method_8250() { return result; }

    public class_1914 method_53881() {
        return new class_1914(costA, costB, result.method_7972(), uses, maxUses, xp, priceMultiplier, demand);
    }

    public class_9306 method_57556() { return costA; }

    public Optional<class_9306> method_57557() { return costB; }

    /** The game's rule: demand grows with the uses sold and shrinks with the stock left over. */
    public void method_19274() { demand = demand + uses - (maxUses - uses); }

    public void method_19275() { uses = 0; }

    public void increaseUses() { uses++; }

    public int getXp() { return xp; }

    /** The first cost as the trade screen prices it: raised by demand, within one stack. */
    public class_9306 getCostA() {
        int base = costA.count();
        int raise = Math.max(0, (int) Math.floor(base * demand * priceMultiplier));
        // Unlike Minecraft, no special price difference is added and the cap is 64, not the item's
        // stack size.
        return new class_9306(costA.item(), Math.max(1, Math.min(64, base + raise)));
    }
}
