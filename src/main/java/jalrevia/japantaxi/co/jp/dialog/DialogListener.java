package jalrevia.japantaxi.co.jp.dialog;

import java.util.EventListener;

/**
 * Callbacks for a dialog's positive and negative buttons, each with a string index.
 */
public interface DialogListener extends EventListener {
    void onPositiveClick(String index);
    void onNegativeClick(String index);
}
