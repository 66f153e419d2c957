// Stand-in for the host: Block, a kind of block with its interned states.
package net.minecraft.world.level.block;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;

public class Block extends BlockBehaviour implements ItemLike {
    private final Map<Map<Property<?>, Comparable<?>>, BlockState> states = new HashMap<>();
    private final BlockState defaultState;
    private String name = "unregistered";

    public Block(BlockBehaviour.Properties properties) {
        super(properties);
        Map<Property<?>, Comparable<?>> defaults = new LinkedHashMap<>();
        this.createBlockStateDefinition(defaults);
        Function<Map<Property<?>, Comparable<?>>, BlockState> factory = new Function<>() {
            @Override
            public BlockState apply(Map<Property<?>, Comparable<?>> values) {
                return new BlockState(Block.this, values, Block.this.states, this);
            }
        };
        Map<Property<?>, Comparable<?>> key = Collections.unmodifiableMap(defaults);
        this.defaultState = factory.apply(key);
        this.states.put(key, this.defaultState);
    }

    protected void createBlockStateDefinition(Map<Property<?>, Comparable<?>> defaults) {
    }

    public final BlockState m_49966_() {
        return this.defaultState;
    }

    @Override
    public Item m_5456_() {
        return Items.f_41852_;
    }

    /**
     * Added by this stub to give blocks a name for toString, which the game lacks; the game takes
     * the name shown in toString from its block registry.
     */
    public Block named(String name) {
        this.name = name;
        return this;
    }

    @Override
    public String toString() { return "Block{" + this.name + "}"; }
}
