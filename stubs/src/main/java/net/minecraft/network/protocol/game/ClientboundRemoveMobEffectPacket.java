// Stand-in for the host: ClientboundRemoveMobEffectPacket, tells clients an entity lost an effect.
package net.minecraft.network.protocol.game;

import net.minecraft.network.protocol.Packet;
import net.minecraft.world.effect.MobEffect;

public class ClientboundRemoveMobEffectPacket implements Packet<ClientGamePacketListener> {
    private final int entityId;
    private final MobEffect effect;

    public ClientboundRemoveMobEffectPacket(int entityId, MobEffect effect) {
        this.entityId = entityId;
        this.effect = effect;
    }

    @Override
    public void handle(ClientGamePacketListener listener) {
        listener.handleRemoveMobEffect(this);
    }
}
