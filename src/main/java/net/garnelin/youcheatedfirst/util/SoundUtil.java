/*
 * Sends one ClientboundSoundPacket to each player of the level within maxDistance of the point,
 * with the volume scaled in three steps by that player's distance and a seed drawn from the
 * level's random.
 */
package net.garnelin.youcheatedfirst.util;

import net.minecraft.core.Holder;
import net.minecraft.network.protocol.game.ClientboundSoundPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;

// 播放远处音效
public class SoundUtil {

    public static void playDistantSound(ServerLevel sl, double x, double y, double z, SoundEvent sound, SoundSource source, float baseVolume, float pitch, double maxDistance) {
        // Squared distances avoid a square root for out-of-range players; a player exactly at
        // maxDistance receives nothing.
        double maxDistSq = maxDistance * maxDistance;

        for (ServerPlayer sp : sl.m_6907_()) {
            double distSq = sp.m_20275_(x, y, z);

            // 只有在最大距离内才发送
            if (distSq < maxDistSq) {
                // For baseVolume 2, distances under 32 get 2, from 32 to under 128 get 1.4, and
                // 128 or more get 0.8.
                double distance = Math.sqrt(distSq);

                float volume = baseVolume;

                // 按距离分段衰减音量
                if (distance < 32) {
                    volume = baseVolume;
                } else if (distance < 128) {
                    volume = baseVolume * 0.7f;
                } else {
                    volume = baseVolume * 0.4f;
                }

                // 发送包
                ClientboundSoundPacket packet = new ClientboundSoundPacket(
                        Holder.m_205709_(sound),
                        source,
                        x, y, z,
                        volume,
                        pitch,
                        sl.f_46441_.m_188505_() // 随机种子
                );
                sp.f_8906_.m_9829_(packet);
            }
        }
    }
}
