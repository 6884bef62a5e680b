/*
 * Builds the card-attach screen by inflating a base layout and stacking one child layout per
 * AttachCellType, in the order of the array given to create. create only stores the inflater and
 * the array, and inflateLayout runs the checks and the inflation on every call. DEFAULT_CELL_TYPES
 * is a ready-made order that passes those checks.
 */
package app.acquire.attach;

import static app.acquire.attach.AttachCellType.*;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import by.bertel.berteldriver.R;

public class AttachCardLayoutBuilder {

    public static final AttachCellType[] DEFAULT_CELL_TYPES = {
            TITLE,
            DESCRIPTION,
            PAYMENT_CARD_REQUISITES,
            EMAIL,
            ATTACH_BUTTON,
            EMPTY_FLEXIBLE_SPACE,
            SECURE_LOGOS
    };

    private final LayoutInflater inflater;
    /**
     * Stored as given, not copied, so later writes to the caller's array change what the next
     * inflateLayout builds.
     */
    private final AttachCellType[] cellTypes;

    private AttachCardLayoutBuilder(LayoutInflater layoutInflater, AttachCellType[] cellTypes) {
        inflater = layoutInflater;
        this.cellTypes = cellTypes;
    }

    public static AttachCardLayoutBuilder create(LayoutInflater inflater, AttachCellType[] cellTypes) {
        return new AttachCardLayoutBuilder(inflater, cellTypes);
    }

    public View inflateLayout(ViewGroup parent) {

        // Each of these three must appear exactly once. Other types may be missing or repeated;
        // for example, two EMPTY_8DP entries give two 8dp spacers.
        AttachCellType[] requiredCells = {
                PAYMENT_CARD_REQUISITES,
                ATTACH_BUTTON,
                SECURE_LOGOS
        };

        for (AttachCellType requiredCell : requiredCells) {
            int count = 0;
            for (AttachCellType cell : cellTypes) {
                if (cell == requiredCell) {
                    count++;
                }
            }
            // A count of 0 and a count of 2 both fail, so an empty array throws on
            // PAYMENT_CARD_REQUISITES. The check runs before anything is inflated.
            boolean containsOnlyOnce = (count == 1);
            if (!containsOnlyOnce) {
                throw new IllegalArgumentException("AttachCellType: " + requiredCell + " must contains only once");
            }
        }

        // attachToRoot is false, so parent only supplies layout params and the caller must add the
        // returned view itself.
        View view = inflater.inflate(R.layout.acq_fragment_attach_card_base, parent, false);
        ViewGroup vg = view.findViewById(R.id.ll_container_layout);
        // Cells are appended to the container with attachToRoot true, so their order on screen
        // follows cellTypes.
        for (AttachCellType cell : cellTypes) {
            switch (cell) {
                case TITLE:
                    inflater.inflate(R.layout.acq_cell_product_title, vg, true);
                    break;
                case DESCRIPTION:
                    inflater.inflate(R.layout.acq_cell_product_description, vg, true);
                    break;
                case PAYMENT_CARD_REQUISITES:
                    // Uses the attach variant of the requisites layout, unlike the pay builder.
                    inflater.inflate(R.layout.acq_cell_payment_card_requisites_attach, vg, true);
                    break;
                case EMAIL:
                    inflater.inflate(R.layout.acq_cell_email, vg, true);
                    break;
                case ATTACH_BUTTON:
                    inflater.inflate(R.layout.acq_cell_attach_button, vg, true);
                    break;
                case SECURE_LOGOS:
                    inflater.inflate(R.layout.acq_cell_secure_logs, vg, true);
                    break;
                case EMPTY_FLEXIBLE_SPACE:
                    inflater.inflate(R.layout.acq_cell_flexible_space, vg, true);
                    break;
                case EMPTY_16DP:
                    inflater.inflate(R.layout.acq_cell_empty_16, vg, true);
                    break;
                case EMPTY_8DP:
                    inflater.inflate(R.layout.acq_cell_empty_8, vg, true);
                    break;
            }
        }
        return view;
    }
}
