/*
 * Makes ItemStack report foil for spawn eggs whose tag holds a non-empty CheatList. Every other
 * stack keeps the result of the original method.
 */
package net.garnelin.youcheatedfirst.mixin;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SpawnEggItem;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin({ItemStack.class})
public abstract class ItemStackMixin {
    @Shadow private CompoundTag f_41590_;

    @Shadow
    public abstract Item m_41720_();

    // Because it injects at RETURN, the original result is computed first and can only be raised
    // to true, never lowered to false.
    @Inject(method = "hasFoil", at = @At("RETURN"), cancellable = true)
    private void ycf$onHasFoil(CallbackInfoReturnable<Boolean> cir) {
        if (this.m_41720_() instanceof SpawnEggItem && this.f_41590_ != null && this.f_41590_.m_128441_("CheatList")) {
            // Tag type 10 asks for compound elements, so a CheatList whose elements are of another
            // type reads as empty and leaves the original result in place.
            ListTag cheatList = this.f_41590_.m_128437_("CheatList", 10);
            if (!cheatList.isEmpty()) {
                cir.setReturnValue(true);
            }
        }
    }
}
