// Stand-in for the host: EntityDataSerializers, the built-in value kinds of synched entity data.
package net.minecraft.network.syncher;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.item.ItemStack;

public class EntityDataSerializers {
    private static final List<EntityDataSerializer<?>> SERIALIZERS = new ArrayList<>();

    public static final EntityDataSerializer<Byte> f_135027_ = EntityDataSerializer.simple("byte");
    public static final EntityDataSerializer<Integer> f_135028_ = EntityDataSerializer.simple("int");
    public static final EntityDataSerializer<Long> LONG = EntityDataSerializer.simple("long");
    public static final EntityDataSerializer<Float> f_135029_ = EntityDataSerializer.simple("float");
    public static final EntityDataSerializer<String> f_135030_ = EntityDataSerializer.simple("string");
    public static final EntityDataSerializer<Component> f_135031_ = EntityDataSerializer.simple("component");
    public static final EntityDataSerializer<Optional<Component>> f_135032_ = EntityDataSerializer.simple("optional_component");
    public static final EntityDataSerializer<ItemStack> f_135033_ = new EntityDataSerializer<>() {
        @Override
        public ItemStack m_7020_(ItemStack value) {
            return value.m_41777_();
        }

        @Override
        public String toString() {
            return "item_stack";
        }
    };
    public static final EntityDataSerializer<Boolean> f_135035_ = EntityDataSerializer.simple("boolean");
    public static final EntityDataSerializer<BlockPos> f_135038_ = EntityDataSerializer.simple("block_pos");
    public static final EntityDataSerializer<Optional<BlockPos>> f_135039_ = EntityDataSerializer.simple("optional_block_pos");
    public static final EntityDataSerializer<Optional<UUID>> f_135041_ = EntityDataSerializer.simple("optional_uuid");
    public static final EntityDataSerializer<CompoundTag> f_135042_ = new EntityDataSerializer<>() {
        @Override
        public CompoundTag m_7020_(CompoundTag value) {
            return value.m_6426_();
        }

        @Override
        public String toString() {
            return "compound_tag";
        }
    };
    public static final EntityDataSerializer<Pose> f_135043_ = EntityDataSerializer.simple("pose");

    public static final EntityDataSerializer<Byte> BYTE = f_135027_;
    public static final EntityDataSerializer<Integer> INT = f_135028_;
    public static final EntityDataSerializer<Float> FLOAT = f_135029_;
    public static final EntityDataSerializer<String> STRING = f_135030_;
    public static final EntityDataSerializer<Component> COMPONENT = f_135031_;
    public static final EntityDataSerializer<Optional<Component>> OPTIONAL_COMPONENT = f_135032_;
    public static final EntityDataSerializer<ItemStack> ITEM_STACK = f_135033_;
    public static final EntityDataSerializer<Boolean> BOOLEAN = f_135035_;
    public static final EntityDataSerializer<BlockPos> BLOCK_POS = f_135038_;
    public static final EntityDataSerializer<Optional<BlockPos>> OPTIONAL_BLOCK_POS = f_135039_;
    public static final EntityDataSerializer<Optional<UUID>> OPTIONAL_UUID = f_135041_;
    public static final EntityDataSerializer<CompoundTag> COMPOUND_TAG = f_135042_;
    public static final EntityDataSerializer<Pose> POSE = f_135043_;

    static {
        m_135050_(f_135027_);
        m_135050_(f_135028_);
        m_135050_(LONG);
        m_135050_(f_135029_);
        m_135050_(f_135030_);
        m_135050_(f_135031_);
        m_135050_(f_135032_);
        m_135050_(f_135033_);
        m_135050_(f_135035_);
        m_135050_(f_135038_);
        m_135050_(f_135039_);
        m_135050_(f_135041_);
        m_135050_(f_135042_);
        m_135050_(f_135043_);
    }

    /**
     * Only appends to a list; Minecraft's registry also gives each serializer the numeric id it is
     * sent by, which this stub never assigns.
     */
    public static void m_135050_(EntityDataSerializer<?> serializer) {
        if (!SERIALIZERS.contains(serializer)) SERIALIZERS.add(serializer);
    }

    private EntityDataSerializers() {
    }
}
