// Stand-in for the host: net.minecraft.world.item.Items, the built-in (minecraft:) items the mod and the host use.
package net.minecraft.world.item;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import javax.annotation.Nullable;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraftforge.registries.ForgeRegistries;

public class Items {
    private static final Map<String, Item> BUILT_IN = new LinkedHashMap<>();

    public static final Item f_41852_ = register("air", new Item(new Item.Properties()));

    public static final Item f_41981_ = register("snow_block", new Item(new Item.Properties()));

    public static final Item f_42258_ = register("magma_block", new Item(new Item.Properties()));

    public static final Item f_42521_ = register("egg", new Item(new Item.Properties().m_41487_(16)));

    public static final Item STICK = register("stick", new Item(new Item.Properties()));
    public static final Item DIAMOND = register("diamond", new Item(new Item.Properties()));
    public static final Item ARROW = register("arrow", new Item(new Item.Properties()));
    public static final Item SNOWBALL = register("snowball", new Item(new Item.Properties().m_41487_(16)));
    public static final Item SPLASH_POTION = register("splash_potion", new Item(new Item.Properties().m_41487_(1)));
    public static final Item SHEARS = register("shears", new ShearsItem(new Item.Properties().m_41503_(238)));
    public static final Item ELYTRA = register("elytra", new ElytraItem(new Item.Properties().m_41503_(432).m_41497_(Rarity.UNCOMMON)));
    public static final Item ZOMBIE_SPAWN_EGG = register("zombie_spawn_egg", new SpawnEggItem(EntityType.ZOMBIE, 0x00AFAF, 0x799C65, new Item.Properties()));
    public static final Item COW_SPAWN_EGG = register("cow_spawn_egg", new SpawnEggItem(EntityType.COW, 0x443626, 0xA1A1A1, new Item.Properties()));

    private Items() {
    }

    /**
     * Only the items declared here exist as built-in items. register just sets builtInId and
     * records the item in the local map, whereas the game's Items declares every vanilla item and
     * registers each one in the item registry.
     */
    private static Item register(String id, Item item) {
        item.builtInId = id;
        BUILT_IN.put(id, item);
        return item;
    }

    public static Map<String, Item> builtIn() {
        return Collections.unmodifiableMap(BUILT_IN);
    }

    @Nullable
    public static Item byId(ResourceLocation id) {
        String s = id.toString();
        if (s.startsWith("minecraft:")) {
            Item item = BUILT_IN.get(s.substring("minecraft:".length()));
            if (item != null) return item;
        }
        return ForgeRegistries.ITEMS.getValue(id);
    }
}
