/*
 * Sets up the mod's single network channel and the helpers that send on it. register gives each
 * packet class a numeric id, in call order, through registerPacket. This must happen before any
 * send so the channel can encode each type. Client-to-server packets share the same channel and id
 * counter as server-to-client ones. The send helpers differ only in which receivers the channel
 * targets.
 */
package net.garnelin.youcheatedfirst.network;

import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

public class YCFNetwork {
    private static final String PROTOCOL_VERSION = "1.0";
    /**
     * The client predicate and the server predicate both accept a peer only when its version
     * string equals "1.0". Changing PROTOCOL_VERSION on one side alone makes the two sides reject
     * each other's channel.
     */
    public static final SimpleChannel INSTANCE = NetworkRegistry.newSimpleChannel(
            new ResourceLocation("youcheatedfirst", "main"),
            () -> PROTOCOL_VERSION, PROTOCOL_VERSION::equals, PROTOCOL_VERSION::equals
    );
    /**
     * Incremented on every registration, so a packet's id depends on its position in register.
     * Both sides must register the same classes in the same order. Adding new packets at the end
     * keeps the existing ids unchanged.
     */
    private static int packetId = 0;
    public static void register()
    {
        registerPacket(S2CHealthSyncPacket.class, S2CHealthSyncPacket::encode, S2CHealthSyncPacket::decode, S2CHealthSyncPacket::handle);
        registerPacket(S2CChaosOnPlayerPacket.class, S2CChaosOnPlayerPacket::encode, S2CChaosOnPlayerPacket::decode, S2CChaosOnPlayerPacket::handle);
        registerPacket(S2CDetonationCameraShakePacket.class,S2CDetonationCameraShakePacket::encode,S2CDetonationCameraShakePacket::decode,S2CDetonationCameraShakePacket::handle);
        registerPacket(S2CDetonationUIShakePacket.class,S2CDetonationUIShakePacket::encode,S2CDetonationUIShakePacket::decode,S2CDetonationUIShakePacket::handle);
        registerPacket(S2CBerserkVFXPacket.class,S2CBerserkVFXPacket::encode,S2CBerserkVFXPacket::decode,S2CBerserkVFXPacket::handle);
        registerPacket(S2CDodgeShadowPacket.class,S2CDodgeShadowPacket::encode,S2CDodgeShadowPacket::decode,S2CDodgeShadowPacket::handle);
        registerPacket(S2CLightningPathPacket.class,S2CLightningPathPacket::encode,S2CLightningPathPacket::decode,S2CLightningPathPacket::handle);
        registerPacket(C2SSaveMCRSelectionsPacket.class, C2SSaveMCRSelectionsPacket::encode,C2SSaveMCRSelectionsPacket::decode,C2SSaveMCRSelectionsPacket::handle);
        registerPacket(C2SUpdateEggCheatsPacket.class, C2SUpdateEggCheatsPacket::encode, C2SUpdateEggCheatsPacket::decode, C2SUpdateEggCheatsPacket::handle);
    }
    private static <MSG> void registerPacket(Class<MSG> clazz, BiConsumer<MSG, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, MSG> decoder, BiConsumer<MSG, Supplier<NetworkEvent.Context>> handler) {
        INSTANCE.registerMessage(packetId++, clazz, encoder, decoder, handler);
    }
        /**
         * Reaches every player tracking target, and target itself when it is a player.
         */
        public static void sendToTracking(Object packet, LivingEntity target) {
            INSTANCE.send(PacketDistributor.TRACKING_ENTITY_AND_SELF.with(() -> target), packet);
        }
        public static void sendToPlayer(Object packet, ServerPlayer player) {
            INSTANCE.send(PacketDistributor.PLAYER.with(() -> player), packet);
        }
        /**
         * The target point carries the server level's dimension, so only players in that dimension
         * within range receive the packet. A Level that is not a ServerLevel sends nothing and
         * raises no error.
         */
        public static void sendToNearby(Level world, double x, double y, double z, double range, Object packet) {
            if (world instanceof ServerLevel serverWorld) {
                INSTANCE.send(PacketDistributor.NEAR.with(() -> new PacketDistributor.TargetPoint(x, y, z, range, serverWorld.m_46472_())), packet);
            }
        }
        public static void sendToServer(Object packet) {
            INSTANCE.sendToServer(packet);
        }
}
