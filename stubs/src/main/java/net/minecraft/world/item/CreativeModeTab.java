// Stand-in for the host: net.minecraft.world.item.CreativeModeTab, a creative tab with its title, icon and contents.
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.function.Supplier;
import javax.annotation.Nullable;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.ItemLike;

public class CreativeModeTab {
    @Nullable
    public static ContentsEventPoster contentsEventPoster;

    private final Component displayName;
    private final Supplier<ItemStack> iconGenerator;
    private final DisplayItemsGenerator displayItemsGenerator;
    private final boolean hasSearchBar;
    private final boolean canScroll;
    private final boolean showTitle;
    private final boolean alignedRight;
    private final CreativeModeTab.Type type;
    private final List<ItemStack> displayItems = new ArrayList<>();
    private final List<ItemStack> displaySearchItems = new ArrayList<>();

    protected CreativeModeTab(CreativeModeTab.Builder builder) {
        this.displayName = builder.displayName;
        this.iconGenerator = builder.iconGenerator;
        this.displayItemsGenerator = builder.displayItemsGenerator;
        this.hasSearchBar = builder.hasSearchBar;
        this.canScroll = builder.canScroll;
        this.showTitle = builder.showTitle;
        this.alignedRight = builder.alignedRight;
        this.type = builder.type;
    }

    public static CreativeModeTab.Builder builder() {
        return new CreativeModeTab.Builder();
    }

    public void buildContents(CreativeModeTab.ItemDisplayParameters parameters) {
        displayItems.clear();
        displaySearchItems.clear();
        Output output = (stack, visibility) -> {
            if (stack.m_41619_()) throw new IllegalArgumentException("Stack must not be empty");
            if (stack.m_41613_() != 1) throw new IllegalArgumentException("Stack size must be exactly 1");
            // Stacks are not filtered by enabled feature flags in this stub, unlike Minecraft,
            // which leaves out items whose features are disabled.
            boolean tab = visibility != TabVisibility.SEARCH_TAB_ONLY;
            boolean search = visibility != TabVisibility.PARENT_TAB_ONLY;
            if (tab && containsSame(displayItems, stack) || search && containsSame(displaySearchItems, stack)) {
                throw new IllegalStateException("Accidentally adding the same item stack twice " + stack + " to a Creative Mode Tab");
            }
            if (tab) displayItems.add(stack);
            if (search) displaySearchItems.add(stack);
        };
        displayItemsGenerator.m_257865_(parameters, output);
        if (contentsEventPoster != null) contentsEventPoster.post(this, parameters, output);
    }

    private static boolean containsSame(List<ItemStack> list, ItemStack stack) {
        for (ItemStack s : list) {
            if (ItemStack.m_150942_(s, stack)) return true;
        }
        return false;
    }

    public Collection<ItemStack> getDisplayItems() {
        return Collections.unmodifiableList(displayItems);
    }

    @FunctionalInterface
    public interface ContentsEventPoster {
        void post(CreativeModeTab tab, CreativeModeTab.ItemDisplayParameters parameters, CreativeModeTab.Output output);
    }

    public static class Builder {
        private static final DisplayItemsGenerator EMPTY_GENERATOR = (parameters, output) -> {
        };

        private Component displayName = Component.m_237119_();
        private Supplier<ItemStack> iconGenerator = () -> ItemStack.f_41583_;
        private DisplayItemsGenerator displayItemsGenerator = EMPTY_GENERATOR;
        private boolean canScroll = true;
        private boolean showTitle = true;
        private boolean alignedRight;
        private boolean hasSearchBar;
        private CreativeModeTab.Type type = CreativeModeTab.Type.CATEGORY;

        public Builder() {
        }

        public CreativeModeTab.Builder m_257941_(Component title) {
            this.displayName = title;
            return this;
        }

        public CreativeModeTab.Builder m_257737_(Supplier<ItemStack> icon) {
            this.iconGenerator = icon;
            return this;
        }

        public CreativeModeTab.Builder m_257501_(CreativeModeTab.DisplayItemsGenerator generator) {
            this.displayItemsGenerator = generator;
            return this;
        }

        public CreativeModeTab.Builder withSearchBar() {
            this.hasSearchBar = true;
            return this;
        }

        public CreativeModeTab m_257652_() {
            return new CreativeModeTab(this);
        }
    }

    @FunctionalInterface
    public interface DisplayItemsGenerator {
        void m_257865_(CreativeModeTab.ItemDisplayParameters parameters, CreativeModeTab.Output output);
    }

    /**
     * Only the permission flag is kept in this stub; Minecraft's parameters also carry the enabled
     * feature flags and a registry lookup.
     */
    public record ItemDisplayParameters(boolean hasPermissions) {
    }

    public interface Output {
        void m_246267_(ItemStack stack, CreativeModeTab.TabVisibility visibility);

        default void m_246342_(ItemStack stack) {
            m_246267_(stack, CreativeModeTab.TabVisibility.PARENT_AND_SEARCH_TABS);
        }

        default void m_246326_(ItemLike item) {
            m_246267_(new ItemStack(item), CreativeModeTab.TabVisibility.PARENT_AND_SEARCH_TABS);
        }
    }

    public enum TabVisibility {
        PARENT_AND_SEARCH_TABS,
        PARENT_TAB_ONLY,
        SEARCH_TAB_ONLY;
    }

    public enum Type {
        CATEGORY,
        INVENTORY,
        HOTBAR,
        SEARCH;
    }
}
