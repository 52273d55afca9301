/*
 * One static flag, false until set, shared across the whole process.
 */
package quasanex.EntspannungKinder;

/** The download list screen of the app; here only the flag that downloadservice sets. */
public class downloadfiles {
public static boolean _abbruch = false;
}
