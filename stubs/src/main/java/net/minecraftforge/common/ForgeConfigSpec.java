// Stand-in for the host: Forge's config spec on night-config (define values with defaults, validate and correct file data, read values back).
package net.minecraftforge.common;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.Predicate;
import java.util.function.Supplier;

import com.electronwill.nightconfig.core.CommentedConfig;
import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.core.UnmodifiableConfig;
import com.electronwill.nightconfig.core.file.FileConfig;
import com.electronwill.nightconfig.core.utils.UnmodifiableConfigWrapper;
import net.minecraftforge.fml.config.IConfigSpec;

public class ForgeConfigSpec extends UnmodifiableConfigWrapper<UnmodifiableConfig> implements IConfigSpec<ForgeConfigSpec> {
    private final Map<List<String>, String> levelComments;

    private final Map<List<String>, ValueSpec> valueSpecs;
    private final List<ConfigValue<?>> values;
    private Config childConfig;
    private boolean isCorrecting = false;

    private ForgeConfigSpec(UnmodifiableConfig storage, Map<List<String>, ValueSpec> valueSpecs, Map<List<String>, String> levelComments, List<ConfigValue<?>> values) {
        super(storage);
        this.valueSpecs = valueSpecs;
        this.levelComments = levelComments;
        this.values = values;
    }

    @Override
    public void acceptConfig(CommentedConfig data) {
        if (data != null && !isCorrect(data)) {
            correct(data);
            if (data instanceof FileConfig fc) fc.save();
        }
        this.childConfig = data;
        afterReload();
    }

    @Override
    public boolean isCorrecting() {
        return isCorrecting;
    }

    @Override
    public boolean isCorrect(CommentedConfig config) {
        for (Map.Entry<List<String>, ValueSpec> e : valueSpecs.entrySet()) {
            Object v = config.get(e.getKey());
            if (!e.getValue().test(v)) return false;
        }
        return countUnknown(config, new ArrayList<>()) == 0;
    }

    @Override
    public int correct(CommentedConfig config) {
        isCorrecting = true;
        try {
            int count = 0;
            for (Map.Entry<List<String>, ValueSpec> e : valueSpecs.entrySet()) {
                List<String> path = e.getKey();
                ValueSpec spec = e.getValue();
                Object v = config.get(path);
                if (!spec.test(v)) {
                    config.set(path, spec.correct(v));
                    count++;
                }
                String comment = spec.getComment();
                if (comment != null && !Objects.equals(comment, config.getComment(path))) config.setComment(path, comment);
            }
            for (Map.Entry<List<String>, String> e : levelComments.entrySet()) {
                if (config.contains(e.getKey()) && !Objects.equals(e.getValue(), config.getComment(e.getKey()))) {
                    config.setComment(e.getKey(), e.getValue());
                }
            }
            count += removeUnknown(config, new ArrayList<>());
            return count;
        } finally {
            isCorrecting = false;
        }
    }

    private boolean isSection(List<String> path) {
        for (List<String> p : valueSpecs.keySet()) {
            if (p.size() > path.size() && p.subList(0, path.size()).equals(path)) return true;
        }
        return false;
    }

    private int countUnknown(UnmodifiableConfig config, List<String> prefix) {
        int n = 0;
        for (UnmodifiableConfig.Entry entry : config.entrySet()) {
            List<String> path = new ArrayList<>(prefix);
            path.add(entry.getKey());
            Object v = entry.getRawValue();
            if (valueSpecs.containsKey(path)) continue;
            if (v instanceof UnmodifiableConfig sub && isSection(path)) n += countUnknown(sub, path);
            else n++;
        }
        return n;
    }

    private int removeUnknown(Config config, List<String> prefix) {
        int n = 0;
        for (String key : new ArrayList<>(config.valueMap().keySet())) {
            List<String> path = new ArrayList<>(prefix);
            path.add(key);
            Object v = config.valueMap().get(key);
            if (valueSpecs.containsKey(path)) continue;
            if (v instanceof Config sub && isSection(path)) {
                n += removeUnknown(sub, path);
            } else {
                config.remove(Collections.singletonList(key));
                n++;
            }
        }
        return n;
    }

    @Override
    public void afterReload() {
        for (ConfigValue<?> v : values) v.clearCache();
    }

    public static class Builder {
        private final Config storage = Config.inMemory();
        private final Map<List<String>, ValueSpec> valueSpecs = new LinkedHashMap<>();
        private final Map<List<String>, String> levelComments = new LinkedHashMap<>();
        private final List<String> currentPath = new ArrayList<>();
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private final List<String> comment = new ArrayList<>();
        /**
         * Forge sets these through translation and worldRestart builder methods; this stub has
         * neither, so every spec gets a null key and false.
         */
        private String translationKey;
        private boolean worldRestart;

        public Builder() {
        }

        public Builder comment(String comment) {
            this.comment.add(comment);
            return this;
        }

        public Builder push(String path) {
            return push(split(path));
        }

        public Builder push(List<String> path) {
            currentPath.addAll(path);
            if (!comment.isEmpty()) {
                levelComments.put(new ArrayList<>(currentPath), String.join("\n", comment));
                comment.clear();
            }
            translationKey = null;
            return this;
        }

        public Builder pop() {
            return pop(1);
        }

        public Builder pop(int count) {
            if (count > currentPath.size()) throw new IllegalArgumentException("Attempted to pop " + count + " elements when we only had: " + currentPath);
            for (int i = 0; i < count; i++) currentPath.remove(currentPath.size() - 1);
            return this;
        }

        private List<String> fullPath(String path) {
            List<String> full = new ArrayList<>(currentPath);
            full.addAll(split(path));
            return full;
        }

        private <T> ValueSpec spec(List<String> path, Supplier<T> defaultSupplier, Predicate<Object> validator, Class<?> clazz, Range<?> range) {
            if (valueSpecs.containsKey(path)) throw new IllegalArgumentException("Config value " + String.join(".", path) + " defined twice");
            String c = comment.isEmpty() ? null : String.join("\n", comment);
            if (range != null) {
                String r = range.toString();
                c = c == null ? r : c + "\n" + r;
            }
            ValueSpec spec = new ValueSpec(defaultSupplier, validator, c, translationKey, worldRestart, clazz, range);
            comment.clear();
            translationKey = null;
            worldRestart = false;
            valueSpecs.put(path, spec);
            storage.set(path, spec);
            return spec;
        }

        public BooleanValue define(String path, boolean defaultValue) {
            return define(split(path), defaultValue);
        }

        public BooleanValue define(List<String> path, boolean defaultValue) {
            return define(path, (Supplier<Boolean>) () -> defaultValue);
        }

        public BooleanValue define(List<String> path, Supplier<Boolean> defaultSupplier) {
            List<String> full = fullPath(String.join(".", path));
            ValueSpec spec = spec(full, defaultSupplier, o -> o instanceof Boolean || (o instanceof String s && ("true".equalsIgnoreCase(s) || "false".equalsIgnoreCase(s))), Boolean.class, null);
            BooleanValue v = new BooleanValue(this, full, defaultSupplier, spec);
            values.add(v);
            return v;
        }

        public IntValue defineInRange(String path, int defaultValue, int min, int max) {
            List<String> full = fullPath(path);
            Range<Integer> range = new Range<>(Integer.class, min, max);
            Supplier<Integer> def = () -> defaultValue;
            IntValue v = new IntValue(this, full, def, spec(full, def, range::test, Integer.class, range));
            values.add(v);
            return v;
        }

        public DoubleValue defineInRange(String path, double defaultValue, double min, double max) {
            List<String> full = fullPath(path);
            Range<Double> range = new Range<>(Double.class, min, max);
            Supplier<Double> def = () -> defaultValue;
            DoubleValue v = new DoubleValue(this, full, def, spec(full, def, range::test, Double.class, range));
            values.add(v);
            return v;
        }

        public <T> ConfigValue<List<? extends T>> defineList(String path, List<? extends T> defaultValue, Predicate<Object> elementValidator) {
            return defineList(split(path), () -> defaultValue, elementValidator);
        }

        public <T> ConfigValue<List<? extends T>> defineList(List<String> path, Supplier<List<? extends T>> defaultSupplier, Predicate<Object> elementValidator) {
            List<String> full = fullPath(String.join(".", path));
            ValueSpec spec = spec(full, defaultSupplier, o -> {
                if (!(o instanceof List<?> list)) return false;
                for (Object e : list) if (!elementValidator.test(e)) return false;
                return true;
            }, List.class, null);
            spec.elementValidator = elementValidator;
            ConfigValue<List<? extends T>> v = new ConfigValue<>(this, full, defaultSupplier, spec);
            values.add(v);
            return v;
        }

        public ForgeConfigSpec build() {
            ForgeConfigSpec ret = new ForgeConfigSpec(storage.unmodifiable(), new LinkedHashMap<>(valueSpecs), new LinkedHashMap<>(levelComments), new ArrayList<>(values));
            for (ConfigValue<?> v : values) v.spec = ret;
            return ret;
        }
    }

    private static List<String> split(String path) {
        return Arrays.asList(path.split("\\."));
    }

    public static class Range<V extends Comparable<? super V>> {
        private final Class<? extends V> clazz;
        private final V min;
        private final V max;

        private Range(Class<V> clazz, V min, V max) {
            this.clazz = clazz;
            this.min = min;
            this.max = max;
        }

        @SuppressWarnings("unchecked")
        private V convert(Object o) {
            if (clazz.isInstance(o)) return (V) o;
            if (o instanceof Number n) {
                if (clazz == Integer.class && n.doubleValue() == n.intValue()) return (V) Integer.valueOf(n.intValue());
                if (clazz == Long.class && n.doubleValue() == n.longValue()) return (V) Long.valueOf(n.longValue());
                if (clazz == Double.class) return (V) Double.valueOf(n.doubleValue());
            }
            return null;
        }

        public boolean test(Object t) {
            V c = convert(t);
            return c != null && min.compareTo(c) <= 0 && c.compareTo(max) <= 0;
        }

        /**
         * Because of the number conversion, a Double 12.0 in an integer range 0 ~ 10 is clamped to
         * 10 here, where Forge would return the default.
         */
        public Object correct(Object value, Object def) {
            V c = convert(value);
            if (c == null) return def;
            if (c.compareTo(min) < 0) return min;
            if (c.compareTo(max) > 0) return max;
            return c;
        }

        @Override
        public String toString() {
            if (clazz == Integer.class) {
                if (max.equals(Integer.MAX_VALUE)) return "Range: > " + min;
                if (min.equals(Integer.MIN_VALUE)) return "Range: < " + max;
            }
            return "Range: " + min + " ~ " + max;
        }
    }

    public static class ValueSpec {
        private final String comment;
        private final String langKey;
        private final Range<?> range;
        private final boolean worldRestart;
        private final Class<?> clazz;
        private final Supplier<?> supplier;
        private final Predicate<Object> validator;
        Predicate<Object> elementValidator;

        private ValueSpec(Supplier<?> supplier, Predicate<Object> validator, String comment, String langKey, boolean worldRestart, Class<?> clazz, Range<?> range) {
            this.supplier = Objects.requireNonNull(supplier);
            this.validator = Objects.requireNonNull(validator);
            this.comment = comment;
            this.langKey = langKey;
            this.worldRestart = worldRestart;
            this.clazz = clazz;
            this.range = range;
        }

        public String getComment() {
            return comment;
        }

        public boolean test(Object value) {
            return validator.test(value);
        }

        public Object correct(Object value) {
            if (range != null) return range.correct(value, getDefault());
            // Forge falls back to the default when the list is empty or is empty after filtering;
            // this stub returns the filtered list as it is, so with an integer element check [1,
            // "x"] becomes [1] and ["x"] becomes an empty list.
            if (elementValidator != null && value instanceof List<?> list) {
                List<Object> kept = new ArrayList<>();
                for (Object e : list) if (elementValidator.test(e)) kept.add(e);
                return kept;
            }
            if (clazz == Boolean.class && value instanceof String s) return Boolean.parseBoolean(s);
            if (clazz != null && clazz.isEnum() && value instanceof String s) {
                for (Object c : clazz.getEnumConstants()) if (((Enum<?>) c).name().equalsIgnoreCase(s)) return c;
            }
            return getDefault();
        }

        public Object getDefault() {
            return supplier.get();
        }
    }

    public static class ConfigValue<T> implements Supplier<T> {
        private final Builder parent;
        private final List<String> path;
        private final Supplier<T> defaultSupplier;
        private final ValueSpec valueSpec;
        ForgeConfigSpec spec;
        private T cachedValue = null;

        ConfigValue(Builder parent, List<String> path, Supplier<T> defaultSupplier, ValueSpec valueSpec) {
            this.parent = parent;
            this.path = path;
            this.defaultSupplier = defaultSupplier;
            this.valueSpec = valueSpec;
        }

        @Override
        public T get() {
            if (spec == null) throw new IllegalStateException("Cannot get config value before spec is built");
            if (spec.childConfig == null) throw new IllegalStateException("Cannot get config value before config is loaded.");
            if (cachedValue == null) cachedValue = getRaw(spec.childConfig, path, defaultSupplier);
            return cachedValue;
        }

        protected T getRaw(Config config, List<String> path, Supplier<T> defaultSupplier) {
            T v = config.get(path);
            return v == null ? defaultSupplier.get() : v;
        }

        public void clearCache() {
            this.cachedValue = null;
        }

        public void set(T value) {
            spec.childConfig.set(path, value);
            this.cachedValue = value;
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(Builder parent, List<String> path, Supplier<Boolean> defaultSupplier, ValueSpec spec) {
            super(parent, path, defaultSupplier, spec);
        }

        @Override
        protected Boolean getRaw(Config config, List<String> path, Supplier<Boolean> defaultSupplier) {
            Object v = config.get(path);
            if (v instanceof Boolean b) return b;
            if (v instanceof String s) return Boolean.parseBoolean(s);
            return defaultSupplier.get();
        }
    }

    public static class IntValue extends ConfigValue<Integer> {
        IntValue(Builder parent, List<String> path, Supplier<Integer> defaultSupplier, ValueSpec spec) {
            super(parent, path, defaultSupplier, spec);
        }

        @Override
        protected Integer getRaw(Config config, List<String> path, Supplier<Integer> defaultSupplier) {
            Object v = config.get(path);
            return v instanceof Number n ? Integer.valueOf(n.intValue()) : defaultSupplier.get();
        }
    }

    public static class DoubleValue extends ConfigValue<Double> {
        DoubleValue(Builder parent, List<String> path, Supplier<Double> defaultSupplier, ValueSpec spec) {
            super(parent, path, defaultSupplier, spec);
        }

        @Override
        protected Double getRaw(Config config, List<String> path, Supplier<Double> defaultSupplier) {
            Object v = config.get(path);
            return v instanceof Number n ? Double.valueOf(n.doubleValue()) : defaultSupplier.get();
        }
    }
}
