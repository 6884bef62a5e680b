/*
 * Builds the card-payment screen by validating the requested cell order, inflating a base layout,
 * then appending one child layout per PayCellType in array order. create only stores its
 * arguments, and the work happens in inflateLayout on every call. Compared with the attach
 * builder, it adds an AMOUNT cell, uses a pay button and uses different base and requisites
 * layouts.
 */
package app.acquire.pay;

import static app.acquire.pay.PayCellType.*;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import by.bertel.berteldriver.R;

public class PayCardLayoutBuilder {

    public static final PayCellType[] DEFAULT_CELL_TYPES = {
            PRODUCT_TITLE,
            PRODUCT_DESCRIPTION,
            AMOUNT,
            PAYMENT_CARD_REQUISITES,
            EMAIL,
            PAY_BUTTON,
            EMPTY_FLEXIBLE_SPACE,
            SECURE_LOGOS
    };

    private final LayoutInflater inflater;
    /**
     * Kept by reference because the array is not copied, so changes to it before inflateLayout
     * affect the built layout.
     */
    private final PayCellType[] cellTypes;

    private PayCardLayoutBuilder(LayoutInflater layoutInflater, PayCellType[] cellTypes) {
        inflater = layoutInflater;
        this.cellTypes = cellTypes;
    }

    public static PayCardLayoutBuilder create(LayoutInflater inflater, PayCellType[] cellTypes) {
        return new PayCardLayoutBuilder(inflater, cellTypes);
    }

    public View inflateLayout(ViewGroup parent) {

        // Checked with exact counts. DEFAULT_CELL_TYPES has each once and passes, while an array
        // with SECURE_LOGOS twice throws an IllegalArgumentException that names it.
        PayCellType[] requiredCells = {
                PAYMENT_CARD_REQUISITES,
                PAY_BUTTON,
                SECURE_LOGOS
        };

        for (PayCellType requiredCell : requiredCells) {
            int count = 0;
            for (PayCellType cell : cellTypes) {
                if (cell == requiredCell) {
                    count++;
                }
            }
            boolean containsOnlyOnce = (count == 1);
            // Thrown before any inflation, so nothing is built for a rejected array.
            if (!containsOnlyOnce) {
                throw new IllegalArgumentException("PayCellType: " + requiredCell + " must contains only once");
            }
        }

        // Not attached to parent, which only provides layout params; the caller adds the result.
        View view = inflater.inflate(R.layout.acq_fragment_enter_card_base, parent, false);
        ViewGroup vg = view.findViewById(R.id.ll_container_layout);
        // Children go into ll_container_layout in the order given. Types left out of the array,
        // such as EMPTY_16DP, are simply not added.
        for (PayCellType cell : cellTypes) {
            switch (cell) {
                case PRODUCT_TITLE:
                    inflater.inflate(R.layout.acq_cell_product_title, vg, true);
                    break;
                case PRODUCT_DESCRIPTION:
                    inflater.inflate(R.layout.acq_cell_product_description, vg, true);
                    break;
                case AMOUNT:
                    inflater.inflate(R.layout.acq_cell_amount, vg, true);
                    break;
                case PAYMENT_CARD_REQUISITES:
                    // The plain requisites layout; the attach builder uses its own variant.
                    inflater.inflate(R.layout.acq_cell_payment_card_requisites, vg, true);
                    break;
                case EMAIL:
                    inflater.inflate(R.layout.acq_cell_email, vg, true);
                    break;
                case PAY_BUTTON:
                    inflater.inflate(R.layout.acq_cell_pay_button, vg, true);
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
