/*
 * Server-to-client message with the same position, duration, amount and range layout as the
 * camera-shake packet. Here the values go to DetonationUIShakeHandler.addShake, gated by
 * DetonationConfig.UI_SHAKE. handle is an instance method, called on the decoded message.
 */
package net.garnelin.youcheatedfirst.network;

import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;
import net.garnelin.youcheatedfirst.client.event.DetonationUIShakeHandler;
import net.garnelin.youcheatedfirst.config.DetonationConfig;

public class S2CDetonationUIShakePacket {
    private final BlockPos position;
    private final int duration;
    private final float amount;
    private final int range;

    public S2CDetonationUIShakePacket(BlockPos position, int duration, float amount, int range) {
        this.position = position;
        this.duration = duration;
        this.amount = amount;
        this.range = range;
    }

    public static S2CDetonationUIShakePacket decode(FriendlyByteBuf buf) {
        // Reads position, int duration, float amount and int range in the same order encode writes
        // them; both sides must change together.
        return new S2CDetonationUIShakePacket(buf.m_130135_(), buf.readInt(), buf.readFloat(), buf.readInt());
    }

    public void encode(FriendlyByteBuf buf) {
        buf.m_130064_(this.position);
        buf.writeInt(this.duration);
        buf.writeFloat(this.amount);
        buf.writeInt(this.range);
    }

    public void handle(Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            // The setting is checked when the queued work runs on the receiver. If it is off,
            // nothing is recorded.
            if (DetonationConfig.UI_SHAKE.get()) DetonationUIShakeHandler.addShake(this.duration, this.amount, this.position, this.range);
        });
        ctx.get().setPacketHandled(true);
    }
}
