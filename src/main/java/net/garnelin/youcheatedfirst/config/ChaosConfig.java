/*
 * Declares four client-side on/off switches for the chaos effect in a chaos_cheat section of the
 * given builder. register fills the static fields, which stay null until it has run. YCFModConfig
 * calls it on the client builder right after DetonationConfig.
 */
package net.garnelin.youcheatedfirst.config;

import net.minecraftforge.common.ForgeConfigSpec;

public class ChaosConfig {
    public static ForgeConfigSpec.BooleanValue FOV_MODIFIER;
    public static ForgeConfigSpec.BooleanValue CAMERA_ROLL;
    public static ForgeConfigSpec.BooleanValue MOVEMENT_INPUT;
    public static ForgeConfigSpec.BooleanValue MOUSE_INPUT;
    public static void register(ForgeConfigSpec.Builder clientBuilder) {
        // push opens the chaos_cheat section, so each key below is stored under it until pop
        // closes it.
        clientBuilder.comment("Chaos Visual and Input Settings (Client Side Only)")
                .push("chaos_cheat");

        FOV_MODIFIER = clientBuilder
                .comment("Enable FOV change during Chaos effect")
                .comment("开启混乱状态下的视野缩放")
                .define("chaos_fov_enabled", true);
        CAMERA_ROLL = clientBuilder
                .comment("Enable Camera Rolling during Chaos effect")
                .comment("开启混乱状态下的镜头翻转")
                .define("chaos_roll_enabled", true);
        // True means movement is blocked during the effect; the field name does not mean movement
        // input is enabled.
        MOVEMENT_INPUT = clientBuilder
                .comment("Disable Player Movement during Chaos effect")
                .comment("开启混乱状态下的移动锁定（无法行走/跳跃）")
                .define("chaos_movement_lock_enabled", true);
        // As with MOVEMENT_INPUT, true means mouse buttons are locked, and it defaults on.
        MOUSE_INPUT = clientBuilder
                .comment("Disable Mouse Inputs during Chaos effect")
                .comment("开启混乱状态下的鼠标按键锁定（无法攻击/交互）")
                .define("chaos_input_lock_enabled", true);

        clientBuilder.pop();
    }
}
