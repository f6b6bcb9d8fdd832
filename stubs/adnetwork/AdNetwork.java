package adnetwork;

/**
 * Stand-in for the ad networks' own SDKs, which are not part of this project. A request names the
 * network and the unit there; a unit id that is empty answers no fill, any other fills.
 */
public class AdNetwork {
    public static final int NO_FILL = 20001;

    public interface Callback {
        void onFill();

        void onNoFill(int code, String message);
    }

    public static void request(String network, String unitId, Callback callback) {
        if (unitId == null || unitId.isEmpty()) {
            callback.onNoFill(NO_FILL, network + ": no fill for an empty unit id");
        } else {
            callback.onFill();
        }
    }
}
