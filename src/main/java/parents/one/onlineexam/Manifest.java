/*
 * Only a string constant naming a permission, nested under a permission class.
 */
package parents.one.onlineexam;

public final class Manifest {
    public static final class permission {
        public static final String DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION = "parents.one.onlineexam.DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION";
    }
}
