// Stand-in for the host: ArmorStand, a living stand for equipment that breaks when a player hits it.
package net.minecraft.world.entity.decoration;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class ArmorStand extends LivingEntity {
    public static final byte CLIENT_FLAG_SMALL = 1;
    public static final byte CLIENT_FLAG_SHOW_ARMS = 4;
    public static final byte CLIENT_FLAG_NO_BASEPLATE = 8;
    public static final byte CLIENT_FLAG_MARKER = 16;
    public static final EntityDataAccessor<Byte> DATA_CLIENT_FLAGS = SynchedEntityData.m_135353_(ArmorStand.class, EntityDataSerializers.f_135027_);

    private boolean invisible;

    public ArmorStand(EntityType<? extends ArmorStand> type, Level level) {
        super(type, level);
        this.setMaxUpStep(0.0F);
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(DATA_CLIENT_FLAGS, (byte) 0);
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        if (this.m_9236_().f_46443_ || this.m_213877_()) return false;
        if (source.m_269533_(DamageTypeTags.BYPASSES_INVULNERABILITY)) {
            this.m_6074_();
            return false;
        }
        if (this.m_6673_(source) || this.invisible || this.isMarker()) return false;
        // Breaks at once with no drops, whereas in the game a player must hit twice in quick
        // succession, a broken stand drops itself and its equipment, and fire only burns it down
        // gradually.
        if (source.m_269533_(DamageTypeTags.IS_EXPLOSION) || source.m_7640_() instanceof Player || source.m_269533_(DamageTypeTags.IS_FIRE)) {
            this.m_146870_();
            return true;
        }
        return false;
    }

    @Override
    public boolean m_6087_() {
        return super.m_6087_() && !this.isMarker();
    }

    @Override
    public boolean m_6094_() {
        return false;
    }

    @Override
    public void m_7334_(Entity entity) {
    }

    private void setFlag(byte flag, boolean set) {
        byte b = this.f_19804_.m_135370_(DATA_CLIENT_FLAGS);
        this.f_19804_.m_135381_(DATA_CLIENT_FLAGS, (byte) (set ? b | flag : b & ~flag));
    }

    private boolean getFlag(byte flag) {
        return (this.f_19804_.m_135370_(DATA_CLIENT_FLAGS) & flag) != 0;
    }

    public boolean isSmall() {
        return this.getFlag(CLIENT_FLAG_SMALL);
    }

    public void setSmall(boolean small) {
        this.setFlag(CLIENT_FLAG_SMALL, small);
    }

    public boolean isShowArms() {
        return this.getFlag(CLIENT_FLAG_SHOW_ARMS);
    }

    public void setShowArms(boolean show) {
        this.setFlag(CLIENT_FLAG_SHOW_ARMS, show);
    }

    public boolean isNoBasePlate() {
        return this.getFlag(CLIENT_FLAG_NO_BASEPLATE);
    }

    public void setNoBasePlate(boolean noBasePlate) {
        this.setFlag(CLIENT_FLAG_NO_BASEPLATE, noBasePlate);
    }

    public boolean isMarker() {
        return this.getFlag(CLIENT_FLAG_MARKER);
    }

    public void setMarker(boolean marker) {
        this.setFlag(CLIENT_FLAG_MARKER, marker);
    }

    @Override
    public void setInvisible(boolean invisible) {
        this.invisible = invisible;
        super.setInvisible(invisible);
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128379_("Invisible", this.isInvisible());
        tag.m_128379_("Small", this.isSmall());
        tag.m_128379_("ShowArms", this.isShowArms());
        tag.m_128379_("NoBasePlate", this.isNoBasePlate());
        if (this.isMarker()) tag.m_128379_("Marker", true);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        this.setInvisible(tag.m_128471_("Invisible"));
        this.setSmall(tag.m_128471_("Small"));
        this.setShowArms(tag.m_128471_("ShowArms"));
        this.setNoBasePlate(tag.m_128471_("NoBasePlate"));
        this.setMarker(tag.m_128471_("Marker"));
    }
}
