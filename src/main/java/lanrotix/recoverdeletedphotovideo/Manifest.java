/*
 * Declares one permission-name string constant, C2D_MESSAGE, under Manifest.permission.
 */
package lanrotix.recoverdeletedphotovideo;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "C2D_MESSAGE";
    }
}
