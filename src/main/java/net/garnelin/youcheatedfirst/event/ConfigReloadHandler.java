/*
 * Listens on the mod event bus, where ModConfigEvent.Reloading is posted, and calls
 * WhitelistEffectsUtil.reloadWhitelist on each configuration reload.
 */
package net.garnelin.youcheatedfirst.event;

import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.config.ModConfigEvent;
import net.garnelin.youcheatedfirst.util.WhitelistEffectsUtil;

@Mod.EventBusSubscriber(modid = "youcheatedfirst", bus = Mod.EventBusSubscriber.Bus.MOD)
public class ConfigReloadHandler {

    @SubscribeEvent
    public static void onConfigReload(ModConfigEvent.Reloading event) {
        WhitelistEffectsUtil.reloadWhitelist();
    }
}
