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

        public CompletableFuture<Void> enqueueWork(Runnable runnable) {
            CompletableFuture<Void> f = new CompletableFuture<>();
            net.minecraft.client.Minecraft mc = net.minecraft.client.Minecraft.getInstanceIfRunning();
            if (getDirection() == NetworkDirection.PLAY_TO_CLIENT && mc != null) {
                mc.execute(() -> { runnable.run(); f.complete(null); });
                return f;
            }
            // Other directions, or a client-bound one with no running client, run the task at once
            // on the calling thread and rethrow its failure, whereas Forge submits it to the
            // receiving side's work queue.
            try {
                runnable.run();
                f.complete(null);
            } catch (RuntimeException | Error e) {
                f.completeExceptionally(e);
                throw e;
            }
            return f;
        }

        public ServerPlayer getSender() {
            return sender;
        }
    }
}
