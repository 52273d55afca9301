package quasanex.EntspannungKinder;

/** A screen of the app that this part only names as a field type. */
public class information {
}
