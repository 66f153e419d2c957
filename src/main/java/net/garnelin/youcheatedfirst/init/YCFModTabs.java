/*
 * Registers one creative tab on a deferred register of the vanilla creative-tab registry. The tab
 * has a search bar, uses the cheat item as its icon and has a translatable title.
 */
package net.garnelin.youcheatedfirst.init;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

public class YCFModTabs {
    public static final DeferredRegister<CreativeModeTab> CREATIVE_MODE_TABS =
            DeferredRegister.create(Registries.f_279569_, "youcheatedfirst");

    public static final RegistryObject<CreativeModeTab> TAB_YOU_CHEATED_FIRST =
            CREATIVE_MODE_TABS.register("youcheatedfirst",
                    () -> CreativeModeTab.builder()
                            .m_257737_(() -> YCFModItems.CHEAT_ITEM.get().m_7968_())
                            .m_257941_(Component.m_237115_("itemGroup.tabyou_turned_it_on_first"))
                            .withSearchBar()
                            .m_257501_((parameters, output) -> {})
                            .m_257652_());
}
