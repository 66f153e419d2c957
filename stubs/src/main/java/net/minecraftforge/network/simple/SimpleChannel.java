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

    public String getProtocolVersion() {
        return protocolVersion;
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

    /** The registered messages, by discriminator order. */
    public List<IndexedMessageCodec.MessageHandler<?>> getMessages() {
        return indexedCodec.handlers();
    }

    public int encodeMessage(Object message, FriendlyByteBuf target) {
        return indexedCodec.build(message, target).getIndex();
    }

    /** From the client to the server; handled there with the client's server player as sender. */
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
        // One client runs here: the message reaches it once when its player is among the targets.
        List<ServerPlayer> reached = new ArrayList<>();
        for (ServerPlayer p : targets) if (HostNetwork.hasClient(p)) reached.add(p);
        if (reached.isEmpty()) {
            // still encoded, as the server would, so a broken encoder shows
            encodeMessage(message, new FriendlyByteBuf(Unpooled.buffer()));
            HostNetwork.record(new HostNetwork.Delivery(name.toString(), NetworkDirection.PLAY_TO_CLIENT, message, null, targets));
            return;
        }
        deliver(message, NetworkDirection.PLAY_TO_CLIENT, null, targets);
    }

    /** Sends to one player's client, as send(PacketDistributor.PLAYER...) does. */
    public <MSG> void sendTo(MSG message, ServerPlayer player) {
        send(PacketDistributor.PLAYER.with(() -> player), message);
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

    public <M> MessageBuilder<M> messageBuilder(Class<M> type, int id) {
        return new MessageBuilder<>(this, type, id, Optional.empty());
    }

    public <M> MessageBuilder<M> messageBuilder(Class<M> type, int id, NetworkDirection direction) {
        return new MessageBuilder<>(this, type, id, Optional.of(direction));
    }

    /** Forge's builder-style message registration. */
    public static class MessageBuilder<MSG> {
        private final SimpleChannel channel;
        private final Class<MSG> type;
        private final int id;
        private final Optional<NetworkDirection> direction;
        private BiConsumer<MSG, FriendlyByteBuf> encoder;
        private Function<FriendlyByteBuf, MSG> decoder;
        private BiConsumer<MSG, Supplier<NetworkEvent.Context>> consumer;

        MessageBuilder(SimpleChannel channel, Class<MSG> type, int id, Optional<NetworkDirection> direction) {
            this.channel = channel;
            this.type = type;
            this.id = id;
            this.direction = direction;
        }

        public MessageBuilder<MSG> encoder(BiConsumer<MSG, FriendlyByteBuf> encoder) {
            this.encoder = encoder;
            return this;
        }

        public MessageBuilder<MSG> decoder(Function<FriendlyByteBuf, MSG> decoder) {
            this.decoder = decoder;
            return this;
        }

        public MessageBuilder<MSG> consumerNetworkThread(BiConsumer<MSG, Supplier<NetworkEvent.Context>> consumer) {
            this.consumer = consumer;
            return this;
        }

        public MessageBuilder<MSG> consumerMainThread(BiConsumer<MSG, Supplier<NetworkEvent.Context>> handler) {
            this.consumer = (msg, ctx) -> {
                ctx.get().enqueueWork(() -> handler.accept(msg, ctx));
                ctx.get().setPacketHandled(true);
            };
            return this;
        }

        public void add() {
            channel.registerMessage(id, type, encoder, decoder, consumer, direction);
        }
    }
}
