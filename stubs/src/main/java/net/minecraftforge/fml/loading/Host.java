// Stand-in for the host: the game itself, booting the loader, an integrated server with one overworld and a client with its player.
package net.minecraftforge.fml.loading;

import java.nio.file.Path;
import java.util.List;
import java.util.UUID;

import com.mojang.authlib.GameProfile;
import net.minecraft.client.Minecraft;
import net.minecraft.client.User;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.server.ServerLifecycleHooks;

public final class Host {
    private static Host current;
    public final HostLoader loader;
    public final MinecraftServer server;
    public final ServerLevel level;
    public final ServerPlayer player;
    public final Minecraft minecraft;

    private Host(Path runDir) {
        UUID id = UUID.nameUUIDFromBytes("Dev".getBytes());
        this.minecraft = new Minecraft(new User("Dev", id.toString()));
        this.loader = HostLoader.load(Dist.CLIENT, runDir);
        this.server = new MinecraftServer();
        ServerLifecycleHooks.handleServerAboutToStart(server);
        this.level = server.overworld();
        for (int x = -32; x <= 32; x++) {
            for (int z = -32; z <= 32; z++) level.m_7731_(new BlockPos(x, 63, z), Blocks.STONE.m_49966_(), 3);
        }
        this.player = new ServerPlayer(server, level, new GameProfile(id, "Dev"));
        player.m_6034_(0.5, 64, 0.5);
        server.m_6846_().placeNewPlayer(player);
        minecraft.joinWorld(level, player);
    }

    public static synchronized Host start(Path runDir) {
        if (current == null) current = new Host(runDir);
        return current;
    }

    public void tick(int n) {
        for (int i = 0; i < n; i++) {
            // Server and client tick in turn on the calling thread, whereas Minecraft runs its
            // integrated server on a thread of its own.
            server.tick();
            minecraft.runClientTick();
            // Config changes are polled once per tick here rather than watched in the background
            // as Forge does.
            loader.checkConfigChanges();
        }
    }

    public static void main(String[] args) {
        Host host = start(Path.of("").toAbsolutePath());
        host.tick(100);
        host.minecraft.renderFrame(1.0F);
        HostLoader.Summary s = host.loader.summary();
        System.out.println("=== Loaded " + s.mods() + " after " + host.server.m_129921_() + " server ticks ===");
        System.out.println(s);
        for (var tab : s.creativeTabEntries().keySet()) {
            List<ItemStack> entries = host.loader.getCreativeTabContents(tab);
            System.out.println("  " + tab + ": " + entries.stream().map(e -> e.m_41786_().getString()).toList());
            for (Component line : entries.get(0).m_41651_(host.player, TooltipFlag.f_256752_)) System.out.println("    | " + line.getString());
        }
        System.out.println("player " + host.player.m_7755_().getString() + " at " + host.player.m_20182_() + ", health " + host.player.m_21223_());
    }
}
