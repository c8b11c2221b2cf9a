/*
 * Holds one process-wide Otto bus that every fragment here shares.
 */
package jalrevia.japantaxi.co.jp.event;

import com.squareup.otto.Bus;

public class BusHolder {

    private static Bus sBus = new Bus();

    public static Bus get() {
        return sBus;
    }
}
