/*
 * Entry point of the mod. The constructor attaches listeners and deferred registries for items,
 * particles, creative tabs, sounds and entity types to the mod event bus. It then puts this
 * instance on the game event bus, calls YCFNetwork.register and registers one common and one
 * client config file. Later, addCreative fills the mod's own creative tab when the tab-contents
 * event fires for it, while commonSetup does nothing.
 */
package net.garnelin.youcheatedfirst;

import com.mojang.logging.LogUtils;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.garnelin.youcheatedfirst.config.YCFModConfig;
import net.garnelin.youcheatedfirst.init.YCFModEntities;
import net.garnelin.youcheatedfirst.init.YCFModItems;
import net.garnelin.youcheatedfirst.init.YCFModParticles;
import net.garnelin.youcheatedfirst.init.YCFModSounds;
import net.garnelin.youcheatedfirst.init.YCFModTabs;
import net.garnelin.youcheatedfirst.item.CheatDefinition;
import net.garnelin.youcheatedfirst.network.YCFNetwork;

import org.slf4j.Logger;

@Mod(YCFMod.MOD_ID)
@Mod.EventBusSubscriber(modid = YCFMod.MOD_ID)
public class YCFMod
{
    // Define mod id in a common place for everything to reference
    public static final String MOD_ID = "youcheatedfirst";
    /**
     * Shared logger for the rest of the mod; nothing in this file writes to it.
     */
    public static final Logger LOGGER = LogUtils.getLogger();

    public YCFMod() {

        // Listeners and registries attached to this bus get mod lifecycle events, unlike
        // MinecraftForge.EVENT_BUS used further down.
        IEventBus modEventBus = FMLJavaModLoadingContext.get().getModEventBus();

        // Register the commonSetup method for modloading
        modEventBus.addListener(this::commonSetup);
        modEventBus.addListener(this::addCreative);
        YCFModItems.ITEMS.register(modEventBus);
        YCFModParticles.PARTICLE.register(modEventBus);
        YCFModTabs.CREATIVE_MODE_TABS.register(modEventBus);
        YCFModSounds.SOUNDS.register(modEventBus);
        YCFModEntities.ENTITY_TYPE.register(modEventBus);
        // Puts this instance on the game event bus, which is separate from the mod bus the
        // registries above were attached to.
        MinecraftForge.EVENT_BUS.register(this);

        YCFNetwork.register();

        // The two specs go to separate files under fixed names, so renaming a file here changes
        // where players' settings are read from.
        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, YCFModConfig.COMMON_SPEC, "youcheatedfirst-common.toml");
        ModLoadingContext.get().registerConfig(ModConfig.Type.CLIENT, YCFModConfig.CLIENT_SPEC, "youcheatedfirst-client.toml");
    }

    /**
     * Empty hook that stays registered on the mod bus; any work added here runs during common
     * setup.
     */
    private void commonSetup(final FMLCommonSetupEvent event) {}

    private void addCreative(BuildCreativeModeTabContentsEvent event) {
        // The tab key is compared by reference, so only the mod's own tab is filled and every
        // other tab passes through unchanged.
        if (event.getTabKey() == YCFModTabs.TAB_YOU_CHEATED_FIRST.getKey()) {
            // Each CheatDefinition with showInCreative adds one stack: definitions with isInt are
            // built with makeStack(0) and the rest with the no-argument form.
            for (CheatDefinition def : CheatDefinition.values()) {
                if (def.showInCreative) {
                    if (def.isInt) {
                        event.m_246342_(def.makeStack(0));
                    } else {
                        event.m_246342_(def.makeStack());
                    }
                }
            }
            // The fixed test and utility items are accepted after the loop, so they appear after
            // the cheat stacks in the tab.
            event.accept(YCFModItems.TEST_RECORDING_HEALTH_ROD);
            event.accept(YCFModItems.TEST_BACKOFF_ROD);
            event.accept(YCFModItems.TEST_HEALING_ROD);
            event.accept(YCFModItems.TEST_ROD);
            event.accept(YCFModItems.CLEAR_ROD);
            event.accept(YCFModItems.SPLASH_POTION_OF_HARMFUL_EFFECT);
            event.accept(YCFModItems.MULTI_CHEAT_ROD);
        }
    }
}
