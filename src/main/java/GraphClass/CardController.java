package GraphClass;

import android.view.View;
import android.widget.LinearLayout;

/**
 * Base of a chart card. init() shows the card; while a show or dismiss animation runs the card is
 * disabled, and the action handed to show enables it again once the animation has ended.
 */
public abstract class CardController {

    private final LinearLayout mCard;
    /**
     * True while the card shows its first data stage; update() moves to the other stage.
     */
    protected boolean firstStage;

    private final Runnable unlockAction = new Runnable() {
        @Override
        public void run() {
            mCard.setEnabled(true);
        }
    };

    public CardController(LinearLayout card) {
        mCard = card;
    }

    public void init() {
        show(unlockAction);
    }

    public void show(Runnable action) {
        firstStage = true;
        mCard.setVisibility(View.VISIBLE);
        mCard.setEnabled(false);
    }

    public void update() {
        firstStage = !firstStage;
    }

    public void dismiss(Runnable action) {
        mCard.setEnabled(false);
    }
}
