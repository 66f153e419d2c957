/*
 * Server-to-client message carrying one long end time. The client stores it as ChaosEndTime in the
 * local player's persistent data.
 */
package net.garnelin.youcheatedfirst.network;

import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

public class S2CChaosOnPlayerPacket {
    private final long endTime;

    public S2CChaosOnPlayerPacket(long endTime) {
        this.endTime = endTime;
    }

    public void encode(FriendlyByteBuf buf) {
        buf.writeLong(this.endTime);
    }

    public static S2CChaosOnPlayerPacket decode(FriendlyByteBuf buf) {
        return new S2CChaosOnPlayerPacket(buf.readLong());
    }

    public static void handle(S2CChaosOnPlayerPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            Minecraft mc = Minecraft.m_91087_();
            // If f_91074_ is null when the work runs, the value is dropped, not kept for later. A
            // later packet simply overwrites the stored time.
            if (mc.f_91074_ != null) mc.f_91074_.getPersistentData().m_128356_("ChaosEndTime", msg.endTime);
        });
        ctx.get().setPacketHandled(true);
    }
}
