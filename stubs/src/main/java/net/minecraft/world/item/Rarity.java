// Stand-in for the host: net.minecraft.world.item.Rarity, an item's rarity and its name colour.
package net.minecraft.world.item;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Style;

public enum Rarity {
    COMMON(ChatFormatting.WHITE),
    UNCOMMON(ChatFormatting.YELLOW),
    RARE(ChatFormatting.AQUA),
    EPIC(ChatFormatting.LIGHT_PURPLE);

    /** color */
    public final ChatFormatting f_43022_;

    Rarity(ChatFormatting color) {
        this.f_43022_ = color;
    }

    /** Forge: the style change this rarity makes to a name */
    public Style getStyleModifier() {
        return Style.f_131099_.m_131157_(f_43022_);
    }
}
