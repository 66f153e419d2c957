// Stand-in for the host: ServerPlayer, the server side of a connected player (game mode, connection, readable message log, player actions).
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.slf4j.Logger;

import com.mojang.authlib.GameProfile;
import com.mojang.logging.LogUtils;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.level.GameType;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;

public class ServerPlayer extends Player {
    private static final Logger LOGGER = LogUtils.getLogger();

    public final MinecraftServer f_8924_;

    public ServerGamePacketListenerImpl f_8906_;
    private GameType gameMode = GameType.SURVIVAL;
    private final List<Component> chatMessages = Collections.synchronizedList(new ArrayList<>());
    private final List<Component> actionBarMessages = Collections.synchronizedList(new ArrayList<>());
    public final java.util.Set<ServerBossEvent> bossBars = new java.util.LinkedHashSet<>();

    public ServerPlayer(MinecraftServer server, ServerLevel level, GameProfile profile) {
        super(level, BlockPos.ZERO, 0.0F, profile);
        this.f_8924_ = server;
        new ServerGamePacketListenerImpl(server, this);
    }

    public ServerLevel serverLevel() {
        return (ServerLevel) this.m_9236_();
    }

    public GameType getGameMode() {
        return this.gameMode;
    }

    /**
     * Posts no Forge game-mode event and syncs nothing to a client; the abilities match what
     * vanilla sets for each mode.
     */
    public boolean setGameMode(GameType mode) {
        if (mode == this.gameMode) return false;
        this.gameMode = mode;
        boolean creative = mode == GameType.CREATIVE;
        boolean spectator = mode == GameType.SPECTATOR;
        this.m_150110_().f_35934_ = creative || spectator;
        this.m_150110_().mayfly = creative || spectator;
        this.m_150110_().instabuild = creative;
        this.m_150110_().mayBuild = mode == GameType.SURVIVAL || creative;
        if (!this.m_150110_().mayfly) this.m_150110_().flying = false;
        if (spectator) this.m_150110_().flying = true;
        return true;
    }

    @Override
    public boolean m_7500_() {
        return this.gameMode == GameType.CREATIVE;
    }

    @Override
    public boolean m_5833_() {
        return this.gameMode == GameType.SPECTATOR;
    }

    /**
     * Vanilla sends the message to the client; this stub stores it in the chat or action-bar list
     * and logs it.
     */
    @Override
    public void m_5661_(Component message, boolean actionBar) {
        (actionBar ? this.actionBarMessages : this.chatMessages).add(message);
        this.lastWasActionBar = actionBar;
        LOGGER.info("[to {}{}] {}", this.getGameProfile() != null ? this.getGameProfile().getName() : "player",
                actionBar ? " action bar" : "", message.getString());
    }

    @Override
    public void m_213846_(Component message) {
        this.m_5661_(message, false);
    }

    public List<Component> getChatMessages() {
        synchronized (this.chatMessages) {
            return new ArrayList<>(this.chatMessages);
        }
    }

    public List<Component> getActionBarMessages() {
        synchronized (this.actionBarMessages) {
            return new ArrayList<>(this.actionBarMessages);
        }
    }

    public Component getLastMessage() {
        Component chat = this.chatMessages.isEmpty() ? null : this.chatMessages.get(this.chatMessages.size() - 1);
        Component bar = this.actionBarMessages.isEmpty() ? null : this.actionBarMessages.get(this.actionBarMessages.size() - 1);
        return bar != null && (chat == null || this.lastWasActionBar) ? bar : chat;
    }

    private boolean lastWasActionBar;

    public void clearMessages() {
        this.chatMessages.clear();
        this.actionBarMessages.clear();
    }

    public InteractionResult useItem(InteractionHand hand) {
        if (this.m_5833_()) return InteractionResult.PASS;
        ItemStack stack = this.m_21120_(hand);
        if (this.m_36335_().m_41519_(stack.m_41720_())) return InteractionResult.PASS;
        PlayerInteractEvent.RightClickItem event = new PlayerInteractEvent.RightClickItem(this, hand);
        if (MinecraftForge.EVENT_BUS.post(event)) {
            return event.getCancellationResult();
        }
        int count = stack.m_41613_();
        InteractionResultHolder<ItemStack> result = stack.m_41682_(this.m_9236_(), this, hand);
        ItemStack after = result.m_19095_();
        // Vanilla also requires the damage value to be unchanged before returning early.
        if (after == stack && after.m_41613_() == count && after.m_41779_() <= 0) {
            return result.m_19089_();
        }
        if (result.m_19089_() == InteractionResult.FAIL && after.m_41779_() > 0 && !this.m_6117_()) {
            return result.m_19089_();
        }
        if (stack != after) {
            this.m_21008_(hand, after);
        }
        // Before this step, vanilla restores a creative player's stack count and damage; this stub
        // does not.
        if (after.m_41619_()) {
            this.m_21008_(hand, ItemStack.f_41583_);
        }
        return result.m_19089_();
    }

    /**
     * Skips the RightClickBlock event and the block's own use. When the item's useOn does not
     * consume the action, it falls through to useItem, which vanilla leaves to a separate client
     * request.
     */
    public InteractionResult useItemOn(InteractionHand hand, BlockHitResult hit) {
        if (this.m_5833_()) return InteractionResult.PASS;
        ItemStack stack = this.m_21120_(hand);
        if (stack.m_41619_() || this.m_36335_().m_41519_(stack.m_41720_())) return InteractionResult.PASS;
        InteractionResult result = stack.useOn(new UseOnContext(this, hand, hit));
        if (result.m_19077_()) {
            if (stack.m_41619_()) this.m_21008_(hand, ItemStack.f_41583_);
            return result;
        }
        return this.useItem(hand);
    }

    public void attackEntity(Entity target) {
        this.m_5706_(target);
        this.m_6674_(InteractionHand.MAIN_HAND);
    }

    public InteractionResult interactWithEntity(Entity target, InteractionHand hand) {
        PlayerInteractEvent.EntityInteract event = new PlayerInteractEvent.EntityInteract(this, hand, target);
        if (MinecraftForge.EVENT_BUS.post(event)) {
            return event.getCancellationResult();
        }
        return this.m_36157_(target, hand);
    }

    public void releaseUseItem() {
        this.m_21253_();
    }

    public void setSneaking(boolean sneaking) {
        this.setShiftKeyDown(sneaking);
    }

    public void selectSlot(int slot) {
        if (slot >= 0 && slot < 9) {
            this.m_150109_().selected = slot;
        }
    }
}
