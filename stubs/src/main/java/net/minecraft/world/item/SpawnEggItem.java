// Stand-in for the host: net.minecraft.world.item.SpawnEggItem, an egg that spawns its mob type where it is used.
package net.minecraft.world.item;

import java.util.IdentityHashMap;
import java.util.Map;
import java.util.concurrent.ThreadLocalRandom;
import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.ForgeEventFactory;
import net.minecraftforge.registries.ForgeRegistries;

public class SpawnEggItem extends Item {
    private static final Map<EntityType<? extends Mob>, SpawnEggItem> BY_ID = new IdentityHashMap<>();

    private final int backgroundColor;
    private final int highlightColor;
    private final EntityType<?> defaultType;

    public SpawnEggItem(EntityType<? extends Mob> defaultType, int backgroundColor, int highlightColor, Item.Properties properties) {
        super(properties);
        this.defaultType = defaultType;
        this.backgroundColor = backgroundColor;
        this.highlightColor = highlightColor;
        if (defaultType != null) BY_ID.put(defaultType, this);
    }

    protected EntityType<?> getDefaultType() {
        return defaultType;
    }

    public EntityType<?> m_43228_(@Nullable CompoundTag tag) {
        if (tag != null && tag.m_128425_("EntityTag", 10)) {
            CompoundTag entityTag = tag.m_128469_("EntityTag");
            if (entityTag.m_128425_("id", 8)) {
                EntityType<?> named = ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation(entityTag.m_128461_("id")));
                if (named != null) return named;
            }
        }
        return getDefaultType();
    }

    @Override
    public InteractionResult useOn(UseOnContext context) {
        Level level = context.getLevel();
        if (!(level instanceof ServerLevel serverLevel)) return InteractionResult.SUCCESS;
        ItemStack stack = context.getItemInHand();
        BlockPos clicked = context.getClickedPos();
        Direction face = context.getClickedFace();
        // Only air counts as open here, so a clicked block with no collision, such as tall grass,
        // moves the spawn to its neighbour. The game checks for an empty collision shape instead,
        // and it first turns a clicked spawner to this egg's mob.
        boolean solid = !level.m_8055_(clicked).m_60795_();
        BlockPos spawnPos = solid ? offset(clicked, face) : clicked;
        Entity spawned = spawnFromEgg(serverLevel, stack, context.getPlayer(), spawnPos);
        if (spawned != null && (context.getPlayer() == null || !context.getPlayer().m_7500_())) {
            stack.m_41774_(1);
        }
        return InteractionResult.CONSUME;
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        return InteractionResultHolder.m_19098_(player.m_21120_(hand));
    }

    @Nullable
    public Entity spawnFromEgg(ServerLevel level, ItemStack stack, @Nullable Player player, BlockPos pos) {
        EntityType<?> type = m_43228_(stack.m_41783_());
        Entity entity = type.m_20615_(level);
        if (entity == null) return null;
        double x = pos.m_123341_() + 0.5D;
        double y = pos.m_123342_();
        double z = pos.m_123343_() + 0.5D;
        float yaw = ThreadLocalRandom.current().nextFloat() * 360.0F - 180.0F;
        entity.m_7678_(x, y, z, yaw, 0.0F);
        if (stack.m_41788_()) entity.setCustomName(stack.m_41786_());
        if (entity instanceof Mob mob) {
            CompoundTag spawnTag = stack.m_41783_() == null ? null : stack.m_41783_().m_128469_("EntityTag");
            if (!ForgeEventFactory.onFinalizeSpawn(mob, level, MobSpawnType.SPAWN_EGG, spawnTag)) return null;
        }
        if (!level.m_7967_(entity)) return null;
        return entity;
    }

    private static BlockPos offset(BlockPos pos, Direction face) {
        int x = pos.m_123341_();
        int y = pos.m_123342_();
        int z = pos.m_123343_();
        switch (face.name()) {
            case "DOWN": y--; break;
            case "UP": y++; break;
            case "NORTH": z--; break;
            case "SOUTH": z++; break;
            case "WEST": x--; break;
            case "EAST": x++; break;
            default: break;
        }
        return new BlockPos(x, y, z);
    }
}
