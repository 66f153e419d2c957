// Stand-in for the host: ClientGamePacketListener, the client's handler for the game packets the server sends.
package net.minecraft.network.protocol.game;

import net.minecraft.network.PacketListener;

public interface ClientGamePacketListener extends PacketListener {
    void handleUpdateMobEffect(ClientboundUpdateMobEffectPacket packet);

    void handleRemoveMobEffect(ClientboundRemoveMobEffectPacket packet);

    void handleSoundEvent(ClientboundSoundPacket packet);
}
