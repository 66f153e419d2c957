/*
 * Server-to-client message giving an entity id, a position and three rotation values for a dodge
 * shadow. On receipt the client adds the entity's current limb values, if that id resolves to a
 * LivingEntity, and passes everything to DodgeShadowHandler.addShadow.
 */
package net.garnelin.youcheatedfirst.network;

import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.network.NetworkEvent;
import net.garnelin.youcheatedfirst.client.event.DodgeShadowHandler;

public class S2CDodgeShadowPacket {
    private final int entityId;
    private final double x;
    private final double y;
    private final double z;
    private final float yBodyRot;
    private final float yHeadRot;
    private final float xRot;

    public S2CDodgeShadowPacket(int entityId, double x, double y, double z, float yBodyRot, float yHeadRot, float xRot) {
        this.entityId = entityId;
        this.x = x;
        this.y = y;
        this.z = z;
        this.yBodyRot = yBodyRot;
        this.yHeadRot = yHeadRot;
        this.xRot = xRot;
    }

    public void encode(FriendlyByteBuf buf) {
        // Layout is one int, three doubles, then three floats; decode reads them back in the same
        // order.
        buf.writeInt(entityId);
        buf.writeDouble(x);
        buf.writeDouble(y);
        buf.writeDouble(z);
        buf.writeFloat(yBodyRot);
        buf.writeFloat(yHeadRot);
        buf.writeFloat(xRot);
    }

    public static S2CDodgeShadowPacket decode(FriendlyByteBuf buf) {
        return new S2CDodgeShadowPacket(
                buf.readInt(),
                buf.readDouble(),
                buf.readDouble(),
                buf.readDouble(),
                buf.readFloat(),
                buf.readFloat(),
                buf.readFloat()
        );
    }

    public static void handle(S2CDodgeShadowPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            // Nothing is added while f_91073_ is null.
            if (Minecraft.m_91087_().f_91073_ != null) {
                Entity entity = Minecraft.m_91087_().f_91073_.m_6815_(msg.entityId);
                // Both limb values start at 0, so an id that resolves to nothing or to a
                // non-living entity still produces a shadow, with zero limb values.
                float limbSwing = 0.0F;
                float limbSwingAmount = 0.0F;
                if (entity instanceof LivingEntity le) {
                    // Both values come from f_267362_ with argument 1.0F when the client handles
                    // the packet, not when the server sent it.
                    limbSwing = le.f_267362_.m_267590_(1.0F);
                    limbSwingAmount = le.f_267362_.m_267711_(1.0F);
                }
                // The id is passed on whether or not the entity was found on the client.
                DodgeShadowHandler.addShadow(msg.entityId, msg.x, msg.y, msg.z, msg.yBodyRot, msg.yHeadRot, msg.xRot, limbSwing, limbSwingAmount);
            }
        });
        ctx.get().setPacketHandled(true);
    }
}
