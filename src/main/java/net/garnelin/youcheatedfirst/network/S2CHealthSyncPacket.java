/*
 * Server-to-client message that sets one entity's health on the client, looked up by id, through
 * EntityUtil.setHealth.
 */
package net.garnelin.youcheatedfirst.network;

import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.network.NetworkEvent;
import net.garnelin.youcheatedfirst.util.EntityUtil;

public class S2CHealthSyncPacket {
    private final int entityId;
    private final float health;

    public S2CHealthSyncPacket(int entityId, float health) {
        this.entityId = entityId;
        this.health = health;
    }

    public static S2CHealthSyncPacket decode(FriendlyByteBuf buf) {
        // Reads the int id then the float health, matching the write order in encode.
        return new S2CHealthSyncPacket(buf.readInt(), buf.readFloat());
    }

    public void encode(FriendlyByteBuf buf) {
        buf.writeInt(this.entityId);
        buf.writeFloat(this.health);
    }

    public void handle(Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            Minecraft mc = Minecraft.m_91087_();
            if (mc.f_91073_ != null) {
                Entity e = mc.f_91073_.m_6815_(this.entityId);
                // Ids that resolve to nothing or to a non-living entity are ignored. The received
                // value goes to EntityUtil.setHealth unchanged, with no clamping in this class.
                if (e instanceof LivingEntity le) EntityUtil.setHealth(le, this.health);
            }
        });
        ctx.get().setPacketHandled(true);
    }
}
