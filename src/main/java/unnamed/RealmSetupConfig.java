/*
 * Carries the settings for opening a store: Android context, name, factory options, migration mode
 * and steps, a read-only flag, an error handler, and an enable switch narrowed by an optional set
 * of excluded versions.
 */
package unnamed;

import android.content.Context;

import java.util.List;
import java.util.Set;

public class RealmSetupConfig {

    public final ClientFactoryOptions factory;
    public final Context context;
    public final String name;
    public final MigrationMode mode;
    public final List<MigrationStep> migrations;
    public final boolean readOnly;
    public final ErrorHandler errorHandler;
    public final boolean enabled;
    /**
     * Not exposed directly; only consulted through isEnabledFor, where null means no version is
     * excluded.
     */
    private final Set<Integer> excludedVersions;

    public RealmSetupConfig(Context context,
                            String name,
                            ClientFactoryOptions factory,
                            MigrationMode mode,
                            List<MigrationStep> migrations,
                            boolean readOnly,
                            ErrorHandler errorHandler,
                            boolean enabled,
                            Set<Integer> excludedVersions) {
        this.factory = factory;
        this.context = context;
        this.name = name;
        this.mode = mode;
        this.migrations = migrations;
        this.readOnly = readOnly;
        this.errorHandler = errorHandler;
        this.enabled = enabled;
        this.excludedVersions = excludedVersions;
    }

    /**
     * True only if the config is enabled and the version is not excluded. For example, with
     * enabled true and exclusions {3}, version 3 gives false and 4 gives true; with enabled false
     * every version gives false.
     */
    public boolean isEnabledFor(int version) {
        return enabled && (excludedVersions == null || !excludedVersions.contains(version));
    }

}
