/*
 * Checks that RealmSetupConfig.isEnabledFor honours both the enabled flag and the set of excluded
 * versions.
 */
package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

public class RealmSetupConfigTest {

    /**
     * Only the enabled flag and the excluded set vary; every other constructor argument is null,
     * false, "db.realm" or an empty step list.
     */
    private static RealmSetupConfig config(boolean enabled, Set<Integer> excluded) {
        return new RealmSetupConfig(null, "db.realm", null, null, Collections.<MigrationStep>emptyList(),
                false, null, enabled, excluded);
    }

    @Test
    public void enabledForEveryVersionButTheExcludedOnes() {
        Set<Integer> excluded = new HashSet<>(Collections.singleton(3));
        RealmSetupConfig config = config(true, excluded);
        assertFalse(config.isEnabledFor(3));
        assertTrue(config.isEnabledFor(4));
        // Adding 4 after construction turns version 4 off, so the config reads the caller's set,
        // not a snapshot.
        excluded.add(4);
        assertFalse(config.isEnabledFor(4));
        // A null set excludes nothing, while a disabled config is off even with no exclusions.
        assertTrue(config(true, null).isEnabledFor(3));
        assertFalse(config(false, null).isEnabledFor(4));
    }
}
