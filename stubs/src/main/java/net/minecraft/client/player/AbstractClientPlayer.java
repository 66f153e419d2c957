// Stand-in for the host: a player as the client sees it (FOV modifier with Forge's ComputeFovModifierEvent).
package net.minecraft.client.player;

import com.mojang.authlib.GameProfile;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.GameType;
import net.minecraftforge.client.event.ComputeFovModifierEvent;
import net.minecraftforge.common.MinecraftForge;

public abstract class AbstractClientPlayer extends Player {
    public final ClientLevel clientLevel;

    private GameType gameMode = GameType.SURVIVAL;

    public AbstractClientPlayer(ClientLevel level, GameProfile profile) {
        super(level, BlockPos.f_121853_, 0.0F, profile);
        this.clientLevel = level;
    }

    @Override
    public boolean m_5833_() {
        return gameMode == GameType.SPECTATOR;
    }

    @Override
    public boolean m_7500_() {
        return gameMode == GameType.CREATIVE;
    }

    public void setGameMode(GameType gameMode) {
        this.gameMode = gameMode;
    }

    public String getModelName() {
        // Fixed "default", unlike the game, which takes the model from the player's skin info.
        return "default";
    }

    public float getFieldOfViewModifier() {
        float modifier = 1.0F;
        if (m_150110_().flying) {
            modifier *= 1.1F;
        }
        AttributeInstance speed = m_21051_(Attributes.f_22279_);
        float walkingSpeed = m_150110_().getWalkingSpeed();
        if (speed != null && walkingSpeed != 0.0F) {
            modifier *= ((float) speed.m_22135_() / walkingSpeed + 1.0F) / 2.0F;
        }
        if (walkingSpeed == 0.0F || Float.isNaN(modifier) || Float.isInfinite(modifier)) {
            modifier = 1.0F;
        }
        // No bow-drawing zoom is applied before the event, and the result is not scaled by the FOV
        // effects option as it is in the game.
        ComputeFovModifierEvent event = new ComputeFovModifierEvent(this, modifier);
        MinecraftForge.EVENT_BUS.post(event);
        return event.getNewFovModifier();
    }
}
