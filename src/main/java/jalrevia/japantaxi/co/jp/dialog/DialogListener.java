package jalrevia.japantaxi.co.jp.dialog;

import java.util.EventListener;

/**
 * Callbacks for a dialog's positive and negative buttons, each with the dialog's tag.
 */
public interface DialogListener extends EventListener {
    void onPositiveClick(String tag);
    void onNegativeClick(String tag);
}
