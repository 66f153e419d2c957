// Stand-in for the host: what Forge's mod launcher does for mixins, as a java agent that hands each loaded class to the real Mixin library.
package net.minecraftforge.fml.loading;

import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.security.ProtectionDomain;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

public class MixinAgent {
    public static final String[] CONFIGS = {"youcheatedfirst.mixins.json"};

    public static void premain(String args, Instrumentation inst) {
        System.setProperty("mixin.service", HostMixinService.class.getName());
        MixinBootstrap.init();
        for (String config : CONFIGS) {
            if (ClassLoader.getSystemResource(config) != null) Mixins.addConfiguration(config);
        }
        IMixinTransformer transformer = HostMixinService.factory.createTransformer();
        inst.addTransformer(new ClassFileTransformer() {
            @Override
            public byte[] transform(ClassLoader loader, String className, Class<?> redefined, ProtectionDomain domain, byte[] bytes) {
                // Only classes under net/minecraft/ that have a non-null (non-bootstrap) loader go
                // through Mixin here, whereas Forge's launcher offers every class it loads to its
                // transformers.
                if (className == null || loader == null || !className.startsWith("net/minecraft/")) return null;
                String name = className.replace('/', '.');
                byte[] out = transformer.transformClassBytes(name, name, bytes);
                return out == bytes ? null : out;
            }
        });
    }
}
