// Stand-in for the host: the player this client controls (movement input with Forge's MovementInputUpdateEvent).
package net.minecraft.client.player;

import com.mojang.authlib.GameProfile;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraftforge.client.event.MovementInputUpdateEvent;
import net.minecraftforge.common.MinecraftForge;

public class LocalPlayer extends AbstractClientPlayer {
    protected final Minecraft minecraft;
    public Input input;

    public LocalPlayer(Minecraft minecraft, ClientLevel level, GameProfile profile) {
        super(level, profile);
        this.minecraft = minecraft;
        this.input = new KeyboardInput(minecraft.options);
        this.setUUID(profile.getId());
    }

    @Override
    public void aiStep() {
        boolean sneaking = this.input.f_108573_;
        // The fixed 0.3 replaces the game's sneak bonus, which also counts enchantments. The flag
        // here is last tick's shift state rather than the game's moving-slowly check.
        this.input.tick(sneaking, 0.3F);
        MinecraftForge.EVENT_BUS.post(new MovementInputUpdateEvent(this, this.input));
        this.xxa = this.input.f_108566_;
        this.zza = this.input.f_108567_;
        this.jumping = this.input.f_108572_;
        this.setShiftKeyDown(this.input.f_108573_);
        if (minecraft.gameMode != null) {
            minecraft.gameMode.sendPlayerInput(this.xxa, this.zza, this.jumping, this.input.f_108573_);
        }
        super.aiStep();
    }

    @Override
    public void m_6674_(InteractionHand hand) {
        super.m_6674_(hand);
        if (minecraft.gameMode != null) {
            minecraft.gameMode.sendSwing(hand);
        }
    }

    @Override
    public void m_5661_(Component message, boolean actionBar) {
        // Every message goes to a list whatever actionBar says, instead of to the chat or action
        // bar.
        Minecraft.m_91087_().clientMessages().add(message);
    }
}
