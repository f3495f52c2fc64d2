/*
 * Built only through DatabaseConfigBuilder, which sets the file name.
 */
package unnamed;

/**
 * Names the file a Database keeps in the app's files folder.
 */
public class DatabaseConfig {

    final String name;

    private DatabaseConfig(String name) {
        this.name = name;
    }

    public static class DatabaseConfigBuilder {
        private String name;

        public DatabaseConfigBuilder name(String name) {
            this.name = name;
            return this;
        }

        /**
         * Fills what was not set: the file name "default.realm".
         */
        public DatabaseConfigBuilder withDefaults() {
            if (name == null) {
                name = "default.realm";
            }
            return this;
        }

        /**
         * build keeps the name as it was set, null included; only calling withDefaults first fills
         * in "default.realm".
         */
        public DatabaseConfig build() {
            return new DatabaseConfig(name);
        }
    }

}
