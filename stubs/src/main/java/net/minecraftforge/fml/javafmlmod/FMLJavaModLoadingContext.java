// Stand-in for the host: the Java-mod loading context, giving the mod being loaded its own event bus.
package net.minecraftforge.fml.javafmlmod;

import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModLoadingContext;

public class FMLJavaModLoadingContext {
    private final FMLModContainer container;

    FMLJavaModLoadingContext(FMLModContainer container) {
        this.container = container;
    }

    public IEventBus getModEventBus() {
        return container.getEventBus();
    }

    public static FMLJavaModLoadingContext get() {
        return ((FMLModContainer) ModLoadingContext.get().getActiveContainer()).context();
    }
}
