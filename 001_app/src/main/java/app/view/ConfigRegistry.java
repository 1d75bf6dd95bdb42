/*
 * Keeps one process-wide table of named configurations, each built by copying seventeen feature
 * objects out of a map keyed by their Class. Callers fill a map from newConfigMap, pass it to
 * register, and later either fetch single features with lookup or attach a named configuration to
 * a BaseNode with applyConfig. Attaching goes through refreshConfig, which installs the Y7 feature
 * when present and then invalidates and repaints the node. The name set handed out is a read-only
 * view of the table's keys.
 */
package app.view;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import r.g.*;

public final class ConfigRegistry {
    private final ViewManager defaultConfig = new ViewManager("DEFAULT");

    Map configs = new HashMap();
    /**
     * Set once in the constructor as an unmodifiable wrapper over configs.keySet(), so it reflects
     * later register and unregister calls without being rebuilt.
     */
    Set configNames;

    private static final ConfigRegistry INSTANCE = new ConfigRegistry();

    public static ConfigRegistry getInstance() {
        return INSTANCE;
    }

    private ConfigRegistry() {
        this.configNames = Collections.unmodifiableSet(configs.keySet());
    }

    public Map newConfigMap() {
        return new HashMap();
    }

    public void register(String name, Map features) {
        ViewManager config = createConfig(name, features);
        // Registering an existing name replaces the earlier configuration, because put overwrites
        // the entry.
        configs.put(name, config);
    }

    /**
     * Returns null for an unknown name, for a type outside the seventeen handled classes, and for
     * a feature that was absent from the registered map. Matching is by exact Class identity, so a
     * subclass or interface of a feature type does not match.
     */
    public Object lookup(String name, Class type) {
        ViewManager config = (ViewManager) configs.get(name);
        if (config == null) return null;
        if (wV.class == type) return config.wvFeature;
        if (YE.class == type) return config.yeFeature;
        if (Q9.class == type) return config.q9Feature;
        if (gG.class == type) return config.ggFeature;
        if (KV.class == type) return config.kvFeature;
        if (LZ.class == type) return config.lzFeature;
        if (Vd.class == type) return config.vdFeature;
        if (gM.class == type) return config.gmFeature;
        if (Rm.class == type) return config.rmFeature;
        if (Lp.class == type) return config.lpFeature;
        if (r4.class == type) return config.r4Feature;
        if (r.g.r.m.class == type) return config.mFeature;
        if (w2.class == type) return config.w2Feature;
        if (Y7.class == type) return config.y7Feature;
        if (rb.class == type) return config.rbFeature;
        if (gt.class == type) return config.gtFeature;
        if (Q.class == type) return config.qFeature;
        return null;
    }

    ViewManager getDefaultConfig() {
        return defaultConfig;
    }

    /**
     * Unlike lookup, an unknown name throws IllegalArgumentException instead of returning null.
     */
    ViewManager requireConfig(String configName) {
        ViewManager config = (ViewManager) configs.get(configName);
        if (config != null)
            return config;
        throw new IllegalArgumentException(
                "Given configuration for GenericNodeRealizer does not exist: \"" + configName + "\"");
    }

    public void applyConfig(BaseNode realizer, String configName) {
        ViewManager config = requireConfig(configName);
        // The identity check skips the install, invalidate and repaint when the node already holds
        // this exact configuration object. Re-registering a name creates a new object, so applying
        // that name again does refresh.
        if (realizer.configuration != config) {
            realizer.configuration = config;
            refreshConfig(realizer);
        }
    }

    public Set getConfigNames() {
        return configNames;
    }

    public void unregister(String name) {
        configs.remove(name);
    }

    static void refreshConfig(BaseNode realizer) {
        Y7 layoutMgr = realizer.configuration.y7Feature;
        if (layoutMgr != null) {
            layoutMgr.install(realizer);
        }
        realizer.invalidate();
        realizer.repaint();
    }

    /**
     * The configuration built here is not stored in the table, so it cannot be found by name
     * afterwards.
     */
    static void configure(BaseNode realizer, String configName, Map features) {
        realizer.configuration = createConfig(configName, features);
        refreshConfig(realizer);
    }

    /**
     * Features missing from the map stay null. A value whose class does not match its key makes
     * the cast throw ClassCastException.
     */
    private static ViewManager createConfig(String configName, Map features) {
        ViewManager config = new ViewManager(configName);

        config.wvFeature = (wV) features.get(wV.class);
        config.yeFeature = (YE) features.get(YE.class);
        config.q9Feature = (Q9) features.get(Q9.class);
        config.ggFeature = (gG) features.get(gG.class);
        config.kvFeature = (KV) features.get(KV.class);
        config.lzFeature = (LZ) features.get(LZ.class);
        config.vdFeature = (Vd) features.get(Vd.class);
        config.gmFeature = (gM) features.get(gM.class);
        config.rmFeature = (Rm) features.get(Rm.class);
        config.lpFeature = (Lp) features.get(Lp.class);
        config.r4Feature = (r4) features.get(r4.class);
        config.mFeature = (r.g.r.m) features.get(r.g.r.m.class);
        config.w2Feature = (w2) features.get(w2.class);
        config.y7Feature = (Y7) features.get(Y7.class);
        config.rbFeature = (rb) features.get(rb.class);
        config.gtFeature = (gt) features.get(gt.class);
        config.qFeature = (Q) features.get(Q.class);

        return config;
    }
}
