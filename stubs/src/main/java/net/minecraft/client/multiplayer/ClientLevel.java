// Stand-in for the host: the client's copy of a server level, kept in step the way Minecraft's entity tracking does.
package net.minecraft.client.multiplayer;

import java.util.Objects;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class ClientLevel extends Level {
    private final Minecraft minecraft;

    private final ServerLevel source;

    public ClientLevel(Minecraft minecraft, ServerLevel source) {
        super(source.m_46472_(), source.m_9598_(), true);
        this.minecraft = minecraft;
        this.source = source;
        setGameTime(source.m_46467_());
        setDayTime(source.getDayTime());
    }

    public ServerLevel source() {
        return source;
    }

    public Iterable<Entity> m_104735_() {
        return getAllEntitiesList();
    }

    public void addEntity(int id, Entity entity) {
        removeEntity(id, Entity.RemovalReason.DISCARDED);
        entity.setId(id);
        addEntity(entity);
    }

    public void removeEntity(int id, Entity.RemovalReason reason) {
        Entity entity = m_6815_(id);
        if (entity != null) {
            entity.setRemoved(reason);
            entity.onClientRemoval();
            removeEntityFromWorld(entity);
        }
    }

    @Override
    public BlockState m_8055_(BlockPos pos) {
        // Blocks and block entities are read straight from the server level on each call, unlike
        // Minecraft's client level, which reads its own chunks filled from network packets and can
        // lag behind the server.
        return source.m_8055_(pos);
    }

    @Override
    public BlockEntity m_7702_(BlockPos pos) {
        return source.m_7702_(pos);
    }

    @Override
    public void m_7106_(ParticleOptions options, double x, double y, double z, double xd, double yd, double zd) {
        // Goes straight to the particle engine; Minecraft routes particles through the level
        // renderer, which can drop them by the particle setting and distance from the camera.
        minecraft.particleEngine.createParticle(options, x, y, z, xd, yd, zd);
    }

    public void addParticle(ParticleOptions options, boolean force, double x, double y, double z, double xd, double yd, double zd) {
        // The force flag is ignored here; in Minecraft it lets the particle past the level
        // renderer's setting and distance limits.
        m_7106_(options, x, y, z, xd, yd, zd);
    }

    public void receiveParticles(ParticleOptions options, boolean force, double x, double y, double z,
                                 float xDist, float yDist, float zDist, float maxSpeed, int count) {
        if (count == 0) {
            addParticle(options, force, x, y, z, maxSpeed * xDist, maxSpeed * yDist, maxSpeed * zDist);
            return;
        }
        for (int i = 0; i < count; ++i) {
            double ox = f_46441_.m_188583_() * xDist;
            double oy = f_46441_.m_188583_() * yDist;
            double oz = f_46441_.m_188583_() * zDist;
            double vx = f_46441_.m_188583_() * maxSpeed;
            double vy = f_46441_.m_188583_() * maxSpeed;
            double vz = f_46441_.m_188583_() * maxSpeed;
            addParticle(options, force, x + ox, y + oy, z + oz, vx, vy, vz);
        }
    }

    @Override
    public void m_6263_(Player player, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
        if (player == minecraft.f_91074_) {
            minecraft.m_91106_().m_120367_(new SimpleSoundInstance(sound, source, volume, pitch, x, y, z, false));
        }
    }

    /**
     * Copies time and entities straight from the server level on each call, unlike Minecraft's
     * client level, which is kept in step by the server's network packets; riding is matched in a
     * last pass so vehicles created in the pass before can be found.
     */
    public void syncFromServer() {
        setGameTime(source.m_46467_());
        setDayTime(source.getDayTime());
        for (Entity mine : getAllEntitiesList()) {
            Entity theirs = source.m_6815_(mine.m_19879_());
            if (theirs == null || theirs.m_213877_() || theirs.m_6095_() != mine.m_6095_()) {
                removeEntity(mine.m_19879_(), Entity.RemovalReason.DISCARDED);
            }
        }
        for (Entity theirs : source.getAllEntitiesList()) {
            if (theirs.m_213877_()) {
                continue;
            }
            Entity mine = m_6815_(theirs.m_19879_());
            if (mine == null) {
                mine = recreate(theirs);
                if (mine == null) {
                    continue;
                }
            }
            follow(mine, theirs);
        }
        for (Entity theirs : source.getAllEntitiesList()) {
            Entity mine = m_6815_(theirs.m_19879_());
            if (mine != null) {
                followRiding(mine, theirs);
            }
        }
    }

    private Entity recreate(Entity theirs) {
        if (theirs instanceof Player) {
            // Players are never created here, so a server player shows up only if it was added to
            // this level beforehand; Minecraft's client spawns other players from packets.
            return null;
        }
        Entity mine = theirs.m_6095_().m_20615_(this);
        if (mine == null) {
            return null;
        }
        mine.setId(theirs.m_19879_());
        mine.setUUID(theirs.m_20148_());
        mine.m_20088_().copyValuesFrom(theirs.m_20088_(), true);
        mine.m_7678_(theirs.m_20185_(), theirs.m_20186_(), theirs.m_20189_(), theirs.m_146908_(), theirs.m_146909_());
        mine.m_20256_(theirs.m_20184_());
        if (mine instanceof LivingEntity living && theirs instanceof LivingEntity theirLiving) {
            living.m_5616_(theirLiving.f_20885_);
            living.m_5618_(theirLiving.f_20883_);
            living.yHeadRotO = theirLiving.f_20885_;
            living.f_20884_ = theirLiving.f_20883_;
        }
        if (!addEntity(mine)) {
            return null;
        }
        return mine;
    }

    private void follow(Entity mine, Entity theirs) {
        if (mine instanceof LivingEntity living && theirs instanceof LivingEntity theirLiving) {
            AttributeInstance maxHealth = living.m_21051_(Attributes.f_22276_);
            AttributeInstance theirMaxHealth = theirLiving.m_21051_(Attributes.f_22276_);
            if (maxHealth != null && theirMaxHealth != null) {
                maxHealth.replaceFrom(theirMaxHealth);
            }
        }
        mine.m_20088_().copyValuesFrom(theirs.m_20088_(), false);
        if (!samePosition(mine, theirs)) {
            mine.m_6034_(theirs.m_20185_(), theirs.m_20186_(), theirs.m_20189_());
        }
        mine.m_146922_(theirs.m_146908_());
        mine.m_146926_(theirs.m_146909_());
        mine.m_20256_(theirs.m_20184_());
        mine.setOnGround(theirs.m_20096_());
        if (mine instanceof LivingEntity living && theirs instanceof LivingEntity theirLiving) {
            living.m_5616_(theirLiving.f_20885_);
            living.m_5618_(theirLiving.f_20883_);
            for (EquipmentSlot slot : EquipmentSlot.values()) {
                ItemStack theirStack = theirLiving.m_6844_(slot);
                if (!ItemStack.m_41728_(living.m_6844_(slot), theirStack)) {
                    living.m_8061_(slot, theirStack.m_41777_());
                }
            }
        }
        if (mine instanceof LocalPlayer local && theirs instanceof ServerPlayer serverPlayer) {
            followInventory(local.m_150109_(), serverPlayer.m_150109_());
            local.setGameMode(serverPlayer.getGameMode());
            local.m_150110_().flying = serverPlayer.m_150110_().flying;
        } else if (mine instanceof AbstractClientPlayer clientPlayer && theirs instanceof ServerPlayer serverPlayer) {
            clientPlayer.setGameMode(serverPlayer.getGameMode());
        }
    }

    private static boolean samePosition(Entity a, Entity b) {
        return a.m_20185_() == b.m_20185_() && a.m_20186_() == b.m_20186_() && a.m_20189_() == b.m_20189_();
    }

    private static void followInventory(Inventory mine, Inventory theirs) {
        for (int slot = 0; slot < theirs.getContainerSize(); ++slot) {
            ItemStack theirStack = theirs.m_8020_(slot);
            if (!ItemStack.m_41728_(mine.m_8020_(slot), theirStack)) {
                mine.m_6836_(slot, theirStack.m_41777_());
            }
        }
        mine.selected = theirs.selected;
    }

    private void followRiding(Entity mine, Entity theirs) {
        Entity theirVehicle = theirs.m_20202_();
        Entity myVehicle = mine.m_20202_();
        if (theirVehicle == null) {
            if (myVehicle != null) {
                mine.m_8127_();
            }
            return;
        }
        Entity wanted = m_6815_(theirVehicle.m_19879_());
        if (wanted != null && !Objects.equals(wanted, myVehicle)) {
            if (myVehicle != null) {
                mine.m_8127_();
            }
            mine.m_7998_(wanted, true);
        }
    }
}
