// Stand-in for Minecraft's dedicated server: starts the mod through the loader, fires
// both loaders' events, runs typed commands, ticks, and routes a player's right-click on an entity.
package net.minecraft.server;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.ArrayList;
import java.util.List;

import loader.LoaderAgent;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.event.player.UseEntityCallback;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_2168;
import net.minecraft.class_2561;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

public class MinecraftServer {

    public final Level level = new Level(false);
    public final List<String> console = new ArrayList<>();
    private final CommandDispatcher<class_2168> dispatcher = new CommandDispatcher<>();

    public MinecraftServer() throws Exception {
        LoaderAgent.launch();
        CommandRegistrationCallback.EVENT.invoker().register(dispatcher, null, null);
        NeoForge.EVENT_BUS.post(new RegisterCommandsEvent(dispatcher));
    }

    public void tick() {
        level.tick();
        ServerTickEvents.END_SERVER_TICK.invoker().onEndTick(this);
        NeoForge.EVENT_BUS.post(new ServerTickEvent.Post(this));
    }

    /** A player's right-click on an entity: the mods' handlers first, the entity itself only when none took it. */
    public class_1269 interact(class_1657 player, Entity target, class_1268 hand) {
        class_1269 result = UseEntityCallback.EVENT.invoker().interact(player, player.method_37908(), hand, target, null);
        if (result != class_1269.field_5811) return result;
        PlayerInteractEvent.EntityInteract event = NeoForge.EVENT_BUS.post(new PlayerInteractEvent.EntityInteract(player, hand, target));
        if (event.isCanceled()) return event.getCancellationResult();
        return target.mobInteract(player, hand);
    }

    /** Runs a typed command; an unknown one, or one the source may not use, is answered with an error. */
    public int command(class_2168 source, String input) {
        try {
            return dispatcher.execute(input, source);
        } catch (CommandSyntaxException e) {
            source.method_9213(class_2561.method_43470(e.getMessage()));
            return 0;
        }
    }

    public class_2168 createCommandSourceStack() { return new class_2168(this, null, 4); }

    /** What the server console shows. */
    public void log(class_2561 message) {
        console.add(message.getString());
        System.out.println("[Server] " + message.getString());
    }
}
