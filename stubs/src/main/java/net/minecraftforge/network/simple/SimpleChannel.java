// Stand-in for the host: a mod network channel; each message is encoded into a FriendlyByteBuf, decoded and handled on the receiving side.
package net.minecraftforge.network.simple;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import io.netty.buffer.Unpooled;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.HostNetwork;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

/**
 * No network is used: each send encodes, decodes and runs the receiving handler at once on the
 * calling thread, then records it with HostNetwork, whereas Forge writes a packet to each
 * connection and handles it on the other side.
 */
public class SimpleChannel {
    private final ResourceLocation name;
    private final String protocolVersion;
    private final IndexedMessageCodec indexedCodec = new IndexedMessageCodec();

    public SimpleChannel(ResourceLocation name, String protocolVersion) {
        this.name = name;
        this.protocolVersion = protocolVersion;
    }

    public ResourceLocation getName() {
        return name;
    }

    public <MSG> IndexedMessageCodec.MessageHandler<MSG> registerMessage(int index, Class<MSG> messageType, BiConsumer<MSG, FriendlyByteBuf> encoder,
                                                                          Function<FriendlyByteBuf, MSG> decoder, BiConsumer<MSG, Supplier<NetworkEvent.Context>> messageConsumer) {
        return registerMessage(index, messageType, encoder, decoder, messageConsumer, Optional.empty());
    }

    public <MSG> IndexedMessageCodec.MessageHandler<MSG> registerMessage(int index, Class<MSG> messageType, BiConsumer<MSG, FriendlyByteBuf> encoder,
                                                                          Function<FriendlyByteBuf, MSG> decoder, BiConsumer<MSG, Supplier<NetworkEvent.Context>> messageConsumer,
                                                                          Optional<NetworkDirection> networkDirection) {
        return indexedCodec.addCodecIndex(index, messageType, encoder, decoder, messageConsumer, networkDirection);
    }

    public List<IndexedMessageCodec.MessageHandler<?>> getMessages() {
        return indexedCodec.handlers();
    }

    public int encodeMessage(Object message, FriendlyByteBuf target) {
        return indexedCodec.build(message, target).getIndex();
    }

    public <MSG> void sendToServer(MSG message) {
        ServerPlayer sender = HostNetwork.clientServerPlayer();
        deliver(message, NetworkDirection.PLAY_TO_SERVER, sender, List.of());
    }

    public <MSG> void send(PacketDistributor.PacketTarget target, MSG message) {
        if (target.getDirection() == NetworkDirection.PLAY_TO_SERVER) {
            sendToServer(message);
            return;
        }
        List<ServerPlayer> targets = target.getPlayers();

        List<ServerPlayer> reached = new ArrayList<>();
        for (ServerPlayer p : targets) if (HostNetwork.hasClient(p)) reached.add(p);
        if (reached.isEmpty()) {
            encodeMessage(message, new FriendlyByteBuf(Unpooled.buffer()));
            HostNetwork.record(new HostNetwork.Delivery(name.toString(), NetworkDirection.PLAY_TO_CLIENT, message, null, targets));
            return;
        }
        // The client handler runs once for the whole target list, with a null sender, rather than
        // once per receiving client as in Forge.
        deliver(message, NetworkDirection.PLAY_TO_CLIENT, null, targets);
    }

    private <MSG> void deliver(MSG message, NetworkDirection direction, ServerPlayer sender, List<ServerPlayer> targets) {
        FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
        indexedCodec.build(message, buf);
        NetworkEvent.Context context = new NetworkEvent.Context(direction, sender);
        Object received;
        try {
            received = indexedCodec.consume(buf, () -> context);
        } finally {
            buf.release();
        }
        HostNetwork.record(new HostNetwork.Delivery(name.toString(), direction, received, sender, targets));
    }
}
