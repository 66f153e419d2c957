// Stand-in for the host: ClientboundUpdateMobEffectPacket, tells clients an entity got (or changed) an effect.
package net.minecraft.network.protocol.game;

import net.minecraft.network.protocol.Packet;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;

public class ClientboundUpdateMobEffectPacket implements Packet<ClientGamePacketListener> {
    private final int entityId;
    private final MobEffect effect;
    private final byte effectAmplifier;
    private final int effectDurationTicks;
    private final boolean ambient;
    private final boolean visible;
    private final boolean showIcon;

    public ClientboundUpdateMobEffectPacket(int entityId, MobEffectInstance instance) {
        this.entityId = entityId;
        this.effect = instance.m_19544_();
        this.effectAmplifier = (byte) (instance.m_19564_() & 255);
        this.effectDurationTicks = instance.m_19557_();
        this.ambient = instance.isAmbient();
        this.visible = instance.isVisible();
        this.showIcon = instance.showIcon();
    }

    @Override
    public void handle(ClientGamePacketListener listener) {
        listener.handleUpdateMobEffect(this);
    }
}
