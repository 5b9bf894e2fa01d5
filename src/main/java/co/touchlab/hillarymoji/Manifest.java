package co.touchlab.hillarymoji;

/**
 * The permission name is the application package followed by ".permission.C2D_MESSAGE".
 */
public final class Manifest {
  public static final class permission {
    /** Permission required to receive GCM messages */
    public static final String C2D_MESSAGE = "co.touchlab.hillarymoji.permission.C2D_MESSAGE";
  }
}
