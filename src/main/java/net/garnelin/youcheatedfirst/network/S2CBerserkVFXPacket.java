package net.garnelin.youcheatedfirst.network;

import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.network.NetworkEvent;

/**
 * Marks a Berserk entity on the client, since persistent data is not synced: the client VFX and
 * layers read the "Berserk" flag from the client entity's own persistent data.
 */
public class S2CBerserkVFXPacket {
    private final int entityId;

    public S2CBerserkVFXPacket(int entityId) {
        this.entityId = entityId;
    }

    public static S2CBerserkVFXPacket decode(FriendlyByteBuf buf) {
        return new S2CBerserkVFXPacket(buf.readInt());
    }

    public void encode(FriendlyByteBuf buf) {
        buf.writeInt(this.entityId);
    }

    public void handle(Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            Minecraft mc = Minecraft.m_91087_();
            if (mc.f_91073_ != null) {
                Entity e = mc.f_91073_.m_6815_(this.entityId);
                if (e != null) e.getPersistentData().m_128379_("Berserk", true);
            }
        });
        ctx.get().setPacketHandled(true);
    }
}
