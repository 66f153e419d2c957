// Stand-in for the host: net.minecraft.world.item.CreativeModeTab, a creative tab with its title, icon and contents.
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Supplier;
import javax.annotation.Nullable;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.ItemLike;

public class CreativeModeTab {
    /**
     * Set by the host's loader: posts Forge's BuildCreativeModeTabContentsEvent for the tab being built;
     * what the listeners accept is passed on to the given output (after the tab's own generator ran).
     */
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
    @Nullable
    private ItemStack iconItemStack;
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

    /** Forge: builder() */
    public static CreativeModeTab.Builder builder() {
        return new CreativeModeTab.Builder();
    }

    public Component getDisplayName() {
        return displayName;
    }

    /** getIconItem: the icon supplier runs once, on first ask */
    public ItemStack getIconItem() {
        if (iconItemStack == null) iconItemStack = iconGenerator.get();
        return iconItemStack;
    }

    public boolean showTitle() {
        return showTitle;
    }

    public boolean canScroll() {
        return canScroll;
    }

    public boolean isAlignedRight() {
        return alignedRight;
    }

    public boolean hasSearchBar() {
        return hasSearchBar;
    }

    public CreativeModeTab.Type getType() {
        return type;
    }

    /**
     * buildContents: clears the contents, runs the tab's display-items generator, then lets Forge's
     * BuildCreativeModeTabContentsEvent add to them. A stack added twice to the same list is refused,
     * as vanilla does.
     */
    public void buildContents(CreativeModeTab.ItemDisplayParameters parameters) {
        displayItems.clear();
        displaySearchItems.clear();
        Output output = (stack, visibility) -> {
            if (stack.m_41619_()) throw new IllegalArgumentException("Stack must not be empty");
            if (stack.m_41613_() != 1) throw new IllegalArgumentException("Stack size must be exactly 1");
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

    /** getDisplayItems: the tab's entries in order */
    public Collection<ItemStack> getDisplayItems() {
        return Collections.unmodifiableList(displayItems);
    }

    /** getSearchTabDisplayItems */
    public Collection<ItemStack> getSearchTabDisplayItems() {
        return Collections.unmodifiableList(displaySearchItems);
    }

    public boolean contains(ItemStack stack) {
        return containsSame(displaySearchItems, stack);
    }

    /** The hook the loader fills in to post BuildCreativeModeTabContentsEvent. */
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

        /** title */
        public CreativeModeTab.Builder m_257941_(Component title) {
            this.displayName = title;
            return this;
        }

        /** icon */
        public CreativeModeTab.Builder m_257737_(Supplier<ItemStack> icon) {
            this.iconGenerator = icon;
            return this;
        }

        /** displayItems */
        public CreativeModeTab.Builder m_257501_(CreativeModeTab.DisplayItemsGenerator generator) {
            this.displayItemsGenerator = generator;
            return this;
        }

        /** alignedRight */
        public CreativeModeTab.Builder m_257794_() {
            this.alignedRight = true;
            return this;
        }

        /** hideTitle */
        public CreativeModeTab.Builder m_257623_() {
            this.showTitle = false;
            return this;
        }

        /** noScrollBar */
        public CreativeModeTab.Builder m_257826_() {
            this.canScroll = false;
            return this;
        }

        /** type */
        protected CreativeModeTab.Builder m_257609_(CreativeModeTab.Type type) {
            this.type = type;
            if (type == CreativeModeTab.Type.SEARCH) this.hasSearchBar = true;
            return this;
        }

        /** Forge: withSearchBar */
        public CreativeModeTab.Builder withSearchBar() {
            this.hasSearchBar = true;
            return this;
        }

        /** build */
        public CreativeModeTab m_257652_() {
            return new CreativeModeTab(this);
        }
    }

    @FunctionalInterface
    public interface DisplayItemsGenerator {
        /** accept */
        void m_257865_(CreativeModeTab.ItemDisplayParameters parameters, CreativeModeTab.Output output);
    }

    /** What the generator is told about the viewer (feature flags and lookups are not modelled). */
    public record ItemDisplayParameters(boolean hasPermissions) {
    }

    public interface Output {
        /** accept(stack, visibility) */
        void m_246267_(ItemStack stack, CreativeModeTab.TabVisibility visibility);

        /** accept(stack) */
        default void m_246342_(ItemStack stack) {
            m_246267_(stack, CreativeModeTab.TabVisibility.PARENT_AND_SEARCH_TABS);
        }

        /** accept(item, visibility) */
        default void m_246138_(ItemLike item, CreativeModeTab.TabVisibility visibility) {
            m_246267_(new ItemStack(item), visibility);
        }

        /** accept(item) */
        default void m_246326_(ItemLike item) {
            m_246267_(new ItemStack(item), CreativeModeTab.TabVisibility.PARENT_AND_SEARCH_TABS);
        }

        /** acceptAll(stacks, visibility) */
        default void m_246233_(Collection<ItemStack> stacks, CreativeModeTab.TabVisibility visibility) {
            stacks.forEach(s -> m_246267_(s, visibility));
        }

        /** acceptAll(stacks) */
        default void m_246601_(Collection<ItemStack> stacks) {
            m_246233_(stacks, CreativeModeTab.TabVisibility.PARENT_AND_SEARCH_TABS);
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
