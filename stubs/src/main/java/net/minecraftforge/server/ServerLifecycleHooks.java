// Stand-in for the host: Forge's server lifecycle hooks (the current server).
package net.minecraftforge.server;

import net.minecraft.server.MinecraftServer;

public class ServerLifecycleHooks {
    private static volatile MinecraftServer currentServer;

    private ServerLifecycleHooks() {
    }

    /** The running server, or null when none runs. */
    public static MinecraftServer getCurrentServer() {
        return currentServer;
    }

    /** Called by the server as it starts. */
    public static void handleServerAboutToStart(MinecraftServer server) {
        currentServer = server;
    }

    /** Called by the server once it stopped. */
    public static void handleServerStopped(MinecraftServer server) {
        if (currentServer == server) currentServer = null;
    }
}
