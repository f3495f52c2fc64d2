/*
 * Describes one ad vendor and builds its adapter by reflection. getVendorClass looks the class
 * name up at run time. createAdapter puts the manager's application context in front of the stored
 * arguments and tries each public constructor whose parameter count matches. VendorChooser calls
 * createAdapter for each vendor it tries, and toString gives a label such as "name (3)".
 */
package unnamed;

import com.squareup.okhttp.Ment;

import java.lang.reflect.Constructor;

/**
 * An ad vendor: its name, its weight among the others, and its adapter class, named so that a
 * vendor whose adapter is not in the build is simply skipped. The adapter is built with the
 * manager's context followed by the vendor's arguments.
 */
public class Vendor {

    public final String name;
    public final int weight;
    private final String className;
    private final Object[] args;

    public Vendor(String name, int weight, String className, Object... args) {
        this.name = name;
        this.weight = weight;
        this.className = className;
        this.args = args;
    }

    public String getName() {
        return name;
    }

    /**
     * A new Vendor with the same fields; the args array itself is passed along, not duplicated.
     */
    public Vendor copy() {
        return new Vendor(name, weight, className, args);
    }

    /**
     * The adapter class, or null when the build has none of that name.
     */
    public Class<?> getVendorClass() {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    /**
     * A new adapter from the first constructor that takes the arguments, or null when none does.
     */
    public Ment createAdapter(VendorManager vendorManager) {
        Class<?> vendorClass = getVendorClass();
        if (vendorClass == null) {
            return null;
        }
        // Example: two vendor args give a three-element array with the context first, so only
        // three-parameter constructors are tried.
        Object[] all = new Object[args.length + 1];
        all[0] = vendorManager.application;
        System.arraycopy(args, 0, all, 1, args.length);
        // A constructor that throws or rejects the argument types is logged, and the loop moves on
        // to the next constructor of the same count.
        for (Constructor<?> constructor : vendorClass.getConstructors()) {
            if (constructor.getParameterTypes().length == all.length) {
                try {
                    return (Ment) constructor.newInstance(all);
                } catch (Exception e) {
                    Logger.log(className + ": " + e);
                }
            }
        }
        return null;
    }

    @Override
    public String toString() {
        return name + " (" + weight + ")";
    }
}
