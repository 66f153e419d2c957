/*
 * Wraps calls into the optional tickrateapi mod. The presence check runs once, and both entity
 * helpers do nothing when that mod is absent, so callers need no check of their own.
 */
package net.garnelin.youcheatedfirst.compat.TickRateApi;

import com.min01.tickrateapi.util.TickrateUtil;

import net.minecraft.CrashReport;
import net.minecraft.ReportedException;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.fml.ModList;

public class TickrateCompat {

    /**
     * Read once when the class is first loaded; each method below branches on this cached value.
     */
    private static final boolean IS_LOADED = ModList.get().isLoaded("tickrateapi");

    public static boolean isLoaded() {
        return IS_LOADED;
    }

    public static void setBaseTickrate(Entity entity) {
        if (IS_LOADED) {
            try {
                // Sets a fixed base rate of 40.0 for the entity; resetTickrate is the matching
                // undo.
                TickrateUtil.setBaseTickrate(entity, 40.0F);
            } catch (Exception e) {
                // A failure inside the library is rethrown as a ReportedException, so the game
                // stops instead of leaving the entity half-changed.
                throw new ReportedException(CrashReport.m_127521_(new Throwable(), ("设置实体Tick失败！")));
            }

        }
    }

    public static void resetTickrate(Entity entity) {
        if (IS_LOADED) {
            try {
                TickrateUtil.resetTickrate(entity);
            } catch (Exception e) {
                throw new ReportedException(CrashReport.m_127521_(new Throwable(), ("重置实体Tick失败！")));
            }
        }
    }
}
