// Stand-in for the host: client options (key bindings, field of view).
package net.minecraft.client;

public class Options {
    public final KeyMapping keyUp = new KeyMapping("key.forward", 87, "key.categories.movement");
    public final KeyMapping keyLeft = new KeyMapping("key.left", 65, "key.categories.movement");
    public final KeyMapping keyDown = new KeyMapping("key.back", 83, "key.categories.movement");
    public final KeyMapping keyRight = new KeyMapping("key.right", 68, "key.categories.movement");
    public final KeyMapping keyJump = new KeyMapping("key.jump", 32, "key.categories.movement");
    public final KeyMapping keyShift = new KeyMapping("key.sneak", 340, "key.categories.movement");
    public final KeyMapping keySprint = new KeyMapping("key.sprint", 341, "key.categories.movement");
    public final KeyMapping keyUse = new KeyMapping("key.use", 1, "key.categories.gameplay");
    public final KeyMapping keyAttack = new KeyMapping("key.attack", 0, "key.categories.gameplay");
    public final KeyMapping keyPickItem = new KeyMapping("key.pickItem", 2, "key.categories.gameplay");

    public int fov = 70;

    public boolean thirdPerson = false;

    public boolean advancedItemTooltips = false;

    public boolean hideGui = false;

    /**
     * Builds a new array of just these ten mappings on each call, unlike Minecraft, where
     * keyMappings is a field holding every key binding.
     */
    public KeyMapping[] keyMappings() {
        return new KeyMapping[] {keyUp, keyLeft, keyDown, keyRight, keyJump, keyShift, keySprint, keyUse, keyAttack, keyPickItem};
    }
}
