// Stand-in for the host: a Java mod's container: its @Mod class, instance and mod event bus.
package net.minecraftforge.fml.javafmlmod;

import java.lang.reflect.InvocationTargetException;

import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModContainer;
import net.minecraftforge.fml.ModLoadingContext;

public class FMLModContainer extends ModContainer {
    private final IEventBus eventBus;
    private final Class<?> modClass;
    private final FMLJavaModLoadingContext context;
    private Object modInstance;

    public FMLModContainer(String modId, Class<?> modClass) {
        super(modId);
        this.modClass = modClass;
        this.eventBus = new EventBus(modId);
        this.context = new FMLJavaModLoadingContext(this);
    }

    FMLJavaModLoadingContext context() {
        return context;
    }

    public void constructMod() {
        ModContainer previous = null;
        try {
            previous = ModLoadingContext.get().getActiveContainer();
        } catch (IllegalStateException ignored) {
        }
        ModLoadingContext.setActiveContainer(this);
        try {
            modInstance = modClass.getDeclaredConstructor().newInstance();
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            // A constructor's RuntimeException or Error is rethrown as is, while Forge wraps any
            // mod construction failure in a ModLoadingException.
            if (cause instanceof RuntimeException re) throw re;
            if (cause instanceof Error er) throw er;
            throw new RuntimeException("Failed to construct mod " + modId, cause);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Failed to construct mod " + modId, e);
        } finally {
            if (previous != null) ModLoadingContext.setActiveContainer(previous);
        }
    }

    @Override
    public Object getMod() {
        return modInstance;
    }

    @Override
    public IEventBus getEventBus() {
        return eventBus;
    }
}
