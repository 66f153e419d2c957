// Stand-in for the host: the client's player actions; each runs on the client and reaches the server player (the connection).
package net.minecraft.client.multiplayer;

import net.minecraft.client.Minecraft;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;

public class MultiPlayerGameMode {
    private final Minecraft minecraft;
    private final ServerLevel serverLevel;
    private final ServerPlayer serverPlayer;

    public MultiPlayerGameMode(Minecraft minecraft, ServerLevel serverLevel, ServerPlayer serverPlayer) {
        this.minecraft = minecraft;
        this.serverLevel = serverLevel;
        this.serverPlayer = serverPlayer;
    }

    private Entity serverEntity(Entity clientEntity) {
        return serverPlayer.m_9236_().m_6815_(clientEntity.m_19879_());
    }

    public void attack(Player player, Entity target) {
        Entity onServer = serverEntity(target);
        if (onServer != null && !serverPlayer.m_5833_()) {
            // Calls attack straight on the server copy of the target and then on the client copy,
            // whereas the game sends an attack packet to the server and attacks only on the client
            // side.
            serverPlayer.m_5706_(onServer);
        }
        if (!player.m_5833_()) {
            player.m_5706_(target);
        }
    }

    public InteractionResult interact(Player player, Entity target, InteractionHand hand) {
        if (player.m_5833_()) {
            return InteractionResult.PASS;
        }
        PlayerInteractEvent.EntityInteract event = new PlayerInteractEvent.EntityInteract(player, hand, target);
        InteractionResult result;
        if (MinecraftForge.EVENT_BUS.post(event)) {
            result = event.getCancellationResult();
        } else {
            result = player.m_36157_(target, hand);
        }
        Entity onServer = serverEntity(target);
        if (onServer != null) {
            // The server copy is reached by a direct call, where the game sends an interaction
            // packet; the game sends that packet before its spectator check.
            serverPlayer.interactWithEntity(onServer, hand);
        }
        return result;
    }

    public InteractionResult useItem(Player player, InteractionHand hand) {
        if (player.m_5833_()) {
            return InteractionResult.PASS;
        }
        InteractionResult result = useItemOnClient(player, hand);
        // A direct call on the server player takes the place of the game's use-item packet.
        serverPlayer.useItem(hand);
        return result;
    }

    private InteractionResult useItemOnClient(Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        if (player.m_36335_().m_41519_(stack.m_41720_())) {
            return InteractionResult.PASS;
        }
        PlayerInteractEvent.RightClickItem event = new PlayerInteractEvent.RightClickItem(player, hand);
        if (MinecraftForge.EVENT_BUS.post(event)) {
            return event.getCancellationResult();
        }
        InteractionResultHolder<ItemStack> holder = stack.m_41682_(player.m_9236_(), player, hand);
        ItemStack after = holder.m_19095_();
        if (after != stack) {
            player.m_21008_(hand, after);
        }
        return holder.m_19089_();
    }

    public void releaseUsingItem(Player player) {
        serverPlayer.releaseUseItem();
        player.m_21253_();
    }

    public void sendSwing(InteractionHand hand) {
        serverPlayer.m_6674_(hand);
    }

    public void sendPlayerInput(float xxa, float zza, boolean jumping, boolean shiftKeyDown) {
        serverPlayer.setXxa(xxa);
        serverPlayer.setZza(zza);
        serverPlayer.setJumping(jumping);
        serverPlayer.setSneaking(shiftKeyDown);
    }

    public void setLook(float yRot, float xRot) {
        serverPlayer.m_146922_(yRot);
        serverPlayer.m_146926_(xRot);
        serverPlayer.m_5616_(yRot);
    }
}
