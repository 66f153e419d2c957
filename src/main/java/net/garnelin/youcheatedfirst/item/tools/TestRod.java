/*
 * Teleports living entities to the user and reports entity identity on left click. When
 * world.f_46443_ is false, m_7203_ collects every entity from the ServerLevel's m_8583_() that is
 * a LivingEntity, is not the user and passes m_6084_(). It then places them in rings of 16 around
 * the user, each turned to the user's rotation. The rod then gets a cooldown of 10 through
 * m_36335_().m_41524_. The left-click hook sends the clicked entity's registry key and display
 * name to the player.
 */
package net.garnelin.youcheatedfirst.item.tools;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ItemUtils;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.registries.ForgeRegistries;
import net.garnelin.youcheatedfirst.util.EntityUtil;

import org.jetbrains.annotations.NotNull;

public class TestRod extends Item {
    public TestRod(Properties p) {
        super(p);
    }

    /**
     * The result is just the negation of player.m_7500_(); the block state, world and position
     * play no part.
     */
    public boolean m_6777_(@NotNull BlockState state, @NotNull Level world, @NotNull BlockPos pos, Player player) {
        return !player.m_7500_();
    }

    @Override
    public void m_7373_(@NotNull ItemStack stack, Level world, List<Component> list, @NotNull TooltipFlag flag) {
        // Both translated lines are added in gold before super.m_7373_ runs, so they come ahead of
        // anything the superclass appends.
        list.add(Component.m_237115_("tooltip.youcheatedfirst.test_rod.1").m_130940_(ChatFormatting.GOLD));
        list.add(Component.m_237115_("tooltip.youcheatedfirst.test_rod.2").m_130940_(ChatFormatting.GOLD));
        super.m_7373_(stack, world, list, flag);
    }

    @NotNull
    public InteractionResultHolder<ItemStack> m_7203_(Level world, @NotNull Player player, @NotNull InteractionHand hand) {
        // The collection, teleport and cooldown steps run only in this branch, which is also the
        // only place world is cast to ServerLevel.
        if (!world.f_46443_) {
            ServerLevel sl = (ServerLevel) world;
            teleportNearbyEntities(player, sl);
            player.m_36335_().m_41524_(this, 10);
        }
        // Reached in both branches, so the returned holder does not reflect whether any entity was
        // moved.
        return ItemUtils.m_150959_(world, player, hand);
    }

    private void teleportNearbyEntities(Player p, ServerLevel sl) {
        List<Entity> entities = this.getAllLoadedEntities(sl, p);
        // With no qualifying entities, the ring layout is skipped entirely.
        if (entities.isEmpty()) return;
        this.teleportEntitiesInRings(p, entities);
    }

    private List<Entity> getAllLoadedEntities(ServerLevel sl, Player player) {
        List<Entity> entities = new ArrayList<>();
        for (Entity entity : sl.m_8583_()) {
            // Non-living entities, the rod user, and entities whose m_6084_() is false are all
            // left out, so the user is never moved by their own rod.
            if (!(entity instanceof LivingEntity) || entity == player || !entity.m_6084_()) continue;
            entities.add(entity);
        }
        return entities;
    }

    private void teleportEntitiesInRings(Player player, List<Entity> entities) {
        int entitiesPerRing = 16;
        for (int i = 0; i < entities.size(); ++i) {
            Entity entity = entities.get(i);
            // Index i goes to ring i / 16 at slot i % 16; for example i = 37 lands in ring 2, slot
            // 5.
            int ringIndex = i / entitiesPerRing;
            int posInRing = i % entitiesPerRing;
            // Each ring is 2.5 wider than the last, starting at 1.0, and is turned a further 0.3
            // radians. For i = 37 the radius is 6.0 and the angle is 2π·5/16 + 0.6 ≈ 2.56 rad.
            double radius = 1.0 + ringIndex * 2.5;
            double angleOffset = ringIndex * 0.3;
            double angle = Math.PI * 2 * posInRing / entitiesPerRing + angleOffset;
            // Math.random() lies in [0, 1), so the jitter added to the radius lies in [-0.4, 0.4).
            // The target Y is always the user's own Y.
            double randomOffset = (Math.random() - 0.5) * 0.8;
            double offsetX = Math.cos(angle) * (radius + randomOffset);
            double offsetZ = Math.sin(angle) * (radius + randomOffset);
            double targetX = player.m_20185_() + offsetX;
            double targetY = player.m_20186_();
            double targetZ = player.m_20189_() + offsetZ;
            EntityUtil.forceSetPos(entity, targetX, targetY, targetZ);
            // After the move, the entity takes the user's m_146908_() value, f_20883_ and
            // m_6080_() value, and then m_183634_() is called on it.
            entity.m_146922_(player.m_146908_());
            entity.m_5618_(player.f_20883_);
            entity.m_5616_(player.m_6080_());
            entity.m_183634_();
        }
    }

    public boolean onLeftClickEntity(ItemStack stack, Player player, Entity entity) {
        // The report is sent only when the entity's level has f_46443_ false. The method returns
        // true on every path.
        if (!entity.m_9236_().f_46443_) this.broadcastName(player, entity);
        return true;
    }

    private void broadcastName(Player player, Entity entity) {
        Component registration_name = Component.m_237113_(Objects.requireNonNull(ForgeRegistries.ENTITY_TYPES.getKey(entity.m_6095_())).toString());
        Component name = Component.m_237113_(entity.m_5446_().getString());
        // Key and name go to the player only when m_20194_() is non-null. The registry lookup
        // above happens first regardless, and requireNonNull throws if the type has no key.
        if (entity.m_20194_() != null) {
            player.m_213846_(registration_name);
            player.m_213846_(name);
        }
        // A separate lookup compares the key string with one fixed id and sends an extra
        // translated message on a match. This runs even when the m_20194_() check above failed.
        if (Objects.requireNonNull(ForgeRegistries.ENTITY_TYPES.getKey(entity.m_6095_())).toString().equals("cataclysm:netherite_monstrosity")) player.m_213846_(Component.m_237115_("chat.test_rod.into_matched"));
    }
}
