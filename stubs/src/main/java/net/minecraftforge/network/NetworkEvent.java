// Stand-in for the host: network events and the Context a message handler gets (direction, sender, work queue).
package net.minecraftforge.network;

import java.util.concurrent.CompletableFuture;

import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.eventbus.api.Event;

public class NetworkEvent extends Event {
    private final Context source;

    public NetworkEvent(Context source) {
        this.source = source;
    }

    public Context getSource() {
        return source;
    }

    /** What a message handler knows about the message it handles. */
    public static class Context {
        private final NetworkDirection networkDirection;
        private final ServerPlayer sender;
        private boolean packetHandled;

        public Context(NetworkDirection networkDirection, ServerPlayer sender) {
            this.networkDirection = networkDirection;
            this.sender = sender;
        }

        public NetworkDirection getDirection() {
            return networkDirection;
        }

        public void setPacketHandled(boolean packetHandled) {
            this.packetHandled = packetHandled;
        }

        public boolean getPacketHandled() {
            return packetHandled;
        }

        /**
         * Runs the work on the receiving side's main thread. The host delivers messages on that
         * thread already (client tick for S2C, server tick for C2S), so it runs right away.
         */
        public CompletableFuture<Void> enqueueWork(Runnable runnable) {
            CompletableFuture<Void> f = new CompletableFuture<>();
            try {
                runnable.run();
                f.complete(null);
            } catch (RuntimeException | Error e) {
                f.completeExceptionally(e);
                throw e;
            }
            return f;
        }

        /** The player who sent a client-to-server message; null for server-to-client ones. */
        public ServerPlayer getSender() {
            return sender;
        }
    }
}
