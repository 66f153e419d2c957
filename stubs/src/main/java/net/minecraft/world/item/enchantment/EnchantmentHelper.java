// Stand-in for the host: net.minecraft.world.item.enchantment.EnchantmentHelper, reads enchantments from a stack's tag.
package net.minecraft.world.item.enchantment;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.world.item.ItemStack;

public class EnchantmentHelper {
    public static final String BINDING_CURSE = "minecraft:binding_curse";
    public static final String VANISHING_CURSE = "minecraft:vanishing_curse";

    private EnchantmentHelper() {
    }

    public static Map<String, Integer> enchantmentIds(ItemStack stack) {
        Map<String, Integer> out = new LinkedHashMap<>();
        if (stack.m_41619_()) return out;
        ListTag list = stack.m_41785_();
        for (int i = 0; i < list.size(); i++) {
            CompoundTag e = list.m_128728_(i);
            String id = e.m_128461_("id");
            if (!id.contains(":")) id = "minecraft:" + id;
            out.put(id, Math.max(0, Math.min(255, e.m_128451_("lvl"))));
        }
        return out;
    }

    /**
     * When the list names one id twice, the map keeps the later level, so this returns that one;
     * the game's lookup returns the first match.
     */
    public static int levelOf(String id, ItemStack stack) {
        return enchantmentIds(stack).getOrDefault(id, 0);
    }

    public static boolean m_44920_(ItemStack stack) {
        return levelOf(BINDING_CURSE, stack) > 0;
    }

    public static boolean m_44924_(ItemStack stack) {
        return levelOf(VANISHING_CURSE, stack) > 0;
    }
}
