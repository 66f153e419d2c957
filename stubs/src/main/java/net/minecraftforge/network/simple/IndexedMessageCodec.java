// Stand-in for the host: a channel's registered messages by discriminator, encoding and decoding them on a FriendlyByteBuf.
package net.minecraftforge.network.simple;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;

public class IndexedMessageCodec {
    private final Map<Class<?>, MessageHandler<?>> types = new LinkedHashMap<>();
    private final Map<Integer, MessageHandler<?>> indicies = new LinkedHashMap<>();

    public class MessageHandler<MSG> {
        private final int index;
        private final Class<MSG> messageType;
        private final BiConsumer<MSG, FriendlyByteBuf> encoder;
        private final Function<FriendlyByteBuf, MSG> decoder;
        private final BiConsumer<MSG, Supplier<NetworkEvent.Context>> messageConsumer;
        private final Optional<NetworkDirection> networkDirection;

        MessageHandler(int index, Class<MSG> messageType, BiConsumer<MSG, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, MSG> decoder,
                       BiConsumer<MSG, Supplier<NetworkEvent.Context>> messageConsumer, Optional<NetworkDirection> networkDirection) {
            this.index = index;
            this.messageType = messageType;
            this.encoder = encoder;
            this.decoder = decoder;
            this.messageConsumer = messageConsumer;
            this.networkDirection = networkDirection;
            if (indicies.containsKey(index)) throw new IllegalArgumentException("Duplicate message index " + index);
            indicies.put(index, this);
            types.put(messageType, this);
        }

        public int getIndex() {
            return index;
        }

        void encode(MSG msg, FriendlyByteBuf buf) {
            if (encoder != null) encoder.accept(msg, buf);
        }

        MSG decode(FriendlyByteBuf buf) {
            return decoder == null ? null : decoder.apply(buf);
        }

        void handle(MSG msg, Supplier<NetworkEvent.Context> ctx) {
            messageConsumer.accept(msg, ctx);
        }
    }

    <MSG> MessageHandler<MSG> addCodecIndex(int index, Class<MSG> messageType, BiConsumer<MSG, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, MSG> decoder,
                                            BiConsumer<MSG, Supplier<NetworkEvent.Context>> messageConsumer, Optional<NetworkDirection> networkDirection) {
        return new MessageHandler<>(index, messageType, encoder, decoder, messageConsumer, networkDirection);
    }

    @SuppressWarnings("unchecked")
    <MSG> MessageHandler<MSG> build(MSG message, FriendlyByteBuf target) {
        MessageHandler<MSG> handler = (MessageHandler<MSG>) types.get(message.getClass());
        if (handler == null) throw new IllegalArgumentException("Received invalid message " + message.getClass().getName());
        target.writeByte(handler.index & 0xff);
        handler.encode(message, target);
        return handler;
    }

    @SuppressWarnings("unchecked")
    <MSG> MSG consume(FriendlyByteBuf payload, Supplier<NetworkEvent.Context> context) {
        int index = payload.readUnsignedByte();
        MessageHandler<MSG> handler = (MessageHandler<MSG>) indicies.get(index);
        // An unknown discriminator throws here, whereas Forge's codec logs an error and drops the
        // packet without running any handler.
        if (handler == null) throw new IllegalStateException("Received invalid discriminator byte " + index);
        MSG msg = handler.decode(payload);
        NetworkDirection dir = context.get().getDirection();
        if (handler.networkDirection.isPresent() && handler.networkDirection.get() != dir) {
            throw new IllegalStateException("Message " + handler.messageType.getName() + " received in the wrong direction " + dir);
        }
        handler.handle(msg, context);
        return msg;
    }

    public List<MessageHandler<?>> handlers() {
        return new ArrayList<>(indicies.values());
    }
}
