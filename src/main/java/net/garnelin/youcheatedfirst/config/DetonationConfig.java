/*
 * Defines client-side settings for shaking the camera and the UI on detonations. Each has an
 * enable flag plus a duration, a strength and a block range, all in one detonation_cheat section.
 * register must run before any static field is read, since all of them stay null until then.
 */
package net.garnelin.youcheatedfirst.config;

import net.minecraftforge.common.ForgeConfigSpec;

public class DetonationConfig {

    // 相机震动 (Camera Shake)
    public static ForgeConfigSpec.BooleanValue CAMERA_SHAKE;
    public static ForgeConfigSpec.IntValue CAMERA_SHAKE_DURATION;
    public static ForgeConfigSpec.DoubleValue CAMERA_SHAKE_AMOUNT;
    public static ForgeConfigSpec.IntValue CAMERA_SHAKE_RANGE;
    // UI震动 (UI Shake)
    public static ForgeConfigSpec.BooleanValue UI_SHAKE;
    public static ForgeConfigSpec.IntValue UI_SHAKE_DURATION;
    public static ForgeConfigSpec.DoubleValue UI_SHAKE_AMOUNT;
    public static ForgeConfigSpec.IntValue UI_SHAKE_RANGE;
    public static void register(ForgeConfigSpec.Builder clientBuilder) {
        clientBuilder.comment("Detonation Visual Settings (Client Side Only)")
                .push("detonation_cheat");

        CAMERA_SHAKE = clientBuilder
                .comment("Enable camera shakes caused by detonations")
                .comment("开启爆炸引起的相机震动")
                .define("detonation_camera_shake", true);
        // Limited to 0 to 200 ticks; the default 140 ticks is 7 seconds at the usual 20 ticks per
        // second.
        CAMERA_SHAKE_DURATION = clientBuilder
                .comment("Camera shake duration (Default 140ticks)")
                .comment("镜头震动持续时间 (默认 140ticks)")
                .defineInRange("camera_shake_duration", 140, 0, 200);
        // Camera strength is a fraction from 0.0 to 1.0, a much narrower scale than
        // UI_SHAKE_AMOUNT, so values cannot be copied between the two.
        CAMERA_SHAKE_AMOUNT = clientBuilder
                .comment("Camera shake amount (Default 0.5)")
                .comment("镜头震动强度 (默认 0.5)")
                .defineInRange("camera_shake_amount", 0.5, 0.0, 1.0);
        // Range is in blocks and capped at 256, with a default of 60, the same as the UI shake
        // range.
        CAMERA_SHAKE_RANGE = clientBuilder
                .comment("Camera shake range, in blocks (Default 60)")
                .comment("镜头震动影响范围，单位方块 (默认 60)")
                .defineInRange("camera_shake_range", 60, 0, 256);
        UI_SHAKE = clientBuilder
                .comment("Enable UI shakes caused by detonations")
                .comment("开启爆炸引起的UI震动")
                .define("detonation_ui_shake", true);
        // The default 80 ticks is 4 seconds at 20 ticks per second, with the same 0 to 200 limit
        // as the camera shake.
        UI_SHAKE_DURATION = clientBuilder
                .comment("UI shake duration (Default 80ticks)")
                .comment("UI震动持续时间 (默认 80ticks)")
                .defineInRange("ui_shake_duration", 80, 0, 200);
        // UI strength runs from 0.0 to 100.0 with a default of 15.0, far wider than the camera's
        // 0.0 to 1.0.
        UI_SHAKE_AMOUNT = clientBuilder
                .comment("UI shake amount (Default 15.0)")
                .comment("UI震动强度 (默认 15.0)")
                .defineInRange("ui_shake_amount", 15.0, 0.0, 100.0);
        UI_SHAKE_RANGE = clientBuilder
                .comment("UI shake range , in blocks (Default 60)")
                .comment("UI震动影响范围，单位方块 (默认 60)")
                .defineInRange("ui_shake_range", 60, 0, 256);

        // pop closes the section, so ChaosConfig, which registers next on this builder, starts
        // again at the top level.
        clientBuilder.pop();
    }
}
